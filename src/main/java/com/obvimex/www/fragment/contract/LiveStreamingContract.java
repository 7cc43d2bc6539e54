/*
 * Pairs a view that receives a LiveStreamingBean with a presenter that takes no request arguments
 * and attaches that view.
 */
package com.obvimex.www.fragment.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.LiveStreamingBean;

public interface LiveStreamingContract {

    interface View extends BaseView {
        void showLiveStreamingMsg(LiveStreamingBean bean);
    }


    interface Presenter extends BasePresenter<View> {

        void sendLiveStreamingMsg();

    }
}
