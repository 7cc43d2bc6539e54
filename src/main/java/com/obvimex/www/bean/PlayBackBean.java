/*
 * Gson target for playBackMsg: a String code, a message, and data as a bare list. Each entry is
 * one video with id, title, image path, two time texts and hits.
 */
package com.obvimex.www.bean;

import java.util.List;

/**
 * A page of playback videos; image paths are relative to the site root.
 */
public class PlayBackBean {
    private String code;
    private String msg;
    /**
     * null if data is missing, and an empty list if the server sends [].
     */
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String title;
        private String image;
        /**
         * time and createtime are both plain strings. This class neither parses nor relates them.
         */
        private String time;
        private String createtime;
        private int hits;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getTime() {
            return time;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getHits() {
            return hits;
        }

    }
}
