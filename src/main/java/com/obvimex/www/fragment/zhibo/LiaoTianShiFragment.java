/*
 * Shows a live room's chat: it lists incoming chat-room messages, sends the user's text, and shows
 * or hides the input depending on login and mute state. initView wires the views, starts an async
 * fetch of the room-wide mute flag, reads the cached login flag, checks the user's own mute if
 * logged in, then registers the message observer. The room-wide and personal mute results are
 * cached in SPManager under "muted" and "mutedme". Each callback that clears one flag shows the
 * input only when the user is logged in and both flags are false. Sent and received messages share
 * mList, which backs the adapter, and the observer registered in initJieShouXiaoXi is removed in
 * onDestroy.
 */
package com.obvimex.www.fragment.zhibo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.myapplication.util.LogUtil;
import com.obvimex.www.R;
import com.obvimex.www.adapter.LiaoTianShiAdapter;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.bean.LiaoTianShiBean;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.activity.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class LiaoTianShiFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView messageListView;
    /**
     * Backs the adapter and is never cleared, so it grows for the fragment's lifetime; received
     * messages and this user's own sent messages are both appended here.
     */
    private List<LiaoTianShiBean> mList = new ArrayList<>();
    private TextView buttonSendMessage;
    private EditText editTextMessage;
    private EditText editTextMessage1;
    private RelativeLayout mLiaoTian;
    private TranslateAnimation animation;
    private LiaoTianShiAdapter adapter;
    TextView editTextMessage2;
    LinearLayout messageActivityBottomLayout;
    /**
     * Read from the cached "userMerState" flag in initView; the mute callbacks also read it to
     * decide whether to show the input again.
     */
    private boolean isLoggedIn;
    /**
     * Reused as the one-element id list for the member query; it is cleared before each use so
     * repeated queries never carry more than the current account.
     */
    List<String> accounts = new ArrayList<>();

    /**
     * Kept in a field so onDestroy can unregister the same observer instance that was registered.
     */
    private Observer<List<ChatRoomMessage>> incomingChatRoomMsg;
    /**
     * Holds the current layout listener so the next focus change can remove it before adding a new
     * one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;

    public static LiaoTianShiFragment newInstance() {
        return new LiaoTianShiFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_liao_tian_shi;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        //初始化控件,适配器
        initViewAdapter(view);
        //查询聊天室整体禁言状态
        initAllForbiddenState();

        //本地缓存的登录状态:  true -- 登录  false -- 未登录
        isLoggedIn = SPManager.getInstance().getBoolean("userMerState", false);
        // The cached mute flags may date from an earlier query, because the two fetches started
        // here have not necessarily returned; each fetch's callback sets the views again when it
        // arrives.
        if (isLoggedIn) {
            initHuoQuQuanXian();//查询是不是被单独禁言
            //整体禁言和个人禁言都未开启时才显示输入框
            if (!SPManager.getInstance().getBoolean("mutedme", false) && !SPManager.getInstance().getBoolean("muted", false)) {
                editTextMessage2.setVisibility(View.GONE);
                editTextMessage.setVisibility(View.VISIBLE);
                buttonSendMessage.setVisibility(View.VISIBLE);
            }
        } else {
            // Logged-out users get the tappable prompt, whose click opens the login dialog through
            // onClick, instead of the input and send button.
            editTextMessage2.setVisibility(View.VISIBLE);
            editTextMessage2.setText("您现在还不能发言，请去登录");
            editTextMessage.setVisibility(View.GONE);
            buttonSendMessage.setVisibility(View.GONE);
        }
        //接收消息
        initJieShouXiaoXi();
    }


    private void initViewAdapter(View view) {
        buttonSendMessage = view.findViewById(R.id.buttonSendMessage);
        editTextMessage = view.findViewById(R.id.editTextMessage);
        editTextMessage.setOnClickListener(this);

        messageListView = view.findViewById(R.id.messageListView);
        messageActivityBottomLayout = view.findViewById(R.id.messageActivityBottomLayout);
        editTextMessage2 = view.findViewById(R.id.editTextMessage2);
        editTextMessage2.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());


        messageListView.setLayoutManager(linearLayoutManager);
        // The adapter receives the same mList reference, so later adds only need
        // notifyDataSetChanged to appear.
        adapter = new LiaoTianShiAdapter(getContext(), mList);
        messageListView.setAdapter(adapter);


        //聊天页面
        mLiaoTian = view.findViewById(R.id.mLiaoTian);
        //获取焦点时控制聊天页面移动
        editTextMessage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus; either way it re-installs the keyboard
                // listener on the chat layout.
                controlKeyboardLayout(mLiaoTian, messageListView);
            }
        });
        //发送消息
        buttonSendMessage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The send fires on the first touch event that finds text; the field is cleared
                // right away, so later events of the same gesture see an empty field and do
                // nothing.
                if (editTextMessage.length() != 0) {
                    String shuRuNeiRong = editTextMessage.getText().toString();
                    if (shuRuNeiRong != null) {
                        editTextMessage.setText(null);
                        //发表
                        initFaSongXiaoXi(shuRuNeiRong);
                    }
                    // The keyboard is hidden only on ACTION_DOWN and only when a focused view with
                    // a window token exists.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    }
                }
                // Returning false leaves the touch unconsumed, so the button still gets its normal
                // touch handling.
                return false;
            }
        });
    }


    /**
     * 监听软键盘隐藏,显示
     * 最外侧layout
     * 聊天区域的layout
     */
    private void controlKeyboardLayout(final View root, final View scrollToView) {
        // Each focus change replaces the listener, so only one is ever registered.
        root.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            //当键盘弹出隐藏的时候会 调用此方法。
            @Override
            public void onGlobalLayout() {
                final Rect rect = new Rect();
                // 获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                // 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                // 若不可视区域高度大于200，则键盘显示,其实相当于键盘的高度

                if (rootInvisibleHeight > 200) {
                    // The 200-pixel test treats any larger hidden strip at the bottom of the
                    // window as the soft keyboard.
                    int[] location = new int[2];
                    // 获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                    scrollToView.getLocationInWindow(location);
                    // 计算root滚动高度，使scrollToView在可见区域的底部
                    int srollHeight = (location[1] + scrollToView.getHeight() + dp2px(10)) - rect.bottom;
                    // For example, with the list at y 1200, height 400, a 30-pixel margin and a
                    // visible bottom of 1300, the overlap is 330, so the root scrolls to 455. A
                    // negative value means the list already fits and no scroll is applied.
                    if (srollHeight >= 0) {
                        root.scrollTo(0, srollHeight + 125);
                    }
                    LogUtil.e("buju", "" + srollHeight);
                } else {
                    // 键盘隐藏
                    root.scrollTo(0, 0);
                }
            }
        });
    }

    //dp转px
    private int dp2px(int dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * 初始化全部禁言获取状态
     */
    private void initAllForbiddenState() {
        // Queries the room's info for ROOM_ID and applies its mute flag to the views. Failures and
        // exceptions are ignored, so the views and the cached "muted" flag stay as they were.
        NIMClient.getService(ChatRoomService.class).fetchRoomInfo(DirectBroadCastingRoomActivity.ROOM_ID).setCallback(new RequestCallback<ChatRoomInfo>() {
            @Override
            public void onSuccess(ChatRoomInfo param) {
                boolean mute = param.isMute();
                LogUtil.e("lin", "聊天室禁言状态：" + mute);
                if (mute) {
                    editTextMessage2.setVisibility(View.VISIBLE);
                    editTextMessage2.setText("聊天室未开启");
                    editTextMessage.setVisibility(View.GONE);
                    buttonSendMessage.setVisibility(View.GONE);
                    // Cached so the login branch in initView and the personal-mute callback can
                    // check the room-wide state later.
                    SPManager.getInstance().putBoolean("muted", true);
                } else {
                    // The input is shown again only if the personal-mute flag is also clear and
                    // the user is logged in.
                    SPManager.getInstance().putBoolean("muted", false);
                    //已登录且个人禁言和全部禁言都已解除时,恢复输入框
                    if (isLoggedIn && SPManager.getInstance().getBoolean("mutedme", false) == false && SPManager.getInstance().getBoolean("muted", false) == false) {
                        editTextMessage2.setVisibility(View.GONE);
                        editTextMessage.setVisibility(View.VISIBLE);
                        buttonSendMessage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }

    /**
     * 获取当前用户的个人禁言状态
     */
    private void initHuoQuQuanXian() {
        // Queries the current account, taken from "userMerAccid", as a room member and applies its
        // temporary-mute state to the views and the "mutedme" flag.
        accounts.clear();
        accounts.add(SPManager.getInstance().getString("userMerAccid", ""));
        NIMClient.getService(ChatRoomService.class).fetchRoomMembersByIds(DirectBroadCastingRoomActivity.ROOM_ID, accounts).setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
            @Override
            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                // A null or empty result, including any failed call, leaves the views and the
                // cached flag unchanged.
                if (result != null) {
                    if (result.size() > 0) {
                        // Only the first returned member is checked, since the query carries a
                        // single account id.
                        boolean tempMuted = result.get(0).isTempMuted();
                        LogUtil.e("lin", "当前用户是否被禁言:" + tempMuted);
                        if (tempMuted) {
                            editTextMessage2.setVisibility(View.VISIBLE);
                            editTextMessage2.setText("禁言中...");
                            editTextMessage.setVisibility(View.GONE);
                            buttonSendMessage.setVisibility(View.GONE);
                            SPManager.getInstance().putBoolean("mutedme", true);
                        } else {
                            SPManager.getInstance().putBoolean("mutedme", false);
                            if (isLoggedIn && SPManager.getInstance().getBoolean("mutedme", false) == false && SPManager.getInstance().getBoolean("muted", false) == false) {
                                editTextMessage2.setVisibility(View.GONE);
                                editTextMessage.setVisibility(View.VISIBLE);
                                buttonSendMessage.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 接收消息
     */
    private void initJieShouXiaoXi() {
        // Each message in a batch is handled separately; messages from sessions other than ROOM_ID
        // are skipped.
        incomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
            @Override
            public void onEvent(List<ChatRoomMessage> messages) {
                LogUtil.e("lin", "聊天室接收消息成功：" + messages.get(0).getContent());
                if (messages != null) {
                    for (int i = 0; i < messages.size(); i++) {
                        if (messages.get(i).getSessionId().equals(DirectBroadCastingRoomActivity.ROOM_ID)) {
                            MsgTypeEnum msgType = messages.get(i).getMsgType();
                            switch (msgType) {
                                case text:
                                    // subList(i, i + 1) passes just the current message, so
                                    // messages are appended one at a time in batch order.
                                    addReceivedMessages(messages.subList(i, i + 1));
                                    break;
                                case image:
                                    addReceivedMessages(messages.subList(i, i + 1));
                                    break;
                                case audio:
                                    addReceivedMessages(messages.subList(i, i + 1));
                                    break;
                                case video:
                                    addReceivedMessages(messages.subList(i, i + 1));
                                    break;
                                case location:
                                    addReceivedMessages(messages.subList(i, i + 1));
                                    break;
                                case file:
                                    addReceivedMessages(messages.subList(i, i + 1));
                                    break;
                                // Notification messages are never shown; each one triggers a fresh
                                // personal-mute query so that mute or unmute events update the
                                // input.
                                case notification:
                                    //判断个人禁言的
                                    initHuoQuQuanXian();
                                    break;
                                default:
                                    addReceivedMessages(messages.subList(i, i + 1));
                                    break;
                            }
                        }
                    }
                }
            }
        };
        // true表示注册，false表示注销
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, true);
    }

    //接收消息后,添加到列表
    private void addReceivedMessages(List<ChatRoomMessage> messages) {
        // Each message becomes a row holding the sender nickname from the chat-room extension and
        // the message content, with null as the third field. The list then scrolls to its last
        // item.
        for (int i = 0; i < messages.size(); i++) {
            String senderNick = messages.get(i).getChatRoomMessageExtension().getSenderNick();
            String content = messages.get(i).getContent();
            mList.add(new LiaoTianShiBean(senderNick, content, null));
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            //滚动到最后一条
            messageListView.scrollToPosition(mList.size() - 1);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the logged-out prompt reacts, and only while isLoggedIn is false; taps on the input
        // field itself fall through.
        switch (v.getId()) {
            case R.id.editTextMessage2:
                if (isLoggedIn == false) {
                    showNormalDialog();
                }
                break;
        }
    }


    /**
     * 发送消息
     */
    private void initFaSongXiaoXi(final String shuRuNeiRong) {
        // Sends a text message to ROOM_ID. The user's own message is added to the list only after
        // the server confirms it, using the cached "userMerName" as the sender.
        final ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(DirectBroadCastingRoomActivity.ROOM_ID, shuRuNeiRong);
        NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtil.e("lin", "聊天室消息发送成功:" + shuRuNeiRong);
                mList.add(new LiaoTianShiBean(SPManager.getInstance().getString("userMerName", ""), shuRuNeiRong, ""));
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    //滚动到最后一条
                    messageListView.scrollToPosition(mList.size() - 1);
                }
            }

            @Override
            public void onFailed(int code) {
                // Codes other than the two handled below only reach the log.
                LogUtil.e("lin", "聊天室消息发送失败:" + code);
                //13004 您在禁言列表中，不被允许发言
                //13006 聊天室处于整体禁言状态,只有管理员能发言
                if (code == 13004) {
                    showToast("在禁言列表中，不允许发言");
                } else if (code == 13006) {
                    showToast("聊天室处于整体禁言状态,只有管理员能发言");
                }
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.e("lin", "提问聊天室消息发送失败:" + exception);

            }
        });
    }


    //提示未登录,是否前往登录
    private void showNormalDialog() {
        // Cancel just closes the dialog; confirm opens LoginActivity and then closes it.
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getContext());
        normalDialog.setTitle("该功能需要登录才可以哦");
        normalDialog.setMessage("是否前往登录");
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(LoginActivity.class);
                        dialog.dismiss();
                    }
                });
        // 显示
        normalDialog.create().show();
    }

    @Override
    public void onDestroy() {
        // Unregistering with the stored instance stops the chat service from delivering messages
        // to this fragment after it is gone.
        super.onDestroy();
        // 退出 注销
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingChatRoomMsg, false);
        LogUtil.e("lin", "聊天室获取消息监听已注销");
    }
}
