/*
 * Follows the same lazy-singleton pattern as RetrofitUtils, but against a second host. One
 * Retrofit client, built on the first getInstence() call, implements the nested Service. Its
 * single call posts a chat room request with caller-built headers and form fields, and emits the
 * reply as DuLiLiaoTianShiBean.
 */
package com.obvimex.www.api;

import com.obvimex.www.bean.DuLiLiaoTianShiBean;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Client for the instant-messaging provider's server API (chat room addresses).
 */
public class WangYiYunXinUtils {
    public static final String BASE_URL = "http://api.im-provider.example/";
    private static WangYiYunXinUtils instance;
    /**
     * Kept apart from ApiService because a Retrofit instance has a single base URL.
     */
    private final Service service;

    /** The provider's server calls. */
    public interface Service {
        /** Fields: roomid, accid, clienttype; headers: AppKey, Nonce, CurTime, CheckSum. */
        @FormUrlEncoded
        @POST("nimserver/chatroom/requestAddr.action")
        Observable<DuLiLiaoTianShiBean> duLiLiaoTianShi(@HeaderMap Map<String, String> headers,
                                                        @FieldMap Map<String, Object> fields);
    }

    /**
     * Both maps go out exactly as the caller passes them, so the auth headers must be computed for
     * each request before calling.
     */
    private WangYiYunXinUtils() {
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(Service.class);
    }

    /**
     * synchronized keeps concurrent first calls from creating two instances.
     */
    public static synchronized WangYiYunXinUtils getInstence() {
        if (instance == null) {
            instance = new WangYiYunXinUtils();
        }
        return instance;
    }

    public Service getAService() {
        return service;
    }
}
