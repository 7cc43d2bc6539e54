/*
 * Shows a fixed list of strings from Text.getData() in a RecyclerView, one item_home_pager row per
 * string with its text set. The pull-to-refresh layout is set up through RefreshUtil with empty
 * refresh and load-more handlers, so pulling changes no data. setType returns the fragment so it
 * can be chained after newInstance.
 */
package com.obvimex.www.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.belvarex.myapplication.adapter.BaseAdapter;
import com.belvarex.myapplication.adapter.ViewHolder;
import com.obvimex.www.R;
import com.obvimex.www.Text;
import com.obvimex.www.baselin.BaseFragment;
import com.obvimex.www.util.RefreshUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class HomePagerFragment extends BaseFragment {


    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Set only through setType; the code shown here does not read it.
     */
    private int type;

    public static HomePagerFragment newInstance() {
        return new HomePagerFragment();
    }

    /**
     * Returns this so a caller can write newInstance().setType(n) in one expression.
     */
    public HomePagerFragment setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_pager;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The adapter is attached before the refresh listener is set up.
        initRecycle();


        RefreshUtil.initRefresh(refresh, getContext(),  new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
    }

    private void initRecycle() {
        // The data comes from Text.getData() once, when the view is set up; nothing here reloads
        // it.
        recycle.setAdapter(new BaseAdapter<String>(getContext(), R.layout.item_home_pager, Text.getData()) {
            @Override
            public void convert(ViewHolder holder, String o) {

                // Called for each row with that row's string, which fills the text view in the
                // item layout.
                holder.setText(R.id.text, o);
            }
        });
    }
}
