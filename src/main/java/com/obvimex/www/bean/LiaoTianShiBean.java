/*
 * Mutable holder of three strings, userName, userXinXi and userImage, all set together by the
 * constructor and changed one at a time through setters. No values are checked, so any field may
 * be null.
 */
package com.obvimex.www.bean;

public class LiaoTianShiBean {

    private String userName;
    private String userXinXi;
    private String userImage;

    public LiaoTianShiBean(String userName, String userXinXi, String userImage) {
        this.userName = userName;
        this.userXinXi = userXinXi;
        this.userImage = userImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserXinXi() {
        return userXinXi;
    }

    public void setUserXinXi(String userXinXi) {
        this.userXinXi = userXinXi;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
