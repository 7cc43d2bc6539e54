/*
 * Collects form fields in insertion order for RequestCenter.postRequest.
 */
package com.belvarex.myapplication.okhttp.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The form fields of a request.
 */
public class RequestParams {
    public final Map<String, String> urlParams = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(String key, String value) {
        put(key, value);
    }

    public void put(String key, String value) {
        // Null keys or values are dropped; a repeated key replaces the value but keeps its first
        // position.
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }
}
