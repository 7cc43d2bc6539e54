/*
 * Gson target for a list of clinical exchanges. It holds an int code, a message, and data with the
 * site prefix and one ExchangeBean per item (id, title, image path, creation time text, hits).
 */
package com.obvimex.www.bean;

import java.util.List;

/**
 * A page of clinical exchanges; image paths are relative to data.siteurl.
 */
public class ClinicalBean {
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
         * Prefix for every ExchangeBean.image, joined by plain concatenation, e.g. "S/" +
         * "up/a.jpg" gives "S/up/a.jpg".
         */
        private String siteurl;
        /**
         * null, not empty, when the reply has no exchange key. An empty JSON array gives an empty
         * list.
         */
        private List<ExchangeBean> exchange;

        public String getSiteurl() {
            return siteurl;
        }

        public List<ExchangeBean> getExchange() {
            return exchange;
        }

        public static class ExchangeBean {
            private int id;
            private String title;
            private String image;
            /**
             * Kept as the server's text and not parsed here.
             */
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

            public String getCreatetime() {
                return createtime;
            }

            public int getHits() {
                return hits;
            }

        }

    }
}
