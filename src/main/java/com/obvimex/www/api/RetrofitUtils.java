/*
 * Holds one lazily built Retrofit implementation of ApiService for the whole process. Callers
 * reach it through getInstence().getAService().
 */
package com.obvimex.www.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app backend's Retrofit client (Gson bodies, RxJava 1 observables).
 */
public class RetrofitUtils {
    public static final String BASE_URL = "http://www.app-host.example/";
    private static RetrofitUtils instance;
    private final ApiService service;

    private RetrofitUtils() {
        // Gson converts the bodies, and the RxJava adapter lets ApiService methods return
        // Observables.
        service = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * synchronized, so two threads calling at once cannot both see null and build two clients. The
     * client is created on the first call only.
     */
    public static synchronized RetrofitUtils getInstence() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public ApiService getAService() {
        return service;
    }
}
