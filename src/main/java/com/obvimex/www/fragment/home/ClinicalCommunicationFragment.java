/*
 * Shows a paged list of clinical exchange entries in a RecyclerView under a pull-to-refresh
 * layout, and opens a search screen from two header views. A refresh resets the page to 1, empties
 * the shared data list, posts a request for page one and, on a 200 code, builds a new
 * ClinicalAdapter over that list, attaches it with the layout manager made in initView, and wires
 * item clicks to VideoActivity. A load-more raises the page, posts the same request and appends
 * the results to the same list. It notifies the adapter only once a refresh has created one.
 */
package com.obvimex.www.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvarex.myapplication.okhttp.listener.DisposeDataListener;
import com.belvarex.myapplication.okhttp.request.RequestCenter;
import com.belvarex.myapplication.okhttp.request.RequestParams;
import com.obvimex.www.R;
import com.obvimex.www.activity.SearchBoxActivity;
import com.obvimex.www.activity.VideoActivity;
import com.obvimex.www.adapter.ClinicalAdapter;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.bean.ClinicalBean;
import com.obvimex.www.port.SearchBoxJieKou;
import com.obvimex.www.util.RefreshUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-临床交流
 */
public class ClinicalCommunicationFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mSearchBox)
    LinearLayout mSearchBox;
    @BindView(R.id.mSouSuo)
    ImageView mSouSuo;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    Unbinder unbinder;
    /**
     * One-based page counter shared by refresh and load-more; refresh sets it to 1 and each
     * load-more raises it before sending.
     */
    private int page = 1;
    /**
     * Only appears in the debug log; the request parameters carry just the page.
     */
    private int size = 10;
    /**
     * The one list that refresh, load-more and the item click handler all read and write; it is
     * the list handed to each new ClinicalAdapter.
     */
    private List<ClinicalBean.DataBean.ExchangeBean> data = new ArrayList<>();
    /**
     * Made once here and set on the RecyclerView each time a refresh succeeds.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Null until the first successful refresh, which is why both paths check it before notifying.
     */
    private ClinicalAdapter mylistAdapter;

    public static ClinicalCommunicationFragment newInstance() {
        return new ClinicalCommunicationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clinical_communication;
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The layout manager is not attached here; it is set on the recycler only inside a
        // successful refresh response.
        layoutManager = new LinearLayoutManager(getContext());
        initRefresh();
    }

    private void initRefresh() {
        RefreshUtil.initRefresh(refresh, getContext(), new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more indicator is closed at once, before the response arrives, not in
                // the callbacks below.
                refresh.finishLoadMore();
                // Raised before the request so the first load-more after a refresh asks for page
                // 2.
                page++;
                Log.d("PlayBackFragment", "page:" + page + "size:" + size);
                RequestParams params = new RequestParams();
                params.put("page", page + "");
                RequestCenter.postRequest("http://clinic.example/api/exchange/index", ClinicalBean.class, params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        ClinicalBean clinicalBean = (ClinicalBean) responseObj;
                        if (clinicalBean.getCode() == 200) {
                            // Appends to the existing entries: ten rows already shown plus ten
                            // returned gives twenty.
                            data.addAll(clinicalBean.getData().getExchange());
                            // If no refresh has succeeded yet, the rows go into the list but no
                            // adapter exists to show them.
                            if (mylistAdapter != null) {
                                mylistAdapter.notifyDataSetChanged();
                            }
                        } else {
                            showToast(clinicalBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        // Rolls the counter back so the next load-more asks for the same page
                        // again: a failed page 2 leaves page at 1, and the retry raises it to 2.
                        page--;
                        showToast("网络异常");
                    }
                });
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is emptied before the request is sent, and the adapter is told so.
                data.clear();
                if (mylistAdapter != null) {
                    mylistAdapter.notifyDataSetChanged();
                }
                // Paging restarts from the first page, so a later load-more asks for page 2.
                page = 1;
                RequestParams params = new RequestParams();
                params.put("page", page + "");
                RequestCenter.postRequest("http://clinic.example/api/exchange/index", ClinicalBean.class, params, new DisposeDataListener() {
                    @Override
                    public void onSuccess(Object responseObj) {
                        ClinicalBean clinicalBean = (ClinicalBean) responseObj;
                        if (clinicalBean.getCode() == 200) {
                            data.addAll(clinicalBean.getData().getExchange());
                            // A new adapter is built on each successful refresh, taking the shared
                            // list and the site URL from this response.
                            mylistAdapter = new ClinicalAdapter(getContext(), data, clinicalBean.getData().getSiteurl());
                            // Setting the layout manager and adapter together means the recycler
                            // has no layout until this first success.
                            recycler.setLayoutManager(layoutManager);
                            recycler.setAdapter(mylistAdapter);
                            // The position from the adapter indexes the shared list, so it must
                            // match the list as it stands at click time.
                            mylistAdapter.setSearchBoxJieKou(new SearchBoxJieKou() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    Intent intent = new Intent(getContext(), VideoActivity.class);
                                    // The clicked entry's id goes out as "videoId", together with
                                    // a fixed "type" of 3.
                                    intent.putExtra("videoId", data.get(position).getId());
                                    intent.putExtra("type", 3);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            showToast(clinicalBean.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Object reasonObj) {
                        showToast("网络异常");
                    }
                });
                // Runs right after the request is queued, so the refresh indicator closes before
                // the response is handled.
                refresh.finishRefresh();
            }
        });
    }

    /**
     * Both ids fall into one branch, so the search box and the search icon behave the same.
     */
    @OnClick({R.id.mSearchBox, R.id.mSouSuo})
    public void onViewClicked(View view) {
        // Both views open SearchBoxActivity with the "type" extra it needs.
        switch (view.getId()) {
            case R.id.mSearchBox:
            case R.id.mSouSuo:
                Intent intent = new Intent(getContext(), SearchBoxActivity.class);
                // The "type" extra is a fixed string, the same for both views.
                intent.putExtra("type", "医生");
                startActivity(intent);
                break;
        }
    }
}
