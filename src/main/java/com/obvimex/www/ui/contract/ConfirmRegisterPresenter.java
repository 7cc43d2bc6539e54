/*
 * Runs registration, login and login binding as three separate requests on the shared Retrofit
 * service, each on the io scheduler, with its reply delivered on the main thread. Replies go to
 * showConfirmRegisterMsg, showLoginMsg and showBindLogin, and every error goes to view.throwable
 * as text. The presenter does not chain the calls, so the view decides, for example, whether to
 * log in after a register reply; detachView cancels whatever is still running.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.BindLoginBean;
import com.obvimex.www.bean.LoginData;
import com.obvimex.www.bean.SendMsgData;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ConfirmRegisterPresenter implements ConfirmRegisterContract.Presenter {

    private ConfirmRegisterContract.View view;
    /**
     * Holds the requests of all three methods, so the one clear in detachView cancels any of them
     * that are still pending.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(ConfirmRegisterContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        subscriptions.clear();
    }
    @Override
    public void sendConfirmRegisterMsg(String email, String tel,  String password, String username) {
        subscriptions.add(RetrofitUtils.getInstence().getAService().confirmRegisterMsg(email,tel,password, username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendMsgData>() {
                    @Override
                    public void call(SendMsgData sendMsgData) {
                        view.showConfirmRegisterMsg(sendMsgData);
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
        // The map is passed unchanged, so it must already hold the fields that bindLogin expects.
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

    @Override
    public void sendLoginMsg(String name, String password) {
        // The first argument, called phone in the contract, is sent to loginMsg as the login name.
        subscriptions.add(RetrofitUtils.getInstence().getAService().loginMsg(name,password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginData>() {
                    @Override
                    public void call(LoginData loginData) {
                        view.showLoginMsg(loginData);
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
