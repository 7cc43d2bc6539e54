/*
 * Declares a view that receives the reply to a password change, and a presenter that sends the id
 * with the old password and the new one typed twice.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.SendMsgData;

public interface ChangePasswordContract {
    interface View extends BaseView {
        void showUpdatePasswordMsg(SendMsgData data);

    }

    interface Presenter extends BasePresenter<View> {
        void sendUpdatePasswordMsg(String id, String old_password, String password, String re_password);
    }

}
