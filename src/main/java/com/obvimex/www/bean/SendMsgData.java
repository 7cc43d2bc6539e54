package com.obvimex.www.bean;

/**
 * A reply that carries only a code ("200" success) and a message.
 */
public class SendMsgData {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
