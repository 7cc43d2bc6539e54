/*
 * Fetches version update info and downloads a new package for the main screen, then hands each
 * result to the attached view. Both requests run on the io scheduler, report on the Android main
 * thread and are tracked in one subscription set that detachView clears. Errors reach the view as
 * the exception's toString().
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.VersionUpdateBean;

import okhttp3.ResponseBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 主界面的 MVP模式的P层
 */
public class MainPresenter implements MainContract.Presenter {
    private MainContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    public void sendOutUpdate() {
        subscriptions.add(RetrofitUtils.getInstence().getAService().versionUpdate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<VersionUpdateBean>() {
                    @Override
                    public void call(VersionUpdateBean resultData) {
                        view.receiveUpdate(resultData);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }

    @Override
    public void sendNewApk(String downloadAddress) {
        // downloadAddress is passed to the service unchanged. The result is not parsed; it is
        // delivered as a raw ResponseBody.
        subscriptions.add(RetrofitUtils.getInstence().getAService().downloadFileUrl(downloadAddress)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseBody>() {
                    @Override
                    public void call(ResponseBody responseBody) {
                        // The body is handed over as it is, so the view must read it and close it.
                        view.receiveNewApk(responseBody);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.throwable(throwable.toString());
                    }
                }));
    }

    @Override
    public void attachView(MainContract.View view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        // Clearing the set unsubscribes any update check or download that is still pending. The
        // set can take new requests again after a later attachView.
        view=null;
        subscriptions.clear();
    }
}
