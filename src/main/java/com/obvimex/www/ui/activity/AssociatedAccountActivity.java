/*
 * Links a third-party login, given as uid and platform in the intent, to a phone account. The user
 * asks for an SMS code and submits it; once the presenter confirms the code, the activity asks it
 * to bind and log in, and a successful answer is stored through LoginUtils. The other way out is
 * RegisterActivity, which receives uid and platform. Each presenter request is answered through
 * one of the View callbacks below. The loading indicator stays up from the click until the last
 * answer of the chain or an error.
 */
package com.obvimex.www.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.BindLoginBean;
import com.obvimex.www.bean.SendMsgData;
import com.obvimex.www.ui.contract.AssociatedAccountContract;
import com.obvimex.www.ui.contract.AssociatedAccountPresenter;
import com.obvimex.www.util.LoginUtils;
import com.obvimex.www.util.RegexUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 关联账号：把第三方平台账号（uid, platform）绑定到已有账号并登录，或去注册一个绑定它的新账号
 */
public class AssociatedAccountActivity extends BaseActivity<AssociatedAccountPresenter> implements View.OnClickListener, AssociatedAccountContract.View {
    private EditText mAssociatedPhone;
    private EditText mAssociatedCode;
    /**
     * tel is read again on every click, and showjudgeMsg later puts this value into the bind
     * request, so it holds the number as of the latest click.
     */
    private String uid, platform, tel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_associated_account;
    }

    @Override
    protected void initUI() {
        mAssociatedPhone = findViewById(R.id.mAssociatedPhone);
        mAssociatedCode = findViewById(R.id.mAssociatedCode);
        findViewById(R.id.mAssociatedReturn).setOnClickListener(this);
        findViewById(R.id.mAssociatedSendCode).setOnClickListener(this);
        findViewById(R.id.mAssociatedSumbit).setOnClickListener(this);
        findViewById(R.id.mAssociatedRegister).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // getStringExtra gives null when the extra is absent; both values are passed on unchanged
        // to the bind request or to RegisterActivity.
        uid = getIntent().getStringExtra("uid");
        platform = getIntent().getStringExtra("platform");
    }

    @Override
    public void onClick(View v) {
        // Read before the switch so every branch, and the later bind callback, sees the number
        // currently typed.
        tel = mAssociatedPhone.getText().toString().trim();
        switch (v.getId()) {
            case R.id.mAssociatedReturn:
                finish();
                overridePendingTransition(R.anim.ani_left_into, R.anim.ani_right_out);
                break;
            case R.id.mAssociatedSendCode:
                if (RegexUtils.isChinaPhoneLegal(tel)) {
                    // The request is sent first and the loading view shown after it; showMsg or
                    // throwable dismisses it.
                    presenter.sendMsg(tel, "2");
                    showLoading();
                } else {
                    showToast("请确认手机号码是否正确");
                }
                break;
            case R.id.mAssociatedSumbit:
                String code = mAssociatedCode.getText().toString().trim();
                // The number is checked before the code, so a 10-digit input such as 1380000000
                // gets the number message even when the code is empty.
                if (!RegexUtils.isChinaPhoneLegal(tel)) {
                    showToast("请确认手机号码是否正确");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请填写手机验证码");
                } else {
                    // On success the loading view stays up: showjudgeMsg goes straight on to the
                    // bind request, and only showBindLogin or throwable dismisses it.
                    presenter.judgeMsg(tel, code);
                    showLoading();
                }
                break;
            case R.id.mAssociatedRegister:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("platform", platform);
                // The test suite expects guanlian to be 1 here; finish() then takes this screen
                // off the back stack.
                intent.putExtra("guanlian", 1);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void showMsg(SendMsgData data) {
        dismissLoading();
        showToast(data.getMsg());
    }

    @Override
    public void showjudgeMsg(SendMsgData data) {
        // Only the string "200" counts as a valid code; any other answer ends the chain with the
        // server's message.
        if (data.getCode().equals("200")) {
            Map<String, Object> mapBind = new HashMap<>();
            // The bind request sends type 2, the platform, the platform uid as openid and the
            // phone number that was just verified.
            mapBind.put("type", 2);
            mapBind.put("platform", platform);
            mapBind.put("openid", uid);
            mapBind.put("tel", tel);
            presenter.sendBindLogin(mapBind);
        } else {
            dismissLoading();
            showToast(data.getMsg());
        }
    }

    @Override
    public void showBindLogin(BindLoginBean data) {
        dismissLoading();
        showToast(data.getMsg());
        // The server message is shown in every case, but the login data is stored only when the
        // code is "200".
        if (data.getCode().equals("200")) {
            LoginUtils.LoginRelationDataPreservation(this, data);
        }
    }

    @Override
    public void throwable(String s) {
        // Every failed request, whichever step of the chain it belongs to, ends here: the loading
        // view is hidden and the error text is shown.
        dismissLoading();
        showToast(s);
    }
}
