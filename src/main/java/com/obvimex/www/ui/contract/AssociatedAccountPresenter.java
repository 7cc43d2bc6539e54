/*
 * Runs the three requests of AssociatedAccountContract through the shared Retrofit service, each
 * on the io scheduler, with its result handed to the attached view on the Android main thread. A
 * successful reply goes to the matching show method, and any error reaches view.throwable as its
 * toString text. Every subscription is kept in one CompositeSubscription so detachView can cancel
 * all that are still running; attachView must come before any reply arrives, since the callbacks
 * use the view field directly.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.BindLoginBean;
import com.obvimex.www.bean.SendMsgData;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class AssociatedAccountPresenter implements AssociatedAccountContract.Presenter {

    private AssociatedAccountContract.View view;
    /**
     * clear unsubscribes the held requests but leaves the composite open, so after detachView and
     * a new attachView further requests are still accepted.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(AssociatedAccountContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        // Clears the view and cancels the pending requests, so no callback reaches a detached view.
        this.view = null;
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
                        // The error reaches the view only as toString text, so its type and stack
                        // trace are lost there.
                        view.throwable(throwable.toString());
                    }
                }))
        ;
    }

    @Override
    public void judgeMsg(String tel, String code) {
        // Tel and code go to the service's judgeMsg, and the reply goes to showjudgeMsg.
        subscriptions.add(RetrofitUtils.getInstence().getAService().judgeMsg(tel,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendMsgData>() {
                    @Override
                    public void call(SendMsgData sendMsgData) {
                        view.showjudgeMsg(sendMsgData);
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
    public void sendBindLogin(Map<String, Object> map) {
        // The map is passed unchanged to bindLogin, so its keys and values must already be what
        // that call expects; the reply goes to showBindLogin.
        subscriptions.add(RetrofitUtils.getInstence().getAService().bindLogin(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BindLoginBean>() {
                    @Override
                    public void call(BindLoginBean bindLoginBean) {
                        view.showBindLogin(bindLoginBean);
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
