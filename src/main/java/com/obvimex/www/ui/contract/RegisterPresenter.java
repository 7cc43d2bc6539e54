/*
 * Handles the two registration steps: sending a verification message to a phone number and
 * checking the code the user entered. Each request runs on the io scheduler, reports on the
 * Android main thread and stays in a shared subscription set until detachView clears it. Both
 * replies are SendMsgData but go to different view methods, so the view can tell which step
 * answered.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.SendMsgData;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter implements RegisterContract.Presenter {

    private RegisterContract.View view;
    /**
     * Holds the requests for both steps. A check started while a send is still pending does not
     * cancel the send.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    public void attachView(RegisterContract.View view) {
        this.view=view;
    }
    @Override
    public void detachView() {
        view=null;
        subscriptions.clear();
    }
    @Override
    public void sendMsg(String tel, String type) {
        subscriptions.add(RetrofitUtils.getInstence().getAService().sendMsg(tel, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendMsgData>() {
                    @Override
                    public void call(SendMsgData bean) {
                        view.showMsg(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }
    @Override
    public void judgeMsg(String tel, String code) {
        // tel and code go to judgeMsg unchanged, and the reply goes to showjudgeMsg instead of
        // showMsg.
        subscriptions.add(RetrofitUtils.getInstence().getAService().judgeMsg(tel,code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendMsgData>() {
                    @Override
                    public void call(SendMsgData bean) {
                        view.showjudgeMsg(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }
}
