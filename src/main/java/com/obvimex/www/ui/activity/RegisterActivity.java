/*
 * Collects an email, a phone number and an SMS code for a new account. The send-code button
 * validates the phone and asks RegisterPresenter for a code; a "200" reply starts a countdown that
 * the handler drives through runnable, with a second button shown in place of the first. Submit
 * validates all three fields and calls judgeMsg. A "200" reply opens ConfirmRegisterActivity with
 * a fade, forwarding the inputs plus uid, platform and guanlian taken from the starting intent.
 */
package com.obvimex.www.ui.activity;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.transition.TransitionInflater;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvimex.www.R;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.SendMsgData;
import com.obvimex.www.ui.contract.RegisterContract;
import com.obvimex.www.ui.contract.RegisterPresenter;
import com.obvimex.www.util.EmailCheck;
import com.obvimex.www.util.RegexUtils;
import com.obvimex.www.util.SoftHideKeyBoardUtil;

import java.lang.ref.WeakReference;

public class RegisterActivity extends BaseActivity<RegisterPresenter>implements View.OnClickListener,RegisterContract.View{
    private ImageView mRegisterReturn;
    private EditText mRegisterMailbox;
    private EditText mRegisterPhoneNumer;
    private EditText mRegisterVerificationCode;
    private LinearLayout mRegisterSkipLogin;
    private TextView mRegisterSumbit;
    private Button mRegisterSendCode, mRegisterSendCode2;
    /**
     * Seconds left in the resend countdown; runnable decrements it and resets it to 60 when it
     * reaches zero.
     */
    private int time = 60;//倒计时
    public static RegisterActivity instance;
    /**
     * Its handleMessage only calls super, so the handler serves just to post runnable on the
     * thread that created it.
     */
    private MyHandler myHandler = new MyHandler(this);

    private String userCode, userMail;
    private String loginId;

    private String platform, uid;
    private int guanlian;

    @Override
    protected void initUI() {
        instance = this;
        SoftHideKeyBoardUtil.assistActivity( this);
        initView();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        platform = intent.getStringExtra("platform");
        // Absent extras give a null uid and platform and a guanlian of 0; these are passed on
        // unchanged to ConfirmRegisterActivity.
        guanlian = intent.getIntExtra("guanlian",0);
    }

    private void initView() {
        mRegisterMailbox = findViewById(R.id.mRegisterMailbox);
        mRegisterPhoneNumer = findViewById(R.id.mRegisterPhoneNumer);
        mRegisterVerificationCode = findViewById(R.id.mRegisterVerificationCode);
        mRegisterSkipLogin = findViewById(R.id.mRegisterSkipLogin);
        mRegisterSumbit = findViewById(R.id.mRegisterSumbit);
        mRegisterSendCode = findViewById(R.id.mRegisterSendCode);
        mRegisterSendCode2 = findViewById(R.id.mRegisterSendCode2);
        mRegisterReturn = findViewById(R.id.mRegisterReturn);

        mRegisterSkipLogin.setOnClickListener(this);
        mRegisterSendCode.setOnClickListener(this);
        mRegisterSumbit.setOnClickListener(this);
        mRegisterReturn.setOnClickListener(this);


    }

    private static class MyHandler extends Handler {

        private final WeakReference<RegisterActivity> mActivty;

        private MyHandler(RegisterActivity activity) {
            mActivty = new WeakReference<RegisterActivity>( activity );
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage( msg );
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mRegisterReturn:
                finish();
                overridePendingTransition( R.anim.ani_left_into,R.anim.ani_right_out );
                break;
            case R.id.mRegisterSkipLogin:
                startActivity( LoginActivity.class );
                finish();
                break;
            case R.id.mRegisterSendCode:

                loginId = mRegisterPhoneNumer.getText().toString().trim();

                // Only the phone number is checked here, because the email is not needed to
                // request a code.
                if (TextUtils.isEmpty( loginId )) {
                    showToast( "请填写您的手机号" );
                } else if (RegexUtils.isChinaPhoneLegal( loginId )) {

                    presenter.sendMsg(loginId,"1");
                    showLoading();

                } else {
                    showToast( "请确认手机号码是否正确" );
                }
                break;

            case R.id.mRegisterSumbit:
                userMail = mRegisterMailbox.getText().toString().trim();
                loginId = mRegisterPhoneNumer.getText().toString().trim();
                userCode = mRegisterVerificationCode.getText().toString().trim();
                // The empty checks for all three fields run before any format check, so an empty
                // field is reported first even if another field is malformed.
                if (TextUtils.isEmpty( userMail )) {
                    showToast( "请填写您的邮箱" );
                } else if (TextUtils.isEmpty( loginId )) {
                    showToast( "请填写您的手机号" );
                } else if (TextUtils.isEmpty( userCode )) {
                    showToast( "请填写手机验证码" );
                } else if (!EmailCheck.checkEmail( userMail )) {
                    showToast( "请填写正确的邮箱" );
                } else if (!RegexUtils.isChinaPhoneLegal( loginId )) {
                    showToast( "请填写正确的手机号" );
                } else {
                    //判断手机号是否可以注册并且判断验证码是否正确
                    presenter.judgeMsg(loginId,userCode);
                    showLoading();
                }
                break;
        }
    }



    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before testing, so posting at 60 first shows 59. After 59 one-second
            // ticks, time reaches 0, the original button returns and time resets to 60 for the
            // next request.
            time--;
            if (time > 0) {
                // mRegisterSendCode2 has no click listener, so a second code cannot be requested
                // while it is visible.
                mRegisterSendCode2.setVisibility( View.VISIBLE );
                mRegisterSendCode.setVisibility( View.GONE );
                mRegisterSendCode2.setText( "倒计时(" + time + ")" );
                myHandler.postDelayed( runnable, 1000 );
            } else {
                mRegisterSendCode2.setVisibility( View.GONE );
                mRegisterSendCode.setVisibility( View.VISIBLE );
                time = 60;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ){
            // Finishing via onBackPressed and then overriding the transition gives the same
            // slide-out as the return button.
            onBackPressed();
            overridePendingTransition( R.anim.ani_left_into,R.anim.ani_right_out );
            return true;
        } else{
            return false;
        }
    }
    @Override
    public void showMsg(SendMsgData data) {
        // Every reply is toasted; only "200" starts the countdown.
        showToast(data.getMsg());
        dismissLoading();
        if (data.getCode().equals("200")){
            myHandler.post(runnable);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void showjudgeMsg(SendMsgData data) {
        showToast(data.getMsg());
        dismissLoading();
        if (data.getCode().equals("200")){
            // Sets the fade exit transition before starting with scene-transition options; both
            // need Lollipop, as the annotation states.
            getWindow().setExitTransition(TransitionInflater.
                    from( this ).
                    inflateTransition( R.transition.fade ));
            Intent intent1 = new Intent( this,ConfirmRegisterActivity.class );
            intent1.putExtra("email",userMail);
            intent1.putExtra("tel",loginId);
            intent1.putExtra("uid",uid);
            intent1.putExtra("platform",platform);
            intent1.putExtra("guanlian",guanlian);

            startActivity( intent1,
                    ActivityOptions.makeSceneTransitionAnimation( this ).toBundle() );

        }
    }


    @Override
    public void throwable(String message) {
        dismissLoading();
        showToast("网络异常");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (myHandler != null) {
            // Drops the pending countdown post so runnable does not keep updating views after
            // destroy; instance is cleared only if it still points here.
            myHandler.removeCallbacksAndMessages(null);
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }
}
