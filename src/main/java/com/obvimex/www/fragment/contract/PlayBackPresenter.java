/*
 * Requests one page of playback data, passing page and perPage to playBackMsg unchecked, and hands
 * the PlayBackBean to the attached view. attachView must come first, since the callbacks use view
 * directly. The request runs on the io scheduler, and its result or error, as toString text,
 * arrives on the main thread.
 */
package com.obvimex.www.fragment.contract;

import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.bean.PlayBackBean;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PlayBackPresenter implements PlayBackContract.Presenter {

    private PlayBackContract.View view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void sendPlayBackMsg(int page, int perPage) {
        subscriptions.add(RetrofitUtils.getInstence().getAService().playBackMsg(page, perPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PlayBackBean>() {
                    @Override
                    public void call(PlayBackBean modle) {
                        view.showPlayBackMsg(modle);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        view.throwable(e.toString());
                    }
                }));
    }

    @Override
    public void attachView(PlayBackContract.View t) {
        view = t;
    }

    @Override
    public void detachView() {
        view = null;
        // Cancelling the tracked requests here means a page still in flight is not delivered to
        // the cleared view.
        subscriptions.clear();
    }
}
