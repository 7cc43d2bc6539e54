/*
 * A profile and settings tab that redraws its header from stored login and approval data each time
 * it resumes. The header shows one of three states: a login prompt, a panel that offers or awaits
 * approval, or the approved panel. Clicks go to login, personal data, cache clearing, password
 * change, approval, about and logout. Items that need a login fall back to the login screen, using
 * the isLoggedIn flag cached in onResume. Clearing the cache shows a loading state that a Handler
 * countdown dismisses about one second later. Logout opens a bottom popup whose dismissal calls
 * lighton.
 */
package com.obvimex.www.fragment.mian;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvarex.myapplication.util.GlideUtil;
import com.obvimex.www.R;
import com.obvimex.www.activity.AuthenticationActivity;
import com.obvimex.www.activity.PersonalDataActivity;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.activity.GuanYuActivity;
import com.obvimex.www.ui.activity.ChangePasswordActivity;
import com.obvimex.www.ui.activity.LoginActivity;
import com.obvimex.www.util.DataClearUtil;
import com.obvimex.www.util.LoginUtils;

public class FourFragment extends BaseFragment {
    @BindView(R.id.mClickLogin)
    LinearLayout mClickLogin;
    @BindView(R.id.mFourImgTouXiang)
    ImageView mFourImgTouXiang;
    @BindView(R.id.mRelativeName)
    TextView mRelativeName;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.mChangePassword)
    LinearLayout mChangePassword;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.mFourImgTouXiangDL)
    ImageView mFourImgTouXiangDL;
    @BindView(R.id.mRelative)
    LinearLayout mRelative;
    @BindView(R.id.authentication)
    TextView authentication;
    @BindView(R.id.authenticationIng)
    TextView authenticationIng;
    @BindView(R.id.mLinear)
    LinearLayout mLinear;
    @BindView(R.id.mFourImgTouXiangRZ)
    ImageView mFourImgTouXiangRZ;
    @BindView(R.id.mRelativeNameRZ)
    TextView mRelativeNameRZ;
    @BindView(R.id.mRelativeZhiChengRZ)
    TextView mRelativeZhiChengRZ;
    @BindView(R.id.tv_logout)
    TextView tv_logout;
    /**
     * Holds the host activity between onAttach and onDetach, and is null outside that span.
     */
    private Activity mCtx;
    /**
     * Cached by onResume and read by the click handler, so it reflects the state at the last
     * resume.
     */
    private boolean isLoggedIn;
    /**
     * Both popup fields are replaced each time the logout popup is built.
     */
    private PopupWindow popupWindow;
    private View popupView;

    public static FourFragment newInstance() {
        return new FourFragment();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_four;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume so that returning from the login or logout screens redraws the
        // header.
        isLoggedIn = SPManager.getInstance().getBoolean("userMerState", false);//是否登录
        if (isLoggedIn) {
            mClickLogin.setVisibility(View.GONE);
            tv_logout.setVisibility(View.VISIBLE);
            String merName = SPManager.getInstance().getString("userMerName", "");
            mRelativeName.setText(merName);
            mRelativeNameRZ.setText(merName);
            String merAvatar = SPManager.getInstance().getString("userMerAvatar", "");
            // The stored path defaults to an empty string, and is loaded into both avatar views
            // with a fixed site address prefixed.
            if (merAvatar!=null){
                GlideUtil.loadCircleImage(getActivity(), "http://www.clinic.example/" + merAvatar, mFourImgTouXiangDL);
                GlideUtil.loadCircleImage(getActivity(), "http://www.clinic.example/" + merAvatar, mFourImgTouXiangRZ);
            }

            int userMerApprove = SPManager.getInstance().getInt("userMerApprove", -1);//认证状态
            // Approval states: 1 shows the approved panel, 0 the pending label, and 2 or -1 the
            // approve prompt; any other value matches no case and leaves both panels as they were.
            switch (userMerApprove) {
                case 1://认证完成
                    mLinear.setVisibility(View.VISIBLE);
                    mRelative.setVisibility(View.GONE);
                    SPManager.getInstance().putInt("userMerApprove", 1);//认证状态
                    String merApprove_title = SPManager.getInstance().getString("userMerApprove_title", "");
                    mRelativeZhiChengRZ.setText(merApprove_title);
                    break;
                case 0://认证审核中
                    mRelative.setVisibility(View.VISIBLE);
                    mLinear.setVisibility(View.GONE);
                    authentication.setVisibility(View.GONE);
                    authenticationIng.setVisibility(View.VISIBLE);
                    SPManager.getInstance().putInt("userMerApprove", 0);//认证状态
                    break;
                case 2://认证不通过
                case -1://未认证
                    mRelative.setVisibility(View.VISIBLE);
                    mLinear.setVisibility(View.GONE);
                    authentication.setVisibility(View.VISIBLE);
                    authenticationIng.setVisibility(View.GONE);
                    // Writing -1 means a stored 2 is saved from now on as -1; both show the same
                    // prompt.
                    SPManager.getInstance().putInt("userMerApprove", -1);//认证状态
                    break;
            }
        } else {
            // Logged out: only the login prompt shows, and the avatar falls back to the default
            // drawable.
            mClickLogin.setVisibility(View.VISIBLE);
            mLinear.setVisibility(View.GONE);
            mRelative.setVisibility(View.GONE);
            mFourImgTouXiang.setImageResource(R.drawable.touxiang);
            tv_logout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCtx = null;
    }

    /**
     * overridePendingTransition must follow startActivity directly so the slide animation applies
     * to this launch.
     */
    public void intentLoginYouJinZuoChu() {
        startActivity(new Intent(getContext(), LoginActivity.class));
        getActivity().overridePendingTransition(R.anim.ani_right_get_into, R.anim.ani_left_sign_out);
    }

    /**
     * Opens the approval screen with a scene transition built from the activity and no shared
     * elements.
     */
    public void intentLoginShangChuXiaJin() {
        Intent intent = new Intent(getContext(), AuthenticationActivity.class);
        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());
        startActivity(intent, options.toBundle());
    }

    @OnClick({R.id.mClickLogin, R.id.ll1, R.id.ll2, R.id.mChangePassword, R.id.authentication, R.id.ll3, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mClickLogin:
                intentLoginYouJinZuoChu();
                break;
            case R.id.ll1:
                // Uses the flag cached at the last resume, not a fresh read of the stored login
                // state.
                if (isLoggedIn) {
                    startActivity(PersonalDataActivity.class);
                } else {
                    intentLoginYouJinZuoChu();
                }
                break;
            case R.id.ll2:
                showLoading();
                // The cache is cleared here first; the countdown below only controls how long the
                // loading state stays up.
                DataClearUtil.cleanAllCache(getContext());
                // Reset to 2 on every click: the runnable lowers it to 1 and reposts after 1000
                // ms, then lowers it to 0 and stops. The loading state therefore lasts about one
                // second.
                time = 2;
                handler.post(runnable);
                break;
            case R.id.mChangePassword:
                if (isLoggedIn) {
                    Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                    // The stored user id is sent as a string, and becomes "0" when none is stored.
                    intent.putExtra("id", SPManager.getInstance().getInt("userMerId", 0) + "");
                    startActivity(intent);
                } else {
                    intentLoginYouJinZuoChu();
                }
                break;
            case R.id.authentication:
                intentLoginShangChuXiaJin();
                break;
            case R.id.ll3:
                startActivity(GuanYuActivity.class);
                break;
            case R.id.tv_logout:
                showLogoutPopup();
                // Paired with lighton, which the popup's dismiss listener calls.
                lightoff();
                break;
        }
    }

    /**
     * Builds a fresh popup on every call, with a confirm button that logs out and a cancel button
     * that only closes it.
     */
    private void showLogoutPopup() {
        //加载布局
        popupView = View.inflate(getContext(), R.layout.layout_tuichuqueren, null);
        //把该布局放进窗口里
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses a custom animation style, full width and wrap-content height.
        popupWindow.setAnimationStyle(R.style.PopupWindow);
        //添加背景色
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击是点击屏幕以外的部分
        popupWindow.setFocusable(true);
        // With a background drawable set, focusable and outside-touchable let a tap outside the
        // popup dismiss it, which also fires the dismiss listener.
        popupWindow.setOutsideTouchable(true);
        popupView.findViewById(R.id.mQueDingBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order on confirm: clear the login through LoginUtils, open the login screen,
                // then dismiss, which triggers lighton.
                LoginUtils.Logout();
                startActivity(LoginActivity.class);
                popupWindow.dismiss();
            }
        });
        popupView.findViewById(R.id.mQuXiaoBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        if (popupWindow.isShowing()) {
            // 隐藏窗口，如果设置了点击窗口外小时即不需要此方式隐藏
            popupWindow.dismiss();
            lighton();
        }
        //设置经过坐标点
        popupWindow.showAtLocation((View) getActivity().findViewById(R.id.mTuiChu), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //窗口消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                lighton();
            }
        });
    }

    private int time = 2;
    private Handler handler = new Handler();
    /**
     * Each run lowers time by one and reposts itself after 1000 ms while time stays above zero; at
     * zero it ends the loading state and shows a toast.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time > 0) {
                handler.postDelayed(this, 1000);
            } else {
                FourFragment.this.dismissLoading();
                showToast("清除完毕");
            }
        }
    };
}
