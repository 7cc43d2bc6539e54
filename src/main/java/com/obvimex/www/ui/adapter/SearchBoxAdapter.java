/*
 * Shows a list of video entries as rows of searchbox_layout in a RecyclerView, filling each row
 * with title, time, hit count and an image. The list passed in is stored by reference and read at
 * every bind, so it must be non-null, and changes to it need a notify call before they show. A
 * click on a row goes to the SearchBoxJieKou callback, if one is set, with the row view and the
 * position the row was bound with.
 */
package com.obvimex.www.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvarex.myapplication.util.GlideUtil;
import com.obvimex.www.R;
import com.obvimex.www.bean.Doctorlist;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.port.SearchBoxJieKou;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SearchBoxAdapter  extends RecyclerView.Adapter<SearchBoxAdapter.ViewHolder> {
    private Context context;
    private List<Doctorlist.DataBean.VideosBean> mList;
    private SearchBoxJieKou searchBoxJieKou;

    public SearchBoxAdapter(Context context, List<Doctorlist.DataBean.VideosBean> mList) {
        this.context = context;
        this.mList = mList;
    }
    /**
     * Sets the click callback after construction. The row listeners read this
     * field at click time, so setting it later also covers rows that are already bound.
     */
    public void setSearchBoxJieKou(SearchBoxJieKou searchBoxJieKou){
        this.searchBoxJieKou=searchBoxJieKou;

    }

    @NonNull
    @Override
    public SearchBoxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to add the view.
        View view = LayoutInflater.from(context).inflate(R.layout.searchbox_layout, parent,false);
        return new SearchBoxAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchBoxAdapter.ViewHolder holder, int position) {
        holder.mSearchName.setText(mList.get(position).getTitle());
        holder.mSearchTime.setText(mList.get(position).getTime());
        // String concatenation turns the hit count into text; if getHits returns an int,
        // setText(int) would instead look it up as a string resource id.
        holder.mSearchWatchNumber.setText(mList.get(position).getHits()+"");
        // The image base is read from preferences on every bind and put in front of the entry's
        // image path, so a stored prefix P and an image a.jpg load Pa.jpg.
        String userMerSiteurl = SPManager.getInstance().getString("userMerSiteurl","");
        GlideUtil.showImage(holder.mSearchImg,userMerSiteurl+mList.get(position).getImage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows clicked before a callback is set do nothing.
                if (searchBoxJieKou != null){
                    searchBoxJieKou.onItemClick(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the list size, so an empty list shows no rows.
        if (mList.size() == 0){
            return 0;
        }
        return mList.size();
    }

    /**
     * Looks up each child view once when the row is created, so binds only set values instead of
     * searching the view tree.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public NiceImageView mSearchImg;
        public TextView mSearchTime;
        public TextView mSearchName;
        public TextView mSearchWatchNumber;
        public TextView mSearchNowWatch;
        public ViewHolder(View view) {
            super(view);
            rootView = view;
            mSearchImg = view.findViewById(R.id.mSearchImg);
            mSearchTime = view.findViewById(R.id.mSearchTime);
            mSearchName = view.findViewById(R.id.mSearchName);
            mSearchWatchNumber = view.findViewById(R.id.mSearchWatchNumber);
            mSearchNowWatch = view.findViewById(R.id.mSearchNowWatch);
        }
    }
}
