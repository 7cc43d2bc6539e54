/*
 * Declares a view that receives the reply to a request made with a tel and a type, and the
 * presenter that sends it.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.SendMsgData;

public interface ForgotPasswordAContract {
    interface View extends BaseView {
        void showMsg(SendMsgData data);
    }

    interface Presenter extends BasePresenter<View> {
        void sendMsg(String tel, String type);
    }

}
