package com.obvimex.www.bean;

import java.util.List;

/**
 * The IM provider's answer with a chat room's addresses (code 200 success, else desc says why).
 */
public class DuLiLiaoTianShiBean {
    private int code;
    private String desc;
    private List<String> addr;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
