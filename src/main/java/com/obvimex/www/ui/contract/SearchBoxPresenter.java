/*
 * Runs a keyword search for the search box against one of two endpoints and returns the result to
 * the attached view. The service is fetched once per call, and the huiFang flag selects both the
 * endpoint and the result type. The chosen request runs on the io scheduler and its result is
 * delivered on the Android main thread. Every request goes into one subscription set that
 * detachView clears.
 */
package com.obvimex.www.ui.contract;

import com.obvimex.www.api.ApiService;
import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.Doctorlist;
import com.obvimex.www.bean.HuiFangSouSuoBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 搜索框 MVP的P层
 */
public class SearchBoxPresenter implements SearchBoxContract.Presenter {
    private SearchBoxContract.View view;
    /**
     * Starting a new search does not cancel earlier ones, so replies for several keywords can all
     * reach the view, in whatever order they complete.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    @Override
    public void sendMsg(String key_word, boolean huiFang) {
        ApiService aService = RetrofitUtils.getInstence().getAService();
        if (huiFang){
            subscriptions.add(aService.sendHuiFangSearchMsg(key_word)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<HuiFangSouSuoBean>() {
                        @Override
                        public void call(HuiFangSouSuoBean huiFangSouSuoBean) {
                            view.showHuiFangMsg(huiFangSouSuoBean);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.throwable(throwable.toString());
                        }
                    }));
        }else {
            // key_word is passed unchanged to sendSearchMsg. The reply is a Doctorlist, not the
            // HuiFangSouSuoBean of the other branch.
            subscriptions.add(aService.sendSearchMsg(key_word)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Doctorlist>() {
                        @Override
                        public void call(Doctorlist doctorlist) {
                            view.showMsg(doctorlist);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            view.throwable(throwable.toString());
                        }
                    }));
        }
    }

    @Override
    public void attachView(SearchBoxContract.View view) {
        this.view=view;
    }

    @Override
    public void detachView() {
        view=null;
        subscriptions.clear();
    }
}
