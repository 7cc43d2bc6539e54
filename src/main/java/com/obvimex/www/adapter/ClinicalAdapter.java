/*
 * Fills VideoRowAdapter's default rows from exchange items; setSearchBoxJieKou sets the inherited
 * listener that a row click calls with the row position.
 */
package com.obvimex.www.adapter;

import android.content.Context;

import com.belvarex.myapplication.util.GlideUtil;
import com.obvimex.www.bean.ClinicalBean;
import com.obvimex.www.port.SearchBoxJieKou;
import com.obvimex.www.ui.adapter.SearchBoxAdapter.ViewHolder;

import java.util.List;

/**
 * Clinical exchange videos, images under the site URL of their page.
 */
public class ClinicalAdapter extends VideoRowAdapter<ClinicalBean.DataBean.ExchangeBean> {
    private String siteurl;

    public ClinicalAdapter(Context context, List<ClinicalBean.DataBean.ExchangeBean> mList, String siteurl) {
        super(context, mList);
        this.siteurl = siteurl;
    }

    public void setSearchBoxJieKou(SearchBoxJieKou searchBoxJieKou) {
        this.searchBoxJieKou = searchBoxJieKou;
    }

    @Override
    protected void bind(ViewHolder holder, ClinicalBean.DataBean.ExchangeBean item) {
        holder.mSearchName.setText(item.getTitle());
        holder.mSearchTime.setText(item.getCreatetime());
        // Appending "" makes the count text, so setText never reads it as a resource id.
        holder.mSearchWatchNumber.setText(item.getHits() + "");
        // The image path is appended to siteurl as is, with no separator added between them.
        GlideUtil.showImage(holder.mSearchImg, siteurl + item.getImage());
    }
}
