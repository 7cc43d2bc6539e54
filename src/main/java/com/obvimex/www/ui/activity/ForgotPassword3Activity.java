/*
 * Final step of password recovery: the user enters the new password twice, with an eye button on
 * each field to show or hide it, and the presenter sends the new password for the phone number
 * from the "tel" extra. On a "200" answer it opens the login screen and closes the whole recovery
 * chain: first the earlier steps through their static instance fields, then itself. A failure
 * shows the server or error message and leaves the form open.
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
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.SendMsgData;
import com.obvimex.www.ui.contract.ForgotPasswordCContract;
import com.obvimex.www.ui.contract.ForgotPasswordCPresenter;
import com.obvimex.www.util.SoftHideKeyBoardUtil;

/**
 * 修改密码3
 */

public class ForgotPassword3Activity extends BaseActivity<ForgotPasswordCPresenter> implements View.OnClickListener, ForgotPasswordCContract.View {
    private ImageView mForgotReturn3;
    private ImageView mConfirmImageBtnA3;
    private EditText mConfirmPassword3;
    private ImageView mConfirmImageBtnB3;
    private EditText mConfirmPasswordTwo3;
    private TextView mForgotBtn3;
    /**
     * While false, the next tap on the eye button reveals the text; while true, it masks the text
     * again.
     */
    private boolean isShowPwdA = false;
    private boolean isShowPwdB = false;
    private String mConfirmPassword3String;
    private String mConfirmPasswordTwo3String;
    private String tel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forgot_password_activity3;
    }

    @Override
    protected void initData() {
        tel = getIntent().getStringExtra("tel");
    }

    @Override
    protected void initUI() {
        SoftHideKeyBoardUtil.assistActivity(this);
        initView();
    }

    private void initView() {
        mForgotReturn3 = findViewById(R.id.mForgotReturn3);
        mConfirmImageBtnA3 = findViewById(R.id.mConfirmImageBtnA3);
        mConfirmPassword3 = findViewById(R.id.mConfirmPassword3);
        mConfirmImageBtnB3 = findViewById(R.id.mConfirmImageBtnB3);
        mConfirmPasswordTwo3 = findViewById(R.id.mConfirmPasswordTwo3);
        mForgotBtn3 = findViewById(R.id.mForgotBtn3);
        mForgotReturn3.setOnClickListener(this);
        mConfirmImageBtnA3.setOnClickListener(this);
        mConfirmPasswordTwo3.setOnClickListener(this);
        mForgotBtn3.setOnClickListener(this);
        mConfirmImageBtnB3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mForgotReturn3:
                finish();
                break;
            case R.id.mConfirmImageBtnA3:
                // The icon and the transformation are swapped together, so the icon shows whether
                // the text is masked.
                if (isShowPwdA) {
                    isShowPwdA = false;
                    mConfirmImageBtnA3.setImageResource(R.drawable.hidden_password);
                    mConfirmPassword3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mConfirmPassword3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwdA = true;
                    mConfirmImageBtnA3.setImageResource(R.drawable.display_password);
                }
                break;
            case R.id.mConfirmImageBtnB3:
                if (isShowPwdB) {
                    isShowPwdB = false;
                    mConfirmImageBtnB3.setImageResource(R.drawable.hidden_password);
                    mConfirmPasswordTwo3.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mConfirmPasswordTwo3.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPwdB = true;
                    mConfirmImageBtnB3.setImageResource(R.drawable.display_password);
                }
                break;
            case R.id.mForgotBtn3:
                // Trimmed, so input made only of spaces counts as empty.
                mConfirmPassword3String = mConfirmPassword3.getText().toString().trim();
                mConfirmPasswordTwo3String = mConfirmPasswordTwo3.getText().toString().trim();
                // The repeat is not checked for empty on its own: it must equal a non-empty first
                // entry, so an empty repeat shows the mismatch toast.
                if (TextUtils.isEmpty(mConfirmPassword3String)){
                    showToast("请输入密码");
                }else if (!mConfirmPassword3String.equals(mConfirmPasswordTwo3String)){
                    showToast("输入的密码不一致");
                }else {
                    // Only the repeat string goes to the server; past the checks above it equals
                    // the first entry.
                    presenter.sendMsg(tel,mConfirmPasswordTwo3String);
                    showLoading();
                }

                break;
        }
    }

    @Override
    public void showMsg(SendMsgData bean) {
        showToast(bean.getMsg());
        dismissLoading();
        if (bean.getCode().equals("200")){
            startActivity(new Intent(ForgotPassword3Activity.this, LoginActivity.class));
            // Each earlier step is finished only if its instance field is still set; null means
            // that screen is already gone.
            if (ForgotPasswordActivity.instance != null) {
                ForgotPasswordActivity.instance.finish();
            }
            if (ForgotPassword2Activity.instance != null) {
                ForgotPassword2Activity.instance.finish();
            }
            // This screen is finished last, after the login screen has been started, so the user
            // lands on the login screen rather than on an earlier recovery step.
            finish();
        }
    }

    @Override
    public void throwable(String throwable) {
        showToast(throwable);
        dismissLoading();
    }
}
