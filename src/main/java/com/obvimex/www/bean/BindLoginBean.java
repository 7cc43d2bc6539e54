/*
 * Gson target for the bindLogin reply. data reuses LoginData's account shape, so a bound login can
 * be handled like a normal one.
 */
package com.obvimex.www.bean;

/**
 * Bind-login reply: code "200" and the bound account.
 */
public class BindLoginBean {
    private String code;
    private String msg;
    private LoginData.DataBean data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginData.DataBean getData() {
        return data;
    }
}
