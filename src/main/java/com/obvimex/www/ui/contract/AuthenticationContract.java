/*
 * Declares a view that receives the reply to an upload of an id plus three image files, and the
 * presenter that sends it.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.SendMsgData;

import java.io.File;

public interface AuthenticationContract {
    interface View extends BaseView {
        void showAuthenticationMsg(SendMsgData data);
    }

    interface Presenter extends BasePresenter<View> {
        void sendAuthenticationMsg(String id, File card_just, File card_against, File work, String type);
    }

}
