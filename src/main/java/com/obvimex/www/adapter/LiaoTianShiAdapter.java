/*
 * Turns chat entries into rows of item_liao_tian_shi, putting each entry's user name and message
 * text into two TextViews that the ViewHolder finds once per row.
 */
package com.obvimex.www.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvimex.www.R;
import com.obvimex.www.bean.LiaoTianShiBean;

import java.util.List;

/**
 * Rows of a chat room page: the sender's name over the message.
 */
public class LiaoTianShiAdapter extends RecyclerView.Adapter<LiaoTianShiAdapter.ViewHolder> {
    /**
     * The context is used only to get the inflater; the list is read by position and not copied,
     * so the owner must notify the adapter after changing it.
     */
    private Context context;
    private List<LiaoTianShiBean> mList;

    public LiaoTianShiAdapter(Context context, List<LiaoTianShiBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_liao_tian_shi, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.mLiaoTianName.setText(mList.get(position).getUserName());
        holder.mLiaoTianNeiRong.setText(mList.get(position).getUserXinXi());
    }

    @Override
    public int getItemCount() {
        // Must be a non-null list, whose size is the row count.
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mLiaoTianName;
        TextView mLiaoTianNeiRong;

        ViewHolder(View view) {
            super(view);
            mLiaoTianName = view.findViewById(R.id.mLiaoTianName);
            mLiaoTianNeiRong = view.findViewById(R.id.mLiaoTianNeiRong);
        }
    }
}
