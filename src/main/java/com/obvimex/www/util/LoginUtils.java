/*
 * Saves a logged-in user's profile into SPManager preferences and then signs in through the NIM
 * SDK's AuthService. Three entry points take different server response beans, copy the same
 * profile fields under the same userMer* keys, reset the "dialog" flag, and then call
 * LoginWangYiYunXin with the stored accid and token. Only a successful SDK login sets userMerState
 * to true and opens MainActivity. Logout sets the state back to false, removes the keys and logs
 * out of the SDK.
 */
package com.obvimex.www.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.belvarex.myapplication.util.LogUtil;
import com.obvimex.www.activity.MainActivity;
import com.obvimex.www.bean.BindLoginBean;
import com.obvimex.www.bean.LoginData;
import com.obvimex.www.bean.LoginQQBean;
import com.obvimex.www.manager.SPManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class LoginUtils {

    /**
     * Only this variant stores the password under userMerPass; the other two leave any earlier
     * value in place. data.getData() must be non-null, or the first getter throws.
     */
    public static void LoginDataPreservation(final Activity activity, LoginData data,String pass) {
        //登录成功,注意获取后台返回数据
        int userMerId = data.getData().getId();
        String userMerName = data.getData().getUsername();
        String userMerEmail = data.getData().getEmail();
        String userMerTel = data.getData().getTel();
        int userMerSex = data.getData().getSex();
        String userMerAvatar = data.getData().getAvatar();
        Object userMerCity = data.getData().getCity();
        Object userMerIntroduce = data.getData().getIntroduce();
        String userMerCreatetime = data.getData().getCreatetime();
        int userMerApprove = data.getData().getApprove_status();
        Object userMerApprove_title = data.getData().getApprove_title();
        String userMerToken = data.getData().getYun_token();
        String userMerAccid = data.getData().getYun_accid();
        //存储数据
        SPManager.getInstance().putInt("userMerId",userMerId);
        SPManager.getInstance().putString("userMerName",userMerName);
        SPManager.getInstance().putString("userMerEmail",userMerEmail);
        SPManager.getInstance().putString("userMerTel",userMerTel);
        SPManager.getInstance().putInt("userMerSex",userMerSex);
        SPManager.getInstance().putString("userMerAvatar",userMerAvatar);
        // City, introduction and approve title are plain Objects stored through "" + value, so a
        // null is saved as the text "null", never as a real null.
        SPManager.getInstance().putString("userMerCity", "" + userMerCity);
        SPManager.getInstance().putString("userMerIntroduce", "" + userMerIntroduce);
        SPManager.getInstance().putString("userMerCreatetime",userMerCreatetime);
        SPManager.getInstance().putInt("userMerApprove",userMerApprove);
        SPManager.getInstance().putString("userMerApprove_title", "" + userMerApprove_title);
        SPManager.getInstance().putString("userMerPass",pass);
        SPManager.getInstance().putString("userMerToken",userMerToken);
        SPManager.getInstance().putString("userMerAccid",userMerAccid);

        SPManager.getInstance().putBoolean("dialog", false);


        // The preferences are already written when the SDK login starts, so they stay even if that
        // login fails; only the success callback changes userMerState.
        LoginWangYiYunXin(activity,userMerToken,userMerAccid);

    }

    public static void LoginQQDataPreservation(final Activity activity, LoginQQBean data) {
        //登录成功,注意获取后台返回数据
        LoginQQBean.DataBean.ListBean userListBean = data.getData().getList();
        // In the QQ response the profile sits one level deeper, under getData().getList().
        int userMerId = userListBean.getId();
        String userMerName = userListBean.getUsername();
        String userMerEmail = userListBean.getEmail();
        String userMerTel = userListBean.getTel();
        int userMerSex = userListBean.getSex();
        String userMerAvatar = userListBean.getAvatar();
        Object userMerCity = userListBean.getCity();
        Object userMerIntroduce = userListBean.getIntroduce();
        String userMerCreatetime = userListBean.getCreatetime();
        int userMerApprove = userListBean.getApprove_status();
        Object userMerApprove_title = userListBean.getApprove_title();
        String userMerToken = userListBean.getYun_token();
        String userMerAccid = userListBean.getYun_accid();
        //存储数据
        SPManager.getInstance().putInt("userMerId",userMerId);
        SPManager.getInstance().putString("userMerName",userMerName);
        SPManager.getInstance().putString("userMerEmail",userMerEmail);
        SPManager.getInstance().putString("userMerTel",userMerTel);
        SPManager.getInstance().putInt("userMerSex",userMerSex);
        SPManager.getInstance().putString("userMerAvatar",userMerAvatar);
        SPManager.getInstance().putString("userMerCity", "" + userMerCity);
        SPManager.getInstance().putString("userMerIntroduce", "" + userMerIntroduce);
        SPManager.getInstance().putString("userMerCreatetime",userMerCreatetime);
        SPManager.getInstance().putInt("userMerApprove",userMerApprove);
        SPManager.getInstance().putString("userMerApprove_title", "" + userMerApprove_title);
        SPManager.getInstance().putString("userMerToken",userMerToken);
        SPManager.getInstance().putString("userMerAccid",userMerAccid);
        SPManager.getInstance().putBoolean("dialog", false);

        LoginWangYiYunXin(activity,userMerToken,userMerAccid);

    }

    //关联登录
    public static void LoginRelationDataPreservation(final Activity activity, BindLoginBean data) {
        //登录成功,注意获取后台返回数据
        int userMerId = data.getData().getId();
        // The bound-account response has the same shape as LoginData but no password, so
        // userMerPass is left untouched.
        String userMerName = data.getData().getUsername();
        String userMerEmail = data.getData().getEmail();
        String userMerTel = data.getData().getTel();
        int userMerSex = data.getData().getSex();
        String userMerAvatar = data.getData().getAvatar();
        Object userMerCity = data.getData().getCity();
        Object userMerIntroduce = data.getData().getIntroduce();
        String userMerCreatetime = data.getData().getCreatetime();
        int userMerApprove = data.getData().getApprove_status();
        Object userMerApprove_title = data.getData().getApprove_title();
        String userMerToken = data.getData().getYun_token();
        String userMerAccid = data.getData().getYun_accid();
        //存储数据
        SPManager.getInstance().putInt("userMerId",userMerId);
        SPManager.getInstance().putString("userMerName",userMerName);
        SPManager.getInstance().putString("userMerEmail",userMerEmail);
        SPManager.getInstance().putString("userMerTel",userMerTel);
        SPManager.getInstance().putInt("userMerSex",userMerSex);
        SPManager.getInstance().putString("userMerAvatar",userMerAvatar);
        SPManager.getInstance().putString("userMerCity", "" + userMerCity);
        SPManager.getInstance().putString("userMerIntroduce", "" + userMerIntroduce);
        SPManager.getInstance().putString("userMerCreatetime",userMerCreatetime);
        SPManager.getInstance().putInt("userMerApprove",userMerApprove);
        SPManager.getInstance().putString("userMerApprove_title", "" + userMerApprove_title);
        SPManager.getInstance().putString("userMerToken",userMerToken);
        SPManager.getInstance().putString("userMerAccid",userMerAccid);
        SPManager.getInstance().putBoolean("dialog", false);

        LoginWangYiYunXin(activity,userMerToken,userMerAccid);

    }

    //登录网易云信
    public static void LoginWangYiYunXin(final Activity activity, String userMerToken, String userMerAccid){
        //此处去登录网易云信
        LoginInfo info = new LoginInfo(userMerAccid, userMerToken);
        // LoginInfo takes the account id first and the token second, the reverse of this method's
        // parameter order.
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    // Runs when the SDK reports success: it marks the user as logged in, opens
                    // MainActivity with extra "type" set to 3, and finishes the calling activity
                    // so Back does not return to it.
                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.e("lin","登录网易云成功"+userMerAccid);
                        SPManager.getInstance().putBoolean("userMerState",true);
                        //在核对成功用户信息后网易云登录时再登录
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("type", 3);
                        activity.startActivity(intent);
                        activity.finish();
                    }

                    // Failures and exceptions only log and show a toast; the stored profile and
                    // userMerState are left as they were.
                    @Override
                    public void onFailed(int code) {
                        Log.e("Response", "登录失败"+code+":"+userMerAccid);
                        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e("Response", "登录失败:"+userMerAccid);
                        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                };
        // login returns at once, and the outcome arrives later through the callback.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    //注销登录
    public static  void Logout(){
        // userMerState is set to false rather than removed, so readers see an explicit logged-out
        // value.
        SPManager.getInstance().putBoolean("userMerState",false);
        SPManager.getInstance().remove("userMerId");
        SPManager.getInstance().remove("userMerName");
        SPManager.getInstance().remove("userMerEmail");
        SPManager.getInstance().remove("userMerTel");
        SPManager.getInstance().remove("userMerSex");
        SPManager.getInstance().remove("userMerAvatar");
        SPManager.getInstance().remove("userMerCity");
        SPManager.getInstance().remove("userMerIntroduce");
        SPManager.getInstance().remove("userMerCreatetime");
        SPManager.getInstance().remove("userMerApprove");
        SPManager.getInstance().remove("userMerApprove_title");
        SPManager.getInstance().remove("userMerPass");
        // userMerSiteurl, creator, creatorme, mutedme and muted are cleared too, although the
        // login methods here never write them; "dialog" is not removed.
        SPManager.getInstance().remove("userMerSiteurl");
        SPManager.getInstance().remove("userMerToken");
        SPManager.getInstance().remove("userMerAccid");
        SPManager.getInstance().remove("creator");

        SPManager.getInstance().remove("creatorme");
        SPManager.getInstance().remove("mutedme");
        SPManager.getInstance().remove("muted");


        // The local preferences are cleared before the SDK logout call is made.
        NIMClient.getService(AuthService.class).logout();
        LogUtil.e("lin","网易云信注销接口");
    }


}
