/*
 * Shows the live room's online members and guests in a RecyclerView and lets a tap on a row switch
 * that member's temporary mute on or off. initView runs three steps in a fixed order: it builds
 * the adapter around the shared mList, fetches the members, and registers the tap listener on that
 * adapter. The fetch chains two NIM chat-room queries, and the guest query is sent from inside the
 * online-member callback, so guests land after members. A tap reads the row's muted flag and sends
 * a mute or unmute request for that account in two rooms; on success each request updates the row
 * and refreshes the adapter.
 */
package com.obvimex.www.fragment.zhibo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.belvarex.myapplication.util.LogUtil;
import com.obvimex.www.R;
import com.obvimex.www.adapter.GuanKanAdapter;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.bean.GuanKanBean;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.port.SearchBoxJieKou;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.MemberOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 观看界面Fragment
 */

public class GuanKanFragment extends BaseFragment {

    private RecyclerView mGuanKanRecyc;
    /**
     * The adapter is built with this same list in initInflateView, so the list is cleared and
     * appended in place and the adapter is notified; assigning a new list would leave the adapter
     * showing the old rows.
     */
    private List<GuanKanBean>mList=new ArrayList<>();
    /**
     * Built in initInflateView, before the fetch or the tap listener uses it.
     */
    private GuanKanAdapter guanKanAdapter;

    public static GuanKanFragment newInstance() {
        return new GuanKanFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Must run first: initJinYan calls setSearchBoxJieKou on guanKanAdapter, which stays null
        // until this step builds it.
        initInflateView(view);
        initHuoQuChengYuanLieBiao();
        initJinYan();

    }
    private void initInflateView(View view) {
        mGuanKanRecyc = view.findViewById(R.id.mGuanKanRecyc);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mGuanKanRecyc.setLayoutManager(layoutManager);
        guanKanAdapter = new GuanKanAdapter(getActivity(), mList);
        mGuanKanRecyc.setAdapter(guanKanAdapter);
    }
    /**
     * 查询当前聊天室在线用户和游客信息
     */
    private void initHuoQuChengYuanLieBiao() {
        // Each query passes 0 as its starting point and 100 as its count, so at most 100 online
        // members and at most 100 guests are listed.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(DirectBroadCastingRoomActivity.ROOM_ID, MemberQueryType.ONLINE_NORMAL, 0, 100).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int i, List<ChatRoomMember> members, Throwable throwable) {
                // The list is cleared only here, so each fetch rebuilds it: online members first,
                // then guests appended by the second fetch below.
                mList.clear();
                // A null result skips the rows and the refresh, but the list has already been
                // cleared and the guest query below still runs.
                if (members!=null) {
                    //获取直播间成员信息信息列表
                    for (int j = 0; j < members.size(); j++) {
                        String nick = members.get(j).getNick();
                        String avatar = members.get(j).getAvatar();
                        boolean tempMuted = members.get(j).isTempMuted();
                        String account = members.get(j).getAccount();
                        // The flag is read from SPManager once per member. When it is true, every
                        // online member's row gets true as the fourth constructor argument,
                        // otherwise false; guest rows further down always get false.
                        if (SPManager.getInstance().getBoolean("creatorme",false)) {
                            mList.add(new GuanKanBean(nick, avatar, tempMuted, true,account));
                        } else {
                            mList.add(new GuanKanBean(nick, avatar, tempMuted, false,account));
                        }
                    }
                    if (guanKanAdapter!=null){
                        guanKanAdapter.notifyDataSetChanged();
                    }
                }
                // 上一页的最后一个成员账号, 首次调用传 0
                NIMClient.getService(ChatRoomService.class).fetchRoomMembers(DirectBroadCastingRoomActivity.ROOM_ID, MemberQueryType.GUEST, 0, 100).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int i, List<ChatRoomMember> members, Throwable throwable) {
                        if (members!=null) {
                            //获取直播间成员信息信息列表
                            for (int j = 0; j < members.size(); j++) {
                                String nick = members.get(j).getNick();
                                String avatar = members.get(j).getAvatar();
                                boolean tempMuted = members.get(j).isTempMuted();
                                String account = members.get(j).getAccount();
                                mList.add(new GuanKanBean(nick, avatar, tempMuted, false,account));
                                LogUtil.e("lin","游客头像"+avatar);
                            }
                            if (guanKanAdapter!=null){
                            guanKanAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 控制禁言
     */
    private void initJinYan() {
        // The position the listener receives indexes mList directly, so it has to match the list
        // the adapter is showing at that moment.
        guanKanAdapter.setSearchBoxJieKou(new SearchBoxJieKou() {
            @Override
            public void onItemClick(View view, int position) {
                // 已禁言则解禁（时长0），否则按固定时长禁言
                int mute;
                boolean muted = mList.get(position).isMuted();
                LogUtil.e("GuanKan","这个是否被禁言了:"+muted);
                // Example: a row whose muted flag is true gives mute 0, which the success callback
                // treats as unmute; a false flag gives 96400, and on success the row is then
                // marked muted.
                if (muted==true){
                    mute=0;
                }else {
                    mute=96400;
                }
                //在两个聊天室中设置禁言用户
                MemberOption memberOption = new MemberOption(DirectBroadCastingRoomActivity.ROOM_ID, mList.get(position).getAccount());
                // The same account is also targeted in a second room, named by this literal id,
                // next to the room from DirectBroadCastingRoomActivity.ROOM_ID.
                MemberOption memberOption1 = new MemberOption("63874910", mList.get(position).getAccount());
                LogUtil.e("GuanKan","要禁言的这个是谁:"+muted);
                // The two requests are independent. Each success sets the same row's flag from
                // mute, and a failure in one does not undo the other.
                initJinYanLianTianShi(mute,memberOption,position);
                initJinYanLianTianShi(mute,memberOption1,position);

            }
        });
    }

    /**
     * 直播禁言与解禁逻辑判断
     */
    private void initJinYanLianTianShi(final int mute, MemberOption memberOption, final int position) {
        // mute carries the duration chosen in the tap handler, and position is the row the
        // callbacks update. Both are final so the anonymous callback can capture them.
        NIMClient.getService(ChatRoomService.class).markChatRoomTempMute(true, mute, memberOption).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                //禁言时长等于0代表解除禁言
                if (mute==0) {
                    mList.get(position).setMuted(false);
                    LogUtil.e("GuanKan", "解除禁言");
                } else {
                    mList.get(position).setMuted(true);
                    LogUtil.e("GuanKan", "禁言成功");
                }
                if (guanKanAdapter != null) {
                    guanKanAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("GuanKan", "禁言失败" + code);
                // Only code 403 shows a toast (no permission); other failure codes and exceptions
                // are only logged.
                if (code == 403) {
                    showToast("无权限");
                }
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.e("GuanKan", "禁言失败" + throwable);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guan_kan;
    }
}
