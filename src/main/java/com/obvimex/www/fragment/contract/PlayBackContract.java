/*
 * Pairs a view that receives a PlayBackBean with a presenter that requests one page, given by page
 * number and page size.
 */
package com.obvimex.www.fragment.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.PlayBackBean;

public interface PlayBackContract {

    interface View extends BaseView {
        void showPlayBackMsg(PlayBackBean modle);
    }

    interface  Presenter extends BasePresenter<View> {
        void sendPlayBackMsg(int page, int perPage);
    }
}
