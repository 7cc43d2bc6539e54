/*
 * Pairs a view that receives a GSYVideoBean with a presenter that requests one by id and attaches
 * that view.
 */
package com.obvimex.www.fragment.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.GSYVideoBean;

public interface GSYVideoContract {

    interface View extends BaseView {
        void showGSYVideoMsg(GSYVideoBean modle);
    }

    interface  Presenter extends BasePresenter<View> {
        void sendGSYVideoMsg(String id);
    }
}
