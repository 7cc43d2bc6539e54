/*
 * Gson target for both sendTwoMsg and sendSearchMsg. It holds an int code, a message, and data
 * with the site prefix, a banner list and a video list. Each banner has a title, image path, type,
 * url and video_id. Each video has an id, title, cover and video paths, a time text and hits.
 */
package com.obvimex.www.bean;

import java.util.List;

/**
 * Doctors' videos (a page or search hits) with the banners; image paths are relative to data.siteurl.
 */
public class Doctorlist {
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
        /**
         * Prefix for banner and video paths, joined by concatenation, e.g. "S/" + "b/1.png".
         */
        private String siteurl;
        private List<BannerBean> banner;
        /**
         * null when the key is missing, as opposed to an empty list for [].
         */
        private List<VideosBean> videos;

        public String getSiteurl() {
            return siteurl;
        }

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<VideosBean> getVideos() {
            return videos;
        }

        public static class BannerBean {
            private String title;
            private String image;
            private int type;
            private String url;
            /**
             * 0 when the JSON lacks the key, since Gson leaves an absent int at its default.
             */
            private int video_id;

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public int getVideo_id() {
                return video_id;
            }

        }

        public static class VideosBean {
            private int id;
            private String title;
            private String image;
            /**
             * Relative like image. It becomes a playable address only after siteurl is put in
             * front.
             */
            private String video;
            /**
             * Text as sent by the server, not parsed here.
             */
            private String time;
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

            public String getVideo() {
                return video;
            }

            public String getTime() {
                return time;
            }

            public int getHits() {
                return hits;
            }

        }

    }
}
