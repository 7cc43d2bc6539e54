package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.SendMsgData;

/**
 * 手机密码注册 MVP模式的V和P层
 */
public interface RegisterContract {

    /**
     * Both callbacks receive SendMsgData. They differ only in which request produced it.
     */
    interface View extends BaseView {
        void showMsg(SendMsgData bean);
        void showjudgeMsg(SendMsgData bean);
    }

    interface Presenter extends BasePresenter<RegisterContract.View> {
        /**
         * Takes the same parameter types as judgeMsg, but the two map to separate service calls.
         */
        void sendMsg(String tel,String type);
        void judgeMsg(String tel,String code);
    }

}
