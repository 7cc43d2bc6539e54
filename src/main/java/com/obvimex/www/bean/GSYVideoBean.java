/*
 * Gson target for GSYVideoMsg: an int code, a message, and a flat data object with the site prefix
 * and one video's id, title, cover, video path and hits.
 */
package com.obvimex.www.bean;

/**
 * One doctor's video for the player page; the file's address is data.siteurl + data.video.
 */
public class GSYVideoBean {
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
        private int id;
        private String title;
        private String image;
        /**
         * A relative path, joined to siteurl by concatenation, e.g. "S/" + "v.mp4" gives
         * "S/v.mp4".
         */
        private String video;
        private int hits;

        public String getSiteurl() {
            return siteurl;
        }

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getVideo() {
            return video;
        }

        public int getHits() {
            return hits;
        }

    }
}
