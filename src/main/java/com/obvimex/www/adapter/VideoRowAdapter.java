package com.obvimex.www.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvimex.www.R;
import com.obvimex.www.port.SearchBoxJieKou;
import com.obvimex.www.ui.adapter.SearchBoxAdapter.ViewHolder;

import java.util.List;

/**
 * A list of videos in rows of the subclass's layout (searchbox_layout unless it names another);
 * clicks are reported through SearchBoxJieKou.
 */
public abstract class VideoRowAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private Context context;
    private List<T> mList;
    protected SearchBoxJieKou searchBoxJieKou;

    VideoRowAdapter(Context context, List<T> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Fills the row's title, time, hits and image from the item.
     */
    protected abstract void bind(ViewHolder holder, T item);

    /**
     * The row layout, with the view ids of searchbox_layout.
     */
    protected int rowLayout() {
        return R.layout.searchbox_layout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(rowLayout(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        bind(holder, mList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchBoxJieKou != null) {
                    searchBoxJieKou.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
