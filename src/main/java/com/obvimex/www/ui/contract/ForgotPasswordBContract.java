package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.SendMsgData;

/**
 * Links the second forgot-password step to its presenter.
 */
public interface ForgotPasswordBContract {
    interface View extends BaseView {
        void showMsg(SendMsgData data);

    }

    interface Presenter extends BasePresenter<View> {
        /**
         * Sends the tel and the code received by SMS.
         */
        void judgeMsg(String tel, String code);
    }

}
