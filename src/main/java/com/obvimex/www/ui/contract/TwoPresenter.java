/*
 * Requests one page of a Doctorlist and passes it to the attached view through showTwoMsg. The
 * request is held in a subscription set so that detachView can cancel it. Errors reach the view as
 * the exception's toString().
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.Doctorlist;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * MVP的P层
 */
public class TwoPresenter implements TwoContract.Presenter {
    private TwoContract.View view;
    /**
     * Several page requests can be pending at once and none cancels another. All of them stay in
     * this set until detachView clears it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    public void sendTwoMsg(String page, String size) {

        // page and size go to the service unchanged. The request runs on io, and the
        // Doctorlist is delivered on the main thread.
        subscriptions.add(RetrofitUtils.getInstence().getAService().sendTwoMsg(page,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Doctorlist>() {
                    @Override
                    public void call(Doctorlist doctorlist) {
                        view.showTwoMsg(doctorlist);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
        
    }

    @Override
    public void attachView(TwoContract.View view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        // attachView must run again before the next sendTwoMsg, because the callbacks use view
        // without checking it.
        view=null;
        subscriptions.clear();
    }
}
