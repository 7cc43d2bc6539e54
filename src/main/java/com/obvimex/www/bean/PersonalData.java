package com.obvimex.www.bean;

/**
 * Profile update reply: code "200" when saved.
 */
public class PersonalData {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
