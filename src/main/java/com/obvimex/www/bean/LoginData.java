/*
 * Gson target for loginMsg, and also the account shape reused by BindLoginBean and LoginQQBean's
 * list. The code is a String, so success is tested with "200".equals(code). data holds the
 * profile, the approval fields, yun_accid and yun_token.
 */
package com.obvimex.www.bean;

/**
 * Login reply: code "200" and the account.
 */
public class LoginData {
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
         * ApiService calls take the id as text, so it is sent as its decimal string, e.g. 57
         * becomes "57".
         */
        private int id;
        private String username;
        private String email;
        private String tel;
        /**
         * personalMsg takes sex as a String, so an update sends the decimal text, e.g. 1 becomes
         * "1".
         */
        private int sex;
        private String avatar;
        private String city;
        private String introduce;
        private String createtime;
        /**
         * An absent key leaves 0, which cannot be told apart from a 0 the server sent.
         */
        private int approve_status;
        private String approve_title;
        /**
         * yun_accid and yun_token are kept as plain strings, exactly as sent.
         */
        private String yun_accid;
        private String yun_token;

        public int getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getEmail() {
            return email;
        }

        public String getTel() {
            return tel;
        }

        public int getSex() {
            return sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCity() {
            return city;
        }

        public String getIntroduce() {
            return introduce;
        }

        public String getCreatetime() {
            return createtime;
        }

        public int getApprove_status() {
            return approve_status;
        }

        public String getApprove_title() {
            return approve_title;
        }

        public String getYun_accid() {
            return yun_accid;
        }

        public String getYun_token() {
            return yun_token;
        }

    }
}
