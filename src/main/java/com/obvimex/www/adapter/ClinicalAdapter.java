package com.obvimex.www.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvarex.myapplication.util.GlideUtil;
import com.obvimex.www.R;
import com.obvimex.www.bean.ClinicalBean;
import com.obvimex.www.port.SearchBoxJieKou;
import com.obvimex.www.ui.adapter.SearchBoxAdapter.ViewHolder;

import java.util.List;

/**
 * Clinical exchange videos, images under the site URL of their page. Rows use searchbox_layout;
 * clicks are reported through SearchBoxJieKou.
 */
public class ClinicalAdapter extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private List<ClinicalBean.DataBean.ExchangeBean> mList;
    private String siteurl;
    private SearchBoxJieKou searchBoxJieKou;

    public ClinicalAdapter(Context context, List<ClinicalBean.DataBean.ExchangeBean> mList, String siteurl) {
        this.context = context;
        this.mList = mList;
        this.siteurl = siteurl;
    }

    public void SearchBoxAdapter(SearchBoxJieKou searchBoxJieKou) {
        this.searchBoxJieKou = searchBoxJieKou;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.searchbox_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ClinicalBean.DataBean.ExchangeBean item = mList.get(position);
        holder.mSearchName.setText(item.getTitle());
        holder.mSearchTime.setText(item.getCreatetime());
        holder.mSearchWatchNumber.setText(item.getHits() + "");
        GlideUtil.showImage(holder.mSearchImg, siteurl + item.getImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchBoxJieKou != null) {
                    searchBoxJieKou.setOnClickList(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
