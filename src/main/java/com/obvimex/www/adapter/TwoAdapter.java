/*
 * Fills doctor video items into rows of item_two instead of the default layout, joining each image
 * path onto the page's site URL.
 */
package com.obvimex.www.adapter;

import android.content.Context;

import com.belvarex.myapplication.util.GlideUtil;
import com.obvimex.www.R;
import com.obvimex.www.bean.Doctorlist;
import com.obvimex.www.port.SearchBoxJieKou;
import com.obvimex.www.ui.adapter.SearchBoxAdapter.ViewHolder;

import java.util.List;

/**
 * Doctors' videos of the doctors tab, images under the site URL of their page, in grid cells.
 */
public class TwoAdapter extends VideoRowAdapter<Doctorlist.DataBean.VideosBean> {
    private String siteurl;

    public TwoAdapter(Context context, List<Doctorlist.DataBean.VideosBean> mList, String siteurl) {
        super(context, mList);
        this.siteurl = siteurl;
    }

    /**
     * Sets the inherited field that the row click listener reads.
     */
    public void setSearchBoxJieKou(SearchBoxJieKou searchBoxJieKou) {
        this.searchBoxJieKou = searchBoxJieKou;
    }

    /**
     * item_two must carry the views the shared ViewHolder looks up, since onCreateViewHolder
     * builds the same holder for it.
     */
    @Override
    protected int rowLayout() {
        return R.layout.item_two;
    }

    @Override
    protected void bind(ViewHolder holder, Doctorlist.DataBean.VideosBean item) {
        holder.mSearchName.setText(item.getTitle());
        holder.mSearchTime.setText(item.getTime());
        holder.mSearchWatchNumber.setText(item.getHits() + "");
        // No separator is added between siteurl and the image path.
        GlideUtil.showImage(holder.mSearchImg, siteurl + item.getImage());
    }
}
