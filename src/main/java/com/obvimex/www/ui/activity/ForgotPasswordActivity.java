/*
 * Lets a user who forgot the password enter a phone number or email and asks the presenter to send
 * a verification message for it. On a "200" reply it opens ForgotPassword2Activity with the
 * entered account in the "tel" extra. The static instance points at the live screen from initUI
 * until onDestroy. Loading is shown for each request and hidden in both the success and the
 * failure callback.
 */
package com.obvimex.www.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.SendMsgData;
import com.obvimex.www.ui.contract.ForgotPasswordAContract;
import com.obvimex.www.ui.contract.ForgotPasswordAPresenter;
import com.obvimex.www.util.EmailCheck;
import com.obvimex.www.util.RegexUtils;

public class ForgotPasswordActivity extends BaseActivity<ForgotPasswordAPresenter> implements View.OnClickListener, ForgotPasswordAContract.View {

    private ImageView mForgotReturn;
    private EditText mForgotPhoneNumber;
    private TextView mForgotQuickRegister;
    private TextView mForgotBtn;
    /**
     * Set in initUI so other screens can reach this one; onDestroy clears it only when it still
     * points here, so an older screen being destroyed cannot wipe a newer instance.
     */
    public static ForgotPasswordActivity instance;
    private String mForgotPhoneNumberString;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initUI() {
        instance=this;
        initView();
    }

    private void initView() {
        mForgotReturn = findViewById(R.id.mForgotReturn);
        mForgotPhoneNumber = findViewById(R.id.mForgotPhoneNumber);
        mForgotQuickRegister = findViewById(R.id.mForgotQuickRegister);
        mForgotBtn = findViewById(R.id.mForgotBtn);

        mForgotReturn.setOnClickListener(this);
        mForgotQuickRegister.setOnClickListener(this);
        mForgotBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.mForgotBtn:
                // Kept in a field because showMsg later forwards this same value to the next
                // screen.
                mForgotPhoneNumberString = mForgotPhoneNumber.getText().toString().trim();

                // Input passes if it is either a China mobile number or an email; anything else
                // shows a toast and returns before any request is made.
                if (RegexUtils.isChinaPhoneLegal(mForgotPhoneNumberString)||EmailCheck.checkEmail(mForgotPhoneNumberString)){

                }else {
                    showToast("请确认账号是否正确");
                    return;
                }
                // The forgot flow sends "2" as the second argument, where the register screen
                // sends "1".
                presenter.sendMsg(mForgotPhoneNumberString,"2");
                showLoading();

                break;
            case R.id.mForgotQuickRegister:
                startActivity(LoginActivity.class);
                finish();
                break;

            case R.id.mForgotReturn:
                finish();
                break;

        }
    }


    @Override
    public void showMsg(SendMsgData data) {
        dismissLoading();
        if (data.getCode().equals("200")){
            Intent intent = new Intent(this,ForgotPassword2Activity.class);
            intent.putExtra("tel",mForgotPhoneNumberString);
            startActivity(intent);

        }
        // The server message is toasted for every reply, success or not, and this screen stays
        // open beneath the next one.
        showToast(data.getMsg());
    }

    @Override
    public void throwable(String message) {
        showToast("验证码发送失败");
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
