package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.Doctorlist;
import com.obvimex.www.bean.HuiFangSouSuoBean;

/**
 * 搜索框 MVP的V和P层
 */
public interface SearchBoxContract {
    interface View extends BaseView {
        void showMsg(Doctorlist doctorlist);

        void showHuiFangMsg(HuiFangSouSuoBean huiFangSouSuoBean);
    }

    interface Presenter extends BasePresenter<View> {
        /**
         * huiFang picks both the endpoint and the callback: true answers through showHuiFangMsg, false
         * through showMsg.
         */
        void sendMsg(String key_word, boolean huiFang);
    }
}
