/*
 * Declares the main screen's contract. The presenter asks for version update info and downloads a
 * new package by address, and the view receives the parsed update data and the raw response body.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.baselin.BasePresenter;
import com.obvimex.www.baselin.BaseView;
import com.obvimex.www.bean.VersionUpdateBean;

import okhttp3.ResponseBody;

/**
 * 主界面的 MVP模式的V和P层
 */
public interface MainContract {
    interface View extends BaseView {

        void receiveUpdate(VersionUpdateBean resultData);

        void receiveNewApk(ResponseBody responseBody);
    }

    interface Presenter extends BasePresenter<View> {

        void sendOutUpdate();

        void sendNewApk(String downloadAddress);

    }
}
