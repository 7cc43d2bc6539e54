/*
 * Checks a tel and code pair through the shared Retrofit service: the call runs on the io
 * scheduler, and its reply or error text reaches the attached view on the main thread. The
 * subscription set lets detachView cancel a check still in flight, after which no callback touches
 * the cleared view.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.SendMsgData;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForgotPasswordBPresenter implements ForgotPasswordBContract.Presenter {

    private ForgotPasswordBContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(ForgotPasswordBContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        subscriptions.clear();
    }
    @Override
    public void judgeMsg(String tel, String code) {
        // Calls the service's judgeMsg with the tel and code. The reply goes to showMsg.
        subscriptions.add(RetrofitUtils.getInstence().getAService().judgeMsg(tel,code)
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
                        // Failures such as network errors come back to the view only as toString
                        // text.
                        view.throwable(throwable.toString());
                    }
                }))
        ;
    }
}
