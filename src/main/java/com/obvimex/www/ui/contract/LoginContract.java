/*
 * Declares the login screen's view callbacks and the presenter requests that feed them. There is
 * one password login and two third-party logins keyed by platform and openid, and each is answered
 * by its own view method.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.LoginData;
import com.obvimex.www.bean.LoginQQBean;

/**
 * 登录的 MVP模式的V和P层
 */
public interface LoginContract {
    interface View extends BaseView {
        void showLoginMsg(LoginData bean);
        void showLoginQQmsg(LoginQQBean loginQQBean);
        void showLoginWeCharmsg(LoginQQBean loginQQBean);
    }

    interface Presenter extends BasePresenter<LoginContract.View> {
        void sendLoginMsg(String mobile, String pwd);
        void sendLoginQQmsg(String platform, String openid);
        void sendLoginWeCharmsg(String platform, String openid);
    }
}
