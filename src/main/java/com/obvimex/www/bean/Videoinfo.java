/*
 * Gson target for getVideoInfo: an int code, a message, and data with the site prefix and a nested
 * VideoBean. Its fields match ClinicalDetailBean one to one, but the classes are separate, so a
 * change to one reply shape has to be made in its own class.
 */
package com.obvimex.www.bean;

/**
 * A doctor's video in detail; the file's address is data.siteurl + data.video.video.
 */
public class Videoinfo {
    /**
     * An int, unlike LoginData's String code, so compare with 200, not "200".
     */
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
        private VideoBean video;

        public String getSiteurl() {
            return siteurl;
        }

        public VideoBean getVideo() {
            return video;
        }

        public static class VideoBean {
            private String title;
            private String image;
            /**
             * e.g. siteurl "S/" and video "m/3.mp4" give "S/m/3.mp4".
             */
            private String video;
            private String createtime;
            private int hits;
            /**
             * Gson maps the snake-case key by field name.
             */
            private String detail_desc;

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

        }

    }
}
