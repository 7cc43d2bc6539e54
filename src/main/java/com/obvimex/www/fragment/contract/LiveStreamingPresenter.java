/*
 * Loads live streaming data, with no parameters, through the RetrofitUtils service and passes it
 * to the attached view; attachView must come before sendLiveStreamingMsg. Work runs on the io
 * scheduler and callbacks on the main thread, and a failure reaches throwable as the exception's
 * toString text. Every request joins the subscription set that detachView clears.
 */
package com.obvimex.www.fragment.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.LiveStreamingBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveStreamingPresenter implements LiveStreamingContract.Presenter {

    private LiveStreamingContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void sendLiveStreamingMsg() {
        subscriptions.add(RetrofitUtils.getInstence()
                .getAService()
                .LiveStreamingMsg()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveStreamingBean>() {
                    @Override
                    public void call(LiveStreamingBean modle) {
                        view.showLiveStreamingMsg(modle);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }

    @Override
    public void attachView(LiveStreamingContract.View t) {
        view = t;
    }

    @Override
    public void detachView() {
        view = null;
        // Pending requests are cancelled rather than the set being closed, so this presenter can
        // take new requests after another attachView.
        subscriptions.clear();
    }
}
