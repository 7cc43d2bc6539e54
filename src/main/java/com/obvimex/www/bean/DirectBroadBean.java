/*
 * Gson target for DirectBroadUrlMsg: a String code, a message and a data object with one field.
 */
package com.obvimex.www.bean;

/**
 * The live session's stream address.
 */
public class DirectBroadBean {
    private String code;
    private String msg;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Used as the stream address. It is null if data or the key is absent.
         */
        private String httpPullUrl;

        public String getHttpPullUrl() {
            return httpPullUrl;
        }

    }
}
