/*
 * Gson target for versionUpdate: a String code and message plus data with three strings. All three
 * are kept as text, so comparing versions is left to the caller.
 */
package com.obvimex.www.bean;

/**
 * The app's current release: version name, is_force ("0" optional, else forced) and the APK's address.
 */
public class VersionUpdateBean {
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
        private String android_version;
        /**
         * Test with "0".equals(is_force). Under the rule above, null and any other value count as
         * forced.
         */
        private String is_force;
        private String download_url;

        public String getAndroid_version() {
            return android_version;
        }

        public String getIs_force() {
            return is_force;
        }

        public String getDownload_url() {
            return download_url;
        }

    }
}
