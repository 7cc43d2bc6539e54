/*
 * Shows HuiFangSouSuoBean entries as rows of the same searchbox_layout that SearchBoxAdapter uses,
 * filling title, time, hit count and image. Row clicks go, with their bound position, to the
 * SearchBoxJieKou callback if one is set. The list is stored by reference and read at every bind,
 * so it must be non-null and needs a notify call after it changes.
 */
package com.obvimex.www.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarex.myapplication.util.GlideUtil;
import com.obvimex.www.R;
import com.obvimex.www.bean.HuiFangSouSuoBean;
import com.obvimex.www.manager.SPManager;
import com.obvimex.www.port.SearchBoxJieKou;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SearchBoxHuiFangAdapter extends RecyclerView.Adapter<SearchBoxHuiFangAdapter.ViewHolder> {
    private Context context;
    private List<HuiFangSouSuoBean.DataBean> mList;
    private SearchBoxJieKou searchBoxJieKou;
    /**
     * Sets the click callback. Listeners read the field when clicked, so rows
     * bound earlier pick it up too.
     */
    public void setSearchBoxJieKou(SearchBoxJieKou searchBoxJieKou){
        this.searchBoxJieKou=searchBoxJieKou;
    }

    public SearchBoxHuiFangAdapter(Context context, List<HuiFangSouSuoBean.DataBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while RecyclerView itself adds the view.
        View view = LayoutInflater.from(context).inflate(R.layout.searchbox_layout, parent,false);
        return new SearchBoxHuiFangAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchBoxHuiFangAdapter.ViewHolder holder, int position) {
        holder.mSearchName.setText(mList.get(position).getTitle());
        holder.mSearchTime.setText(mList.get(position).getTime());
        // Concatenation turns the hit count into text; if getHits returns an int, setText(int)
        // would instead treat it as a string resource id.
        holder.mSearchWatchNumber.setText(mList.get(position).getHits()+"");
        // The preference prefix is read on every bind and joined to the entry's image path, so a
        // prefix P and an image b.png load Pb.png.
        String userMerSiteurl = SPManager.getInstance().getString("userMerSiteurl","");
        GlideUtil.showImage(holder.mSearchImg,userMerSiteurl+mList.get(position).getImage());


        // A new listener is set on each bind and replaces the one from the row's earlier binding,
        // so a recycled row reports the position it was bound to most recently.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchBoxJieKou!=null){
                    searchBoxJieKou.onItemClick(view,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mList.size() == 0){
            return 0;
        }
        return mList.size();
    }

    /**
     * Finds each child view once when the row is created, including the LinearLayout with id Lin,
     * so binding only sets values.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public NiceImageView mSearchImg;
        public TextView mSearchTime;
        public TextView mSearchName;
        public TextView mSearchWatchNumber;
        public TextView mSearchNowWatch;
        public LinearLayout Lin;
        public ViewHolder(View view) {
            super(view);
            rootView = view;
            mSearchImg = view.findViewById(R.id.mSearchImg);
            mSearchTime = view.findViewById(R.id.mSearchTime);
            mSearchName = view.findViewById(R.id.mSearchName);
            mSearchWatchNumber = view.findViewById(R.id.mSearchWatchNumber);
            mSearchNowWatch = view.findViewById(R.id.mSearchNowWatch);
            Lin = view.findViewById(R.id.Lin);

        }
    }
}
