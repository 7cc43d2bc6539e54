package com.obvimex.www.bean;

/**
 * One row of the viewers page: a chat room member, whether it is muted, and whether this user may
 * mute it (creatorme).
 */
public class GuanKanBean {
    private String nick;
    private String avatar;
    private boolean muted;
    private boolean creatorme;
    private String account;

    public GuanKanBean(String nick, String avatar, boolean muted, boolean creatorme, String account) {
        this.nick = nick;
        this.avatar = avatar;
        this.muted = muted;
        this.creatorme = creatorme;
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isCreatorme() {
        return creatorme;
    }

    public String getAccount() {
        return account;
    }
}
