/*
 * Sets up the questions page when its view is built. Logged-in users get the room address request
 * through the presenter, answered in showLiaoTianShi, which reads the room's mute state to decide
 * whether the input field replaces the placeholder text. A NIM observer registered in initView and
 * removed in onDestroy adds incoming text messages for this room to the list. The user's own sent
 * questions are added locally in the send callback. Both paths go through addQuestion, which
 * appends to the list the adapter shows.
 */
package com.obvimex.www.fragment.zhibo;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvarex.myapplication.util.LogUtil;
import com.obvimex.www.R;
import com.obvimex.www.adapter.LiaoTianShiAdapter;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.bean.DuLiLiaoTianShiBean;
import com.obvimex.www.bean.LiaoTianShiBean;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.activity.LoginActivity;
import com.obvimex.www.ui.contract.TaoLunContract;
import com.obvimex.www.ui.contract.TaoLunPresenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问 page: the questions chat room, entered with the address TaoLunPresenter fetches; lists the
 * questions asked there and sends new ones.
 */
public class TaoLunFragment extends BaseFragment<TaoLunPresenter> implements TaoLunContract.View, View.OnClickListener {
    /**
     * This is a different room from the live room's ROOM_ID. Messages from other sessions are
     * filtered out by comparing against it.
     */
    private static final String ROOM_ID = "63874910";
    /**
     * The list the adapter holds; addQuestion appends to it in place.
     */
    private List<LiaoTianShiBean> mList = new ArrayList<>();
    private LiaoTianShiAdapter adapter;
    private RecyclerView messageListView;
    private EditText editTextMessage;
    private TextView buttonSendMessage;
    private TextView editTextMessage2;
    /**
     * Kept in a field so the same instance can be unregistered in onDestroy.
     */
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg;

    public static TaoLunFragment newInstance() {
        return new TaoLunFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liao_tian_shi;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        messageListView = view.findViewById(R.id.messageListView);
        editTextMessage = view.findViewById(R.id.editTextMessage);
        buttonSendMessage = view.findViewById(R.id.buttonSendMessage);
        editTextMessage2 = view.findViewById(R.id.editTextMessage2);
        messageListView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LiaoTianShiAdapter(getContext(), mList);
        messageListView.setAdapter(adapter);
        buttonSendMessage.setOnClickListener(this);
        editTextMessage2.setOnClickListener(this);
        // The address is requested only when the stored "userMerState" is true. Otherwise the
        // placeholder asks the user to log in, and the input views keep the visibility the layout
        // gives them.
        if (SPManager.getInstance().getBoolean("userMerState", false)) {
            presenter.sendLiaoTianShi(DirectBroadCastingRoomActivity.yunXinHeaders(),
                    DirectBroadCastingRoomActivity.yunXinFields(ROOM_ID));
        } else {
            editTextMessage2.setText("您现在还不能提问，请去登录");
        }
        // The observer is registered whether or not the user is logged in. Only text messages
        // whose session id is this room are added, named by the sender nick in the message
        // extension.
        incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> messages) {
                for (ChatRoomMessage message : messages) {
                    if (ROOM_ID.equals(message.getSessionId()) && message.getMsgType() == MsgTypeEnum.text) {
                        addQuestion(message.getChatRoomMessageExtension().getSenderNick(), message.getContent());
                    }
                }
            }
        };
        // true registers the observer; the same call with false in onDestroy removes it.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
    }

    /** With the room's address, enters the room; the input shows unless the room is muted. */
    @Override
    public void showLiaoTianShi(DuLiLiaoTianShiBean bean) {
        // Any code other than 200 logs the desc and leaves the placeholder in place.
        if (bean.getCode() != 200) {
            LogUtil.e("lin", "提问聊天室地址获取失败:" + bean.getDesc());
            return;
        }
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(ROOM_ID).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo info) {
                // A muted room keeps the input hidden and changes the placeholder text. Otherwise
                // the placeholder is removed and the field and send button appear.
                if (info.isMute()) {
                    editTextMessage2.setText("提问已关闭");
                } else {
                    editTextMessage2.setVisibility(View.GONE);
                    editTextMessage.setVisibility(View.VISIBLE);
                    buttonSendMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("lin", "进入提问聊天室失败:" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.e("lin", "进入提问聊天室失败:" + exception);
            }
        });
    }

    @Override
    public void throwable(String s) {
        LogUtil.e("lin", "提问聊天室请求失败" + s);
    }

    @Override
    public void onClick(View v) {
        // Tapping the placeholder opens login only for users who are not logged in.
        if (v.getId() == R.id.editTextMessage2) {
            if (!SPManager.getInstance().getBoolean("userMerState", false)) {
                startActivity(LoginActivity.class);
            }
        } else if (editTextMessage.length() != 0) {
            final String text = editTextMessage.getText().toString();
            // The field is cleared before the send result is known, so text from a failed send is
            // not put back.
            editTextMessage.setText(null);
            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(ROOM_ID, text);
            NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void param) {
                    // The sender's own question is shown under the stored "userMerName", or an
                    // empty name if none is stored.
                    addQuestion(SPManager.getInstance().getString("userMerName", ""), text);
                }

                @Override
                public void onFailed(int code) {
                    // Only codes 13004 and 13006 get a toast. Any other failure code is dropped
                    // without a message.
                    if (code == 13004) {
                        showToast("在禁言列表中，不允许发言");
                    } else if (code == 13006) {
                        showToast("聊天室处于整体禁言状态,只有管理员能发言");
                    }
                }

                @Override
                public void onException(Throwable exception) {
                    LogUtil.e("lin", "提问发送失败:" + exception);
                }
            });
        }
    }

    /**
     * Each entry is built with a null third field. The whole list is refreshed, then scrolled to
     * the last row: with 3 entries, adding one makes the size 4 and scrolls to position 3.
     */
    private void addQuestion(String name, String text) {
        mList.add(new LiaoTianShiBean(name, text, null));
        adapter.notifyDataSetChanged();
        messageListView.scrollToPosition(mList.size() - 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
    }
}
