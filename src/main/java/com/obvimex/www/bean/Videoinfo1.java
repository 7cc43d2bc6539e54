/*
 * Gson target for a playback video's detail: a String code, a message, and a flat data object. It
 * holds title, image, video path, creation time, hits, detail_desc and content. Unlike Videoinfo,
 * there is no siteurl and no nested video object.
 */
package com.obvimex.www.bean;

/**
 * A playback video in detail; createtime is in Unix seconds, paths are relative to the site root.
 */
public class Videoinfo1 {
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
        private String title;
        private String image;
        private String video;
        /**
         * Seconds held as text. For milliseconds, parse and multiply by 1000, e.g. "60" becomes
         * 60000.
         */
        private String createtime;
        private int hits;
        private String detail_desc;
        /**
         * Sits beside detail_desc. This class keeps both untouched.
         */
        private String content;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getHits() {
            return hits;
        }

        public String getDetail_desc() {
            return detail_desc;
        }

        public String getContent() {
            return content;
        }

    }
}
