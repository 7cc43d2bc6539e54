/*
 * Thin wrappers that convert objects to and from JSON with a new Gson per call.
 */
package com.belvarex.myapplication.util;

import com.google.gson.Gson;

public class GsonUtil {

    public static String toGson(Object obj) {
        return new Gson().toJson(obj);
    }

    public static <T> T fromJson(String json, Class clazz) {
        return (T) new Gson().fromJson(json, clazz);
    }

}
