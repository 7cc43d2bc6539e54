/*
 * Sends a single discussion request with headers and parameters supplied by the caller and passes
 * the DuLiLiaoTianShiBean reply to the attached view. Unlike the other presenters here, it gets
 * its service from WangYiYunXinUtils instead of RetrofitUtils. The request runs on the io
 * scheduler, reports on the Android main thread and is held in a subscription set that detachView
 * clears.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.WangYiYunXinUtils;
import com.obvimex.www.bean.DuLiLiaoTianShiBean;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 讨论 MVP的P层
 */
public class TaoLunPresenter implements TaoLunContract.Presenter {
    private TaoLunContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void sendLiaoTianShi(Map<String, String> header, Map<String, Object> params) {
        // Both maps are passed to duLiLiaoTianShi as given. This presenter adds no headers or
        // parameters of its own.
        subscriptions.add(WangYiYunXinUtils.getInstence().getAService().duLiLiaoTianShi(header, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DuLiLiaoTianShiBean>() {
                    @Override
                    public void call(DuLiLiaoTianShiBean bean) {
                        view.showLiaoTianShi(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }

    @Override
    public void attachView(TaoLunContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
        subscriptions.clear();
    }
}
