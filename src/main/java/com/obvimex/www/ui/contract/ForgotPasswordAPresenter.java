/*
 * Sends one message request for a tel and a type through the shared Retrofit service on the io
 * scheduler, then passes the reply to showMsg, or the error text to throwable, on the main thread.
 * detachView drops the view and cancels the request if it is still pending, and the view must be
 * attached before the reply arrives.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.SendMsgData;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForgotPasswordAPresenter implements ForgotPasswordAContract.Presenter {

    private ForgotPasswordAContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(ForgotPasswordAContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        // clear keeps the composite usable, so the presenter can be attached again and send new
        // requests.
        subscriptions.clear();
    }
    @Override
    public void sendMsg(String tel, String type) {
        subscriptions.add(RetrofitUtils.getInstence().getAService().sendMsg(tel,type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendMsgData>() {
                    @Override
                    public void call(SendMsgData sendMsgData) {
                        view.showMsg(sendMsgData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }))
        ;
    }
}
