/*
 * Second step of password recovery: the user types the verification code sent to the phone number
 * from the "tel" extra, and the presenter checks it. On a "200" answer the same number is
 * forwarded to ForgotPassword3Activity. A static instance field lets that later step close this
 * screen.
 */
package com.obvimex.www.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.SendMsgData;
import com.obvimex.www.ui.contract.ForgotPasswordBContract;
import com.obvimex.www.ui.contract.ForgotPasswordBPresenter;

/**
 * 修改密码2
 */

public class ForgotPassword2Activity extends BaseActivity<ForgotPasswordBPresenter> implements View.OnClickListener, ForgotPasswordBContract.View {
    private ImageView mForgotReturn2;
    private EditText mForgotPhoneNumber2;
    private TextView mForgotBtn2;
    private String code;
    private String tel;
    /**
     * Set in initUI and cleared in onDestroy, so it points at the live screen or is null.
     */
    public static ForgotPassword2Activity instance;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_forgot_password_activity2;
    }

    @Override
    protected void initData() {
        tel = getIntent().getStringExtra("tel");
    }

    @Override
    protected void initUI() {
        instance = this;
        initView();
    }

    private void initView() {
        mForgotReturn2 = findViewById(R.id.mForgotReturn2);
        mForgotPhoneNumber2 = findViewById(R.id.mForgotPhoneNumber2);
        mForgotBtn2 = findViewById(R.id.mForgotBtn2);
        mForgotReturn2.setOnClickListener(this);
        mForgotBtn2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mForgotReturn2:
                finish();
                break;
            case R.id.mForgotBtn2:
                code = mForgotPhoneNumber2.getText().toString().trim();
                // A blank code stops here with a toast; break skips both the request and the
                // loading indicator.
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空");
                    break;
                }
                presenter.judgeMsg(tel,code);
                showLoading();
                break;
        }
    }

    @Override
    public void showMsg(SendMsgData bean) {
        showToast(bean.getMsg());
        dismissLoading();
        // This screen is not finished on success; ForgotPassword3Activity finishes it through
        // instance once the reset succeeds.
        if (bean.getCode().equals("200")){
            Intent intent1 = new Intent(ForgotPassword2Activity.this, ForgotPassword3Activity.class);
            intent1.putExtra("tel",tel);
            startActivity(intent1);
        }
    }

    @Override
    public void throwable(String throwable) {
        // Unlike the password-change screens, this shows the error text itself.
        showToast(throwable);
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Compared with this so that, when an older screen is destroyed, a newer one that already
        // replaced the field is not cleared.
        if (instance == this) {
            instance = null;
        }
    }
}
