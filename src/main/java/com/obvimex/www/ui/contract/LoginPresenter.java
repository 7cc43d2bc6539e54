/*
 * Runs three login requests through the shared service and routes each reply to the matching view
 * callback. Each request is subscribed on the io scheduler, observed on the Android main thread
 * and added to one subscription set, so detachView cancels all pending logins together. attachView
 * must be called first, because every callback uses view without a check. Any error is reported
 * through view.throwable as the exception's toString().
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.LoginData;
import com.obvimex.www.bean.LoginQQBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;
    /**
     * All three login calls share this set. Starting a new login does not cancel one that is still
     * running, and each stays in the set until detachView clears it.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    public void sendLoginMsg(String mobile, String pwd) {
        subscriptions.add(RetrofitUtils.getInstence().getAService().loginMsg(mobile, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginData>() {
                    @Override
                    public void call(LoginData bean) {
                        view.showLoginMsg(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }

    /**
     * platform and openid are passed to the service unchanged. The resulting bean goes to
     * showLoginQQmsg.
     */
    @Override
    public void sendLoginQQmsg(String platform, String openid) {
        subscriptions.add(RetrofitUtils.getInstence().getAService().getQQMsg(platform, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginQQBean>() {
                    @Override
                    public void call(LoginQQBean bean) {
                        view.showLoginQQmsg(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }

    /**
     * Calls the same getQQMsg service method as sendLoginQQmsg with the given platform and openid.
     * Only the view callback differs: the reply goes to showLoginWeCharmsg.
     */
    @Override
    public void sendLoginWeCharmsg(String platform, String openid) {
        subscriptions.add(RetrofitUtils.getInstence().getAService().getQQMsg(platform, openid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginQQBean>() {
                    @Override
                    public void call(LoginQQBean bean) {
                        view.showLoginWeCharmsg(bean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }

    @Override
    public void attachView(LoginContract.View view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        // view is cleared before the set is unsubscribed. After clear the set can still take new
        // subscriptions, so the presenter can be attached again and send new requests.
        view=null;
        subscriptions.clear();
    }
}
