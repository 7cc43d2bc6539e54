/*
 * Signs a user in either with an account and password, checked locally and then sent through
 * LoginPresenter, or through QQ or WeChat via the UMeng share SDK, whose returned uid the
 * presenter then checks. Presenter replies arrive in showLoginMsg, showLoginQQmsg and
 * showLoginWeCharmsg, which save the session through LoginUtils or send a social user to
 * AssociatedAccountActivity. The uid field is shared state: the auth listeners write it and the
 * reply handlers read it, so a reply uses whichever uid the latest social login stored.
 */
package com.obvimex.www.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.myapplication.util.LogUtil;
import com.obvimex.www.R;
import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.baselin.BaseActivity;
import com.obvimex.www.bean.LoginData;
import com.obvimex.www.bean.LoginQQBean;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.ui.contract.LoginContract;
import com.obvimex.www.ui.contract.LoginPresenter;
import com.obvimex.www.util.EmailCheck;
import com.obvimex.www.util.LoginUtils;
import com.obvimex.www.util.RegexUtils;
import com.obvimex.www.util.SoftHideKeyBoardUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity<LoginPresenter>implements View.OnClickListener,LoginContract.View {

    private ImageView mLoginReturn;
    private EditText mLoginPhoneNumber;
    private EditText mLoginPassword;
    private TextView mLoginForgotPassword;
    private TextView mLoginQuickRegister;
    private TextView mLoginBtn;
    private ImageView mLoginQQ, mLoginWX, mLoginWB;

    private ImageView mLoginImageBtn;
    /**
     * Toggled by mLoginImageBtn; false means the next tap reveals the password.
     */
    private boolean isShowPwd = false;

    /**
     * loginId and userPwd hold the last submitted credentials; uid is the platform id written by
     * the QQ and WeChat listeners and read when a reply needs linking.
     */
    private String loginId, userPwd, uid;

    @Override
    protected void initUI() {
        SoftHideKeyBoardUtil.assistActivity( this );

        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initData() {

        // Runtime permission requests exist only from Android 6.0 (M) on, so older devices skip
        // this block; 123 is the request code handed back to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_LOGS,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
                ActivityCompat.requestPermissions(LoginActivity.this, mPermissionList, 123);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refills both fields from saved preferences on every resume, so returning from another
        // screen replaces whatever was typed with the stored values, or with empty text when
        // nothing is saved.
        String userMerTel = SPManager.getInstance().getString( "userMerTel","" );
        String userMerPass = SPManager.getInstance().getString( "userMerPass","" );
        mLoginPhoneNumber.setText( userMerTel );
        mLoginPassword.setText( userMerPass );
    }

    private void initView() {

        mLoginReturn = findViewById(R.id.mLoginReturn);
        mLoginPhoneNumber = findViewById(R.id.mLoginPhoneNumber);
        mLoginPassword = findViewById(R.id.mLoginPassword);
        mLoginForgotPassword = findViewById(R.id.mLoginForgotPassword);
        mLoginQuickRegister = findViewById(R.id.mLoginQuickRegister);
        mLoginBtn = findViewById(R.id.mLoginBtn);
        mLoginQQ = findViewById(R.id.mLoginQQ);
        mLoginWX = findViewById(R.id.mLoginWX);
        mLoginWB = findViewById(R.id.mLoginWB);
        mLoginImageBtn = findViewById(R.id.mLoginImageBtn);

        mLoginImageBtn.setOnClickListener(this);
        mLoginReturn.setOnClickListener(this);
        mLoginBtn.setOnClickListener(this);
        mLoginQQ.setOnClickListener(this);
        mLoginWX.setOnClickListener(this);
        mLoginWB.setOnClickListener(this);
        mLoginQuickRegister.setOnClickListener(this);
        mLoginForgotPassword.setOnClickListener(this);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLoginImageBtn:
                // Swaps the field's transformation method and the eye icon together so the icon
                // keeps matching the current state.
                if (isShowPwd) {
                    //隐藏密码
                    isShowPwd = false;
                    mLoginImageBtn.setImageResource( R.drawable.hidden_password );
                    mLoginPassword.setTransformationMethod( PasswordTransformationMethod
                            .getInstance() );
                } else {
                    isShowPwd = true;
                    mLoginPassword.setTransformationMethod( HideReturnsTransformationMethod
                            .getInstance() );
                    mLoginImageBtn.setImageResource( R.drawable.display_password );
                }
                break;
            case R.id.mLoginReturn:
                // Returns to MainActivity with type 3 and finishes this screen; onKeyDown repeats
                // this for the back key so both exits behave the same.
                Intent intent = new Intent( this,MainActivity.class );
                intent.putExtra( "type",3 );
                startActivity( intent );
                finish();
                overridePendingTransition( R.anim.ani_left_into,R.anim.ani_right_out );
                break;

            case R.id.mLoginForgotPassword:
                startActivity(ForgotPasswordActivity.class);

                break;
            case R.id.mLoginQuickRegister:
                startActivity( new Intent( this,RegisterActivity.class ) );
                overridePendingTransition( R.anim.ani_right_get_into,R.anim.ani_left_sign_out );
                break;

            case R.id.mLoginBtn:
                loginId = mLoginPhoneNumber.getText().toString().trim();
                userPwd = mLoginPassword.getText().toString().trim();
                // Checks run in order: empty account, empty password, then format. Only an account
                // that is a China mobile number or an email reaches the presenter; any other text
                // gets a toast and no network call.
                if (TextUtils.isEmpty( loginId )) {
                    showToast( "请输入登录账号" );
                } else if (TextUtils.isEmpty( userPwd )) {
                    showToast( "请输入登录密码" );
                } else if (RegexUtils.isChinaPhoneLegal( loginId )||EmailCheck.checkEmail(loginId)) {
                    //发送手机号密码信息
                    presenter.sendLoginMsg( loginId, userPwd );
                    showLoading();
                } else {
                    showToast( "账号未注册" );
                }
                break;


            case R.id.mLoginQQ:
                // Starts UMeng authorisation for QQ; the result reaches authListenerQQ after
                // onActivityResult passes it to the SDK.
                UMShareAPI.get( this ).getPlatformInfo( this, SHARE_MEDIA.QQ,authListenerQQ );
                break;
            case R.id.mLoginWX:
                UMShareAPI.get( this ).getPlatformInfo( this, SHARE_MEDIA.WEIXIN,authListenerWEIXIN );
                break;
            case R.id.mLoginWB:
                showToast( "该功能暂未开放" );
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any other key returns false without calling super, so it gets no default handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent( this,MainActivity.class );
            intent.putExtra( "type",3 );
            startActivity( intent );
            finish();
            overridePendingTransition( R.anim.ani_left_into,R.anim.ani_right_out );
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult( requestCode,resultCode,data );
        // Hands each activity result to the UMeng SDK, which delivers the platform login outcome
        // to the auth listeners.
        UMShareAPI.get( this ).onActivityResult( requestCode,resultCode,data );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
    }

    UMAuthListener authListenerSINA = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform,int action,Map<String, String> data) {
            Toast.makeText( LoginActivity.this,"成功了",Toast.LENGTH_LONG ).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform,int action,Throwable t) {
            Toast.makeText( LoginActivity.this,"失败：" + t.getMessage(),Toast.LENGTH_LONG ).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform,int action) {
            Toast.makeText( LoginActivity.this,"取消了",Toast.LENGTH_LONG ).show();
        }
    };

    UMAuthListener authListenerQQ = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Stores the platform uid for showLoginQQmsg to use, then asks the presenter to check
            // whether it is linked to an account; no loading dialog is shown for this request.
            uid = data.get("uid");
            //校验是否关联
            presenter.sendLoginQQmsg("qq",uid );
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText( LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText( LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    UMAuthListener authListenerWEIXIN = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Same as the QQ path but tagged "wechat", so the reply is handled by
            // showLoginWeCharmsg.
            uid = data.get("uid");
            presenter.sendLoginWeCharmsg("wechat",uid );
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText( LoginActivity.this, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText( LoginActivity.this, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void showLoginMsg(LoginData data) {
        // Loading is dismissed before the code is checked, so the dialog closes on every reply.
        dismissLoading();
        LogUtil.e("lin",data.getMsg());
        // Only code "200" saves the login, passing the password re-read from the field. Any other
        // code shows a fixed wrong-credentials toast instead of the server message.
        if (data.getCode().equals("200")){
            showToast(data.getMsg());
            LoginUtils.LoginDataPreservation(LoginActivity.this,data,mLoginPassword.getText().toString().trim());
        }else {
            showToast("账号密码错误");
        }

    }

    @Override
    public void showLoginQQmsg(LoginQQBean bean) {
            if (bean.getCode().equals("200")){
                // Type "0" opens AssociatedAccountActivity with the stored uid and "qq" as the
                // platform; any other type saves the returned login through LoginUtils. Replies
                // without "200" produce no feedback at all.
                if (bean.getData().getType().equals("0")){

                    Intent intent1 = new Intent( this,AssociatedAccountActivity.class );
                    intent1.putExtra( "uid", uid);
                    intent1.putExtra( "platform", "qq" );
                    startActivity( intent1 );
                    overridePendingTransition( R.anim.ani_right_get_into,R.anim.ani_left_sign_out );
                }else {
                    LoginUtils.LoginQQDataPreservation(LoginActivity.this,bean);
                }
            }

    }

    @Override
    public void showLoginWeCharmsg(LoginQQBean bean) {
        if (bean.getCode().equals("200")){
            // Mirrors showLoginQQmsg with "wechat" as the platform; saving also goes through
            // LoginQQDataPreservation, which takes the same LoginQQBean type.
            if (bean.getData().getType().equals("0")){
                Intent intent1 = new Intent( this,AssociatedAccountActivity.class );
                intent1.putExtra( "uid", uid);
                intent1.putExtra( "platform", "wechat" );
                startActivity( intent1 );
                overridePendingTransition( R.anim.ani_right_get_into,R.anim.ani_left_sign_out );
            }else {
                LoginUtils.LoginQQDataPreservation(LoginActivity.this,bean);
            }
        }
    }

    @Override
    public void throwable(String message) {
        // Shows a generic network toast, closes loading and logs the raw message under the
        // Response tag.
        showToast("网络异常");
        dismissLoading();
        LogUtil.e("Response",message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMeng share instance tied to this activity when the activity is destroyed.
        if (UMShareAPI.get(this)!=null){
            UMShareAPI.get(this).release();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }
}
