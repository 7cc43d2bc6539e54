/*
 * Declares the discussion screen's contract. The presenter sends request headers and parameters as
 * maps, and the view receives the resulting DuLiLiaoTianShiBean.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.DuLiLiaoTianShiBean;

import java.util.Map;

/**
 * 讨论 MVP的V和P层
 */
public interface TaoLunContract {
    interface View extends BaseView {
        void showLiaoTianShi(DuLiLiaoTianShiBean bean);
    }

    interface Presenter extends BasePresenter<View> {
        void sendLiaoTianShi(Map<String, String> header, Map<String, Object> params);
    }
}
