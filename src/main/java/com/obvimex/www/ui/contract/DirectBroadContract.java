/*
 * Declares a view that receives the replies to a URL request and to a LiaoTianShi request, and a
 * presenter that sends the second with headers and fields supplied by the caller.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.DirectBroadBean;
import com.obvimex.www.bean.DuLiLiaoTianShiBean;

import java.util.Map;

public interface DirectBroadContract {

    interface View extends BaseView {
        void showUrlMsg(DirectBroadBean data);

        void showLiaoTianShi(DuLiLiaoTianShiBean data);
    }

    interface Presenter extends BasePresenter<View> {
        void sendUrlMsg();

        void sendLiaoTianShi(Map<String, String> headers,Map<String, Object> fields);
    }

}
