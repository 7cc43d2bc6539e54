package com.obvimex.www.bean;

/**
 * Avatar upload reply: data.head_img is the stored image's path on the site.
 */
public class SaveThePictureBean {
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
        private String head_img;

        public String getHead_img() {
            return head_img;
        }

    }
}
