package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.SendMsgData;

/**
 * Links the third forgot-password step to its presenter.
 */
public interface ForgotPasswordCContract {
    interface View extends BaseView {
        void showMsg(SendMsgData data);

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Takes a tel and a new password, and the reply comes back through showMsg.
         */
        void sendMsg(String tel, String password);
    }

}
