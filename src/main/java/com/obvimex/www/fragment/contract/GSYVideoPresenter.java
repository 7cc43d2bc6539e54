/*
 * Fetches a GSYVideoBean by id through the RetrofitUtils service and hands it to the attached
 * view, so attachView must come first. The request runs on the io scheduler, and its result or
 * error comes back on the main thread, the error as its toString text to throwable. detachView
 * nulls the view and cancels every pending request.
 */
package com.obvimex.www.fragment.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.GSYVideoBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GSYVideoPresenter implements GSYVideoContract.Presenter {

    private GSYVideoContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void sendGSYVideoMsg(String id) {
        subscriptions.add(RetrofitUtils.getInstence().getAService().GSYVideoMsg(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GSYVideoBean>() {
                    @Override
                    public void call(GSYVideoBean modle) {
                        view.showGSYVideoMsg(modle);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.throwable(e.toString());
                    }
                }));
    }

    @Override
    public void attachView(GSYVideoContract.View t) {
        view = t;
    }

    @Override
    public void detachView() {
        view = null;
        // clear, unlike unsubscribe, leaves the set usable, so requests made after a later
        // attachView are still tracked.
        subscriptions.clear();
    }
}
