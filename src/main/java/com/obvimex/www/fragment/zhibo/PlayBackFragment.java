/*
 * Shows a paged list of playback items in a RecyclerView with pull-to-refresh and load-more;
 * tapping a row opens VideoActivity with that item's id and type 1. Pull-to-refresh fetches the
 * first page through the presenter, whose result comes back in showPlayBackMsg. Later pages are
 * fetched directly with Retrofit and RxJava in loadData. Both paths append to one data list that
 * the adapter also displays, and the page counter is shared between the load-more and refresh
 * handlers.
 */
package com.obvimex.www.fragment.zhibo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.obvimex.www.R;
import com.obvimex.www.activity.VideoActivity;
import com.obvimex.www.adapter.PlayBackAdapter;
import com.obvimex.www.api.RetrofitUtils;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.bean.PlayBackBean;
import com.obvimex.www.fragment.contract.PlayBackContract;
import com.obvimex.www.fragment.contract.PlayBackPresenter;
import com.obvimex.www.port.SearchBoxJieKou;
import com.obvimex.www.util.RefreshUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PlayBackFragment extends BaseFragment<PlayBackPresenter> implements PlayBackContract.View {
    private String mTitle;
    private RecyclerView mRecyclerView;
    private PlayBackAdapter mylistAdapter;
    /**
     * This same list instance is handed to the adapter, so adding to or clearing it changes what
     * is shown after notifyDataSetChanged.
     */
    private List<PlayBackBean.DataBean> data = new ArrayList<>();
    private SmartRefreshLayout refresh;
    /**
     * Pages are 1-based, and each request asks for size items.
     */
    private int page=1, size = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_back;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView = view.findViewById(R.id.mRecyclerView);
        refresh = view.findViewById(R.id.refresh);
        initRefresh();
    }

    //Adapter加载数据
    private void initAdapter() {
        // Each call builds a new layout manager and adapter over the shared data list.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mylistAdapter = new PlayBackAdapter(getContext(), data);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mylistAdapter);
        mylistAdapter.setSearchBoxJieKou(new SearchBoxJieKou() {

            @Override
            public void onItemClick(View v, int i) {
                // Position i indexes the shared list directly, which works because the adapter was
                // built from that same list.
                Intent intent = new Intent(getContext(), VideoActivity.class);
                intent.putExtra("videoId", data.get(i).getId());
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
    }

    private void initRefresh() {
        RefreshUtil.initRefresh(refresh, getContext(), new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The spinner is stopped at once rather than when the request returns, and the
                // page is advanced first, so from page 1 a load-more requests page 2.
                refresh.finishLoadMore();
                page++;
                Log.d("PlayBackFragment", "page:" + page + "size:" + size);
                loadData(page, size);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Old rows are cleared and the adapter notified before reloading; the null check
                // covers a refresh that happens before any adapter exists.
                data.clear();
                if (mylistAdapter != null) {
                    mylistAdapter.notifyDataSetChanged();
                }
                page = 1;
                // The first page goes through the presenter, not loadData, so its result arrives
                // in showPlayBackMsg.
                presenter.sendPlayBackMsg(1, size);
                refresh.finishRefresh();
            }
        });
    }

    public void loadData(int page, int size) {
        // The request runs on the io scheduler, and results are delivered on the main thread so
        // the adapter is touched only on the UI thread.
        RetrofitUtils.getInstence().getAService().playBackMsg(page, size).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<PlayBackBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls the counter back to the page before the one that failed: a failed
                        // request for page 3 sets it to 2, so the next load-more asks for page 3
                        // again.
                        PlayBackFragment.this.page = page - 1;
                    }

                    @Override
                    public void onNext(PlayBackBean bean) {
                        // Appends the new page, then creates the adapter if none exists yet, or
                        // refreshes the existing one.
                        data.addAll(bean.getData());
                        if (mylistAdapter == null) {
                            initAdapter();
                        } else {
                            mylistAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void throwable(String msg) {

    }

    @Override
    public void showPlayBackMsg(PlayBackBean bean) {
        // Only code "200" adds rows; any other code leaves the list unchanged.
        if (bean.getCode().equals("200")) {
            data.addAll(bean.getData());
            // Builds a fresh adapter over the list, which now includes the newly added items.
            initAdapter();
        }
    }

    /**
     * Creates the fragment and stores the title directly on the new instance.
     */
    public static Fragment getInstance(String title) {
        PlayBackFragment fragment = new PlayBackFragment();
        fragment.mTitle = title;
        return fragment;
    }
}
