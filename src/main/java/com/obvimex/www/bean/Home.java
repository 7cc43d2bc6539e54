/*
 * Gson target that holds only banners, each with a title and an image path. Unlike Doctorlist's
 * banners, these carry no type, url or video id.
 */
package com.obvimex.www.bean;

import java.util.List;

/**
 * The live page's banners; image paths are relative to data.siteurl.
 */
public class Home {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String siteurl;
        /**
         * null when the key is missing, empty when the server sends [].
         */
        private List<BannerBean> banner;

        public String getSiteurl() {
            return siteurl;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public static class BannerBean {
            private String title;
            private String image;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

        }

    }
}
