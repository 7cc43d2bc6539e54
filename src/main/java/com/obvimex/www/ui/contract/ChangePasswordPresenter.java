/*
 * Sends a password change through the shared Retrofit service on the io scheduler and hands the
 * reply to the attached view on the main thread, either as showUpdatePasswordMsg or as error text
 * through view.throwable. detachView drops the view and cancels a request still in flight.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.SendMsgData;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private ChangePasswordContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void attachView(ChangePasswordContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
        subscriptions.clear();
    }
    @Override
    public void sendUpdatePasswordMsg(String id, String old_password, String password, String re_password) {
        // The four strings go to changePasswordMsg in the order received; the presenter does not
        // compare password with re_password itself.
        subscriptions.add(RetrofitUtils.getInstence().getAService().changePasswordMsg(id,old_password, password, re_password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendMsgData>() {
                    @Override
                    public void call(SendMsgData sendMsgData) {
                        view.showUpdatePasswordMsg(sendMsgData);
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
