/*
 * Issues two unrelated requests: sendUrlMsg goes through the RetrofitUtils service and
 * sendLiaoTianShi through the WangYiYunXinUtils service, each on the io scheduler, with the reply
 * handed to the view on the main thread. Both share one subscription set, so detachView cancels
 * either one still running. Errors from both end in view.throwable as text.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.api.WangYiYunXinUtils;
import com.obvimex.www.bean.DirectBroadBean;
import com.obvimex.www.bean.DuLiLiaoTianShiBean;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DirectBroadPresenter implements DirectBroadContract.Presenter {

    private DirectBroadContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(DirectBroadContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        subscriptions.clear();
    }

    @Override
    public void sendUrlMsg() {

        // Takes no arguments, so the request is defined entirely by the service method
        // DirectBroadUrlMsg.
        subscriptions.add(RetrofitUtils.getInstence().getAService().DirectBroadUrlMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DirectBroadBean>() {
                    @Override
                    public void call(DirectBroadBean data) {
                        view.showUrlMsg(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }))
        ;
    }

    @Override
    public void sendLiaoTianShi(Map<String, String> headers, Map<String, Object> fields) {
        // headers and fields go to duLiLiaoTianShi unchanged, so the caller must set every header
        // and form value that call needs.
        subscriptions.add(WangYiYunXinUtils
                .getInstence()
                .getAService()
                .duLiLiaoTianShi(headers,fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DuLiLiaoTianShiBean>() {
                    @Override
                    public void call(DuLiLiaoTianShiBean data) {
                        view.showLiaoTianShi(data);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }
}
