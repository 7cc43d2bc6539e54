package com.obvimex.www.bean;

/**
 * Third-party login reply: data.type "0" = platform id not bound yet, "1" = bound, data.list is the account.
 */
public class LoginQQBean {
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
        private String type;
        private ListBean list;

        public String getType() {
            return type;
        }

        public ListBean getList() {
            return list;
        }

        /**
         * The account, in the shape of the login reply.
         */
        public static class ListBean extends LoginData.DataBean {
        }
    }
}
