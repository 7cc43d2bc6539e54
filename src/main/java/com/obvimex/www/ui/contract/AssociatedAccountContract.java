/*
 * Declares the view and presenter sides of a screen that requests a message for a tel, checks a
 * tel and code pair, and binds a login from a map; each presenter call has a matching show method
 * on the view.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.BindLoginBean;
import com.obvimex.www.bean.SendMsgData;

import java.util.Map;

public interface AssociatedAccountContract {
    interface View extends BaseView {
        void showMsg(SendMsgData data);

        void showjudgeMsg(SendMsgData data);

        void showBindLogin(BindLoginBean data);
    }

    interface Presenter extends BasePresenter<View> {
        void sendMsg(String tel, String type);

        void judgeMsg(String tel, String code);

        void sendBindLogin(Map<String, Object> map);
    }

}
