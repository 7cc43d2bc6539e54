/*
 * Gson target for LiveStreamingMsg: a String code, a message, and data with a type flag and one
 * ListBean. The list key holds a single object despite its name. That object gives a title, an
 * image, three text blocks, a number and a time text.
 */
package com.obvimex.www.bean;

/**
 * The live session: data.type "1" while it is on air, data.list describes it.
 */
public class LiveStreamingBean {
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
         * Compare with "1".equals(type), which is false for null, rather than with ==.
         */
        private String type;
        /**
         * A JSON object. Gson fails if the server sends an array here.
         */
        private ListBean list;

        public String getType() {
            return type;
        }

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            private String img;
            private String content;
            private String living_content;
            private String jiangshi_content;
            /**
             * An int, so an absent key reads as 0.
             */
            private int living_number;
            /**
             * Time kept as the server's text.
             */
            private String living_time;

            public String getTitle() {
                return title;
            }

            public String getImg() {
                return img;
            }

            public String getContent() {
                return content;
            }

            public String getLiving_content() {
                return living_content;
            }

            public String getJiangshi_content() {
                return jiangshi_content;
            }

            public int getLiving_number() {
                return living_number;
            }

            public String getLiving_time() {
                return living_time;
            }

        }

    }
}
