/*
 * Declares the view and presenter of a screen that can register with email, tel, password and
 * username, log in with phone and password, and bind a login from a map, with one show method on
 * the view for each kind of reply.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.BindLoginBean;
import com.obvimex.www.bean.LoginData;
import com.obvimex.www.bean.SendMsgData;

import java.util.Map;

public interface ConfirmRegisterContract {
    interface View extends BaseView {
        void showConfirmRegisterMsg(SendMsgData data);
        void showLoginMsg(LoginData data);
        void showBindLogin(BindLoginBean data);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Sends the email, tel, password and username in this order.
         */
        void sendConfirmRegisterMsg(String email, String tel,  String password, String username);
        void sendLoginMsg(String phone, String password);
        void sendBindLogin(Map<String, Object> map);
    }

}
