/*
 * Sends a phone number and password to the forgot-password service call and passes the SendMsgData
 * reply, or the error text, to the attached view. The request runs on the io scheduler and its
 * result is delivered on the Android main thread. Each request is kept in one subscription set,
 * and detachView clears that set.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.SendMsgData;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 忘记密码 MVP的P层
 */
public class ForgotPasswordCPresenter implements ForgotPasswordCContract.Presenter {
    private ForgotPasswordCContract.View view;
    /**
     * Holds every request started here so that detachView can unsubscribe all of them at once.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    public void sendMsg(String tel, String password) {

        subscriptions.add(RetrofitUtils.getInstence().getAService().forgotPasswordMsg(tel,password)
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
                        // The view receives the error's toString(), which is the exception class
                        // name followed by its message, if it has one.
                        view.throwable(throwable.toString());
                    }
                }));
        
    }

    @Override
    public void attachView(ForgotPasswordCContract.View view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        view=null;
        subscriptions.clear();
    }
}
