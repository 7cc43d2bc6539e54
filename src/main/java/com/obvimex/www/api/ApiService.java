/*
 * Declares the backend's HTTP calls as Retrofit methods, which RetrofitUtils turns into a working
 * client. Each method returns an RxJava 1 Observable that sends the request when subscribed and
 * emits the reply converted to the declared bean type. Most calls post form-encoded fields. Two
 * post multipart parts, three are GETs on a fixed path, and downloadFileUrl fetches any absolute
 * address.
 */
package com.obvimex.www.api;

import com.obvimex.www.bean.BindLoginBean;
import com.obvimex.www.bean.DirectBroadBean;
import com.obvimex.www.bean.Doctorlist;
import com.obvimex.www.bean.GSYVideoBean;
import com.obvimex.www.bean.HuiFangSouSuoBean;
import com.obvimex.www.bean.LiveStreamingBean;
import com.obvimex.www.bean.LoginData;
import com.obvimex.www.bean.LoginQQBean;
import com.obvimex.www.bean.PersonalData;
import com.obvimex.www.bean.PlayBackBean;
import com.obvimex.www.bean.SaveThePictureBean;
import com.obvimex.www.bean.SendMsgData;
import com.obvimex.www.bean.VersionUpdateBean;
import com.obvimex.www.bean.Videoinfo;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The app backend's API, relative to RetrofitUtils' base URL. Form fields carry the callers' values in their order.
 */
public interface ApiService {

    /** Logs in with a phone number or an e-mail address as name. */
    @FormUrlEncoded
    @POST("api/user/login")
    Observable<LoginData> loginMsg(@Field("name") String name, @Field("password") String password);

    /** Type "0" in the answer: the platform id is bound to no account yet. */
    @FormUrlEncoded
    @POST("api/user/thirdLogin")
    Observable<LoginQQBean> getQQMsg(@Field("platform") String platform, @Field("openid") String openid);

    /** Sends an SMS code; type "1" registration, "2" password reset. */
    @FormUrlEncoded
    @POST("api/user/sendMsg")
    Observable<SendMsgData> sendMsg(@Field("tel") String tel, @Field("type") String type);

    /**
     * Posts the phone number with the code the user typed. SendMsgData carries only the outcome
     * code and message.
     */
    @FormUrlEncoded
    @POST("api/user/judgeMsg")
    Observable<SendMsgData> judgeMsg(@Field("tel") String tel, @Field("code") String code);

    /**
     * Creates the account from four form fields. The reply is the code-and-message SendMsgData.
     */
    @FormUrlEncoded
    @POST("api/user/register")
    Observable<SendMsgData> confirmRegisterMsg(@Field("email") String email, @Field("tel") String tel,
                                               @Field("password") String password, @Field("username") String username);

    /** Keys: type (1 new account, 2 existing account), platform, openid, tel, email, password. */
    @FormUrlEncoded
    @POST("api/user/bindLogin")
    Observable<BindLoginBean> bindLogin(@FieldMap Map<String, Object> map);

    /**
     * Only the phone number and the new password are sent. No old password or SMS code is part of
     * this request.
     */
    @FormUrlEncoded
    @POST("api/user/forgotPassword")
    Observable<SendMsgData> forgotPasswordMsg(@Field("tel") String tel, @Field("password") String password);

    /**
     * Needs the account id plus the old, new and repeated new password. All four are sent as
     * given, and password is not compared with re_password here.
     */
    @FormUrlEncoded
    @POST("api/user/changePassword")
    Observable<SendMsgData> changePasswordMsg(@Field("id") String id, @Field("old_password") String oldPassword,
                                              @Field("password") String password, @Field("re_password") String rePassword);

    /**
     * Posts all five profile fields in one form. PersonalData returns only a code and message, not
     * the updated profile.
     */
    @FormUrlEncoded
    @POST("api/user/personal")
    Observable<PersonalData> personalMsg(@Field("id") String id, @Field("username") String username, @Field("sex") String sex,
                                         @Field("city") String city, @Field("introduce") String introduce);

    /** Parts: file_name (the image), id. */
    @Multipart
    @POST("api/user/avatar")
    Observable<SaveThePictureBean> saveThePictureMsg(@Part List<MultipartBody.Part> parts);

    /** Parts: id, card_just, card_against, work. */
    @Multipart
    @POST("api/user/authentication")
    Observable<SendMsgData> AuthenticationMsg(@Part List<MultipartBody.Part> parts);

    /**
     * Takes no parameters. The reply's download address is what downloadFileUrl can then fetch.
     */
    @GET("api/index/version")
    Observable<VersionUpdateBean> versionUpdate();

    @Streaming
    @GET
    Observable<ResponseBody> downloadFileUrl(@Url String url);

    /**
     * page and size go as strings here, while playBackMsg sends the same two names as ints. Both
     * end up as form text.
     */
    @FormUrlEncoded
    @POST("api/index/doctorlist")
    Observable<Doctorlist> sendTwoMsg(@Field("page") String page, @Field("size") String size);

    /**
     * Returns the same Doctorlist shape as the list page, so one parser handles both.
     */
    @FormUrlEncoded
    @POST("api/index/search")
    Observable<Doctorlist> sendSearchMsg(@Field("key_word") String keyWord);

    /**
     * The reply's data is a bare list, not an object that holds a list.
     */
    @FormUrlEncoded
    @POST("api/Guser/liveBackSearch")
    Observable<HuiFangSouSuoBean> sendHuiFangSearchMsg(@Field("key_word") String keyWord);

    /**
     * The ints are written as decimal text, e.g. page 2 and size 10 become page=2&size=10.
     */
    @FormUrlEncoded
    @POST("api/Guser/liveBack")
    Observable<PlayBackBean> playBackMsg(@Field("page") int page, @Field("size") int size);

    /**
     * Takes no parameters. The reply tells whether a session is on air and describes it.
     */
    @GET("api/Guser/living")
    Observable<LiveStreamingBean> LiveStreamingMsg();

    /**
     * Videoinfo's code is an int, unlike the String codes of the user endpoints.
     */
    @FormUrlEncoded
    @POST("api/index/videoinfo")
    Observable<Videoinfo> getVideoInfo(@Field("id") String id);

    /**
     * Returns only the stream's pull address, in data.httpPullUrl.
     */
    @GET("api/Guser/liveUrl")
    Observable<DirectBroadBean> DirectBroadUrlMsg();

    /**
     * Uses the same id field as getVideoInfo but a different path and a flatter reply.
     */
    @FormUrlEncoded
    @POST("api/index/gsyvideo")
    Observable<GSYVideoBean> GSYVideoMsg(@Field("id") String id);
}
