/*
 * Second registration step: the user picks a login name and enters a password twice, and the
 * screen then either creates a new account or links a third-party login, depending on the
 * "guanlian" extra. The identity data (email, tel, uid, platform) comes from the launching intent
 * in initUI. Plain registration answers in showConfirmRegisterMsg and sends the user to the login
 * screen. The link path answers in showBindLogin, which chains a login request answered in
 * showLoginMsg. Each request raises the loading indicator, and each answer or throwable dismisses
 * it.
 */
package com.obvimex.www.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvimex.www.R;
import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.BindLoginBean;
import com.obvimex.www.bean.LoginData;
import com.obvimex.www.bean.SendMsgData;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.contract.ConfirmRegisterContract;
import com.obvimex.www.ui.contract.ConfirmRegisterPresenter;
import com.obvimex.www.util.LoginUtils;
import com.obvimex.www.util.SoftHideKeyBoardUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册界面B
 */

public class ConfirmRegisterActivity extends BaseActivity<ConfirmRegisterPresenter> implements View.OnClickListener, ConfirmRegisterContract.View {
    private ImageView mConfirmReturn;
    private EditText mConfirmName;
    private ImageView mConfirmImageBtnA;
    private EditText mConfirmPassword;
    private ImageView mConfirmImageBtnB;
    private EditText mConfirmPasswordTwo;
    private TextView mConfirmSumbit;
    private boolean isShowPwdA = false;
    private boolean isShowPwdB = false;
    private String loginName;
    private String userPassA;
    private String userPassB;
    private String tel;
    private String email;
    /**
     * A value of 0, which is also the default when the extra is missing, selects plain
     * registration; any other value selects the third-party link request built from uid and
     * platform.
     */
    private int guanlian;
    private String uid;
    private String platform;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_confirm_register;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        SoftHideKeyBoardUtil.assistActivity(this);
        initView();
        // Extras are read here rather than in initData; a missing string extra stays null and is
        // passed on unchanged.
        Intent intent = getIntent();
        email = intent.getStringExtra("email");
        tel = intent.getStringExtra("tel");
        uid = intent.getStringExtra("uid");
        platform = intent.getStringExtra("platform");
        guanlian = intent.getIntExtra("guanlian", 0);
    }

    private void initView() {
        mConfirmReturn = findViewById(R.id.mConfirmReturn);
        mConfirmName = findViewById(R.id.mConfirmName);
        mConfirmImageBtnA = findViewById(R.id.mConfirmImageBtnA);
        mConfirmPassword = findViewById(R.id.mConfirmPassword);
        mConfirmImageBtnB = findViewById(R.id.mConfirmImageBtnB);
        mConfirmPasswordTwo = findViewById(R.id.mConfirmPasswordTwo);
        mConfirmSumbit = findViewById(R.id.mConfirmSumbit);
        mConfirmReturn.setOnClickListener(this);
        mConfirmSumbit.setOnClickListener(this);
        mConfirmImageBtnA.setOnClickListener(this);
        mConfirmImageBtnB.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mConfirmImageBtnA:
                if (isShowPwdA) {
                    isShowPwdA = false;
                    mConfirmImageBtnA.setImageResource(R.drawable.hidden_password);
                    mConfirmPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mConfirmPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mConfirmImageBtnA.setImageResource(R.drawable.display_password);
                    isShowPwdA = true;
                }
                break;
            case R.id.mConfirmImageBtnB:
                if (isShowPwdB) {
                    isShowPwdB = false;
                    mConfirmImageBtnB.setImageResource(R.drawable.hidden_password);
                    mConfirmPasswordTwo.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mConfirmPasswordTwo.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwdB = true;
                    mConfirmImageBtnB.setImageResource(R.drawable.display_password);
                }
                break;
            case R.id.mConfirmReturn:
                onBackPressed();
                break;
            case R.id.mConfirmSumbit:
                userPassA = mConfirmPassword.getText().toString().trim();
                userPassB = mConfirmPasswordTwo.getText().toString().trim();
                loginName = mConfirmName.getText().toString().trim();
                // Only the first password is checked for empty; an empty repeat then fails the
                // equality test and shows the mismatch toast. The login name has no check and may
                // be sent empty.
                if (TextUtils.isEmpty(userPassA)) {
                    showToast("请输入密码");
                } else if (!userPassA.equals(userPassB)) {
                    showToast("输入的密码不一致");
                } else {
                    // Past the checks above, userPassA and userPassB are equal, so either may be
                    // sent.
                    if (guanlian == 0) {
                        presenter.sendConfirmRegisterMsg(email, tel, userPassB, loginName);
                    } else {
                        // The map carries the link-request fields; on this path type is fixed at
                        // 1.
                        Map<String, Object> mapBind = new HashMap<>();
                        mapBind.put("type", 1);
                        mapBind.put("platform", platform);
                        mapBind.put("openid", uid);
                        mapBind.put("tel", tel);
                        mapBind.put("email", email);
                        mapBind.put("password", userPassA);
                        presenter.sendBindLogin(mapBind);
                    }
                    // Shared by both branches, so the loading indicator is up whichever request
                    // was sent.
                    showLoading();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showConfirmRegisterMsg(SendMsgData bean) {
        dismissLoading();
        // On success the phone number and password are saved to SPManager under userMerTel and
        // userMerPass before the login screen opens.
        if (bean.getCode().equals("200")) {
            SPManager.getInstance().putString("userMerTel", tel);
            SPManager.getInstance().putString("userMerPass", userPassB);
            startActivity(LoginActivity.class);
            // This screen is finished only while the first registration screen is still alive;
            // otherwise it stays on the back stack under the login screen.
            if (RegisterActivity.instance != null) {
                RegisterActivity.instance.finish();
                finish();
            }
        }
        // Placed after the branch, so the server message is shown on success and on failure alike.
        showToast(bean.getMsg());
    }

    @Override
    public void showBindLogin(BindLoginBean bean) {
        showToast(bean.getMsg());
        dismissLoading();
        if (bean.getCode().equals("200")) {
            // A successful link at once logs in with the same tel and password, so the loading
            // indicator is raised again right after being dismissed; showLoginMsg clears it.
            presenter.sendLoginMsg(tel, userPassB);
            showLoading();
            // Sets the userMerState flag in SPManager to true before the login answer arrives.
            SPManager.getInstance().putBoolean("userMerState", true);
            if (RegisterActivity.instance != null) {
                RegisterActivity.instance.finish();
            }
        }
    }

    @Override
    public void showLoginMsg(LoginData bean) {
        showToast(bean.getMsg());
        dismissLoading();
        if (bean.getCode().equals("200")) {
            // Saving the session after a successful login is left to LoginUtils, which receives
            // the password along with the response.
            LoginUtils.LoginDataPreservation(this, bean, userPassB);
        }
    }

    @Override
    public void throwable(String throwable) {
        // A failure from any of the three requests ends here with a fixed toast; the error text is
        // dropped.
        dismissLoading();
        showToast("网络异常");
    }
}
