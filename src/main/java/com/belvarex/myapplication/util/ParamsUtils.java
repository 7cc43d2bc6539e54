/*
 * Packs request parameters into a single "row" parameter that holds their JSON, Base64-encoded.
 */
package com.belvarex.myapplication.util;

import android.util.Log;

import com.belvarex.myapplication.adutil.Base64;
import com.belvarex.myapplication.okhttp.request.RequestParams;
import com.google.gson.Gson;

public class ParamsUtils {

    private static String toJson(RequestParams params){
        String json =new Gson().toJson(params);
        return Base64.encode(json);
    }

    /**
     * Returns a new RequestParams with that one entry; the input is serialized twice, once for the
     * info log and once for the value.
     */
    public static RequestParams addRow(RequestParams params){
        RequestParams param = new RequestParams();
        Log.i("ParamsUtils",toJson(params));
        param.put("row",toJson(params));
        return param;
    }
}
