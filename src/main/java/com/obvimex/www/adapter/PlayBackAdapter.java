/*
 * Fills VideoRowAdapter's default rows from playback items, with the listener for row clicks set
 * through setSearchBoxJieKou.
 */
package com.obvimex.www.adapter;

import android.content.Context;

import com.belvarex.myapplication.util.GlideUtil;
import com.obvimex.www.bean.PlayBackBean;
import com.obvimex.www.port.SearchBoxJieKou;
import com.obvimex.www.ui.adapter.SearchBoxAdapter.ViewHolder;

import java.util.List;

/**
 * Playback videos, images under the site root as in the playback video page.
 */
public class PlayBackAdapter extends VideoRowAdapter<PlayBackBean.DataBean> {
    public PlayBackAdapter(Context context, List<PlayBackBean.DataBean> mList) {
        super(context, mList);
    }

    public void setSearchBoxJieKou(SearchBoxJieKou searchBoxJieKou) {
        this.searchBoxJieKou = searchBoxJieKou;
    }

    @Override
    protected void bind(ViewHolder holder, PlayBackBean.DataBean item) {
        holder.mSearchName.setText(item.getTitle());
        // Time comes from getTime, while the clinical rows use getCreatetime.
        holder.mSearchTime.setText(item.getTime());
        holder.mSearchWatchNumber.setText(item.getHits() + "");
        // Each image path is appended to the fixed site root written here, with no check on its
        // form.
        GlideUtil.showImage(holder.mSearchImg, "http://www.app-host.example/" + item.getImage());
    }
}
