/*
 * Shows one row per viewer with avatar, nick and a mute button. The button's colour follows
 * isCreatorme and its label follows isMuted. A tap passes the view and row position to the
 * listener set with setSearchBoxJieKou, and taps are dropped while no listener is set.
 */
package com.obvimex.www.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarex.myapplication.util.GlideUtil;
import com.obvimex.www.R;
import com.obvimex.www.bean.GuanKanBean;
import com.obvimex.www.port.SearchBoxJieKou;

import java.util.List;

/**
 * Rows of the viewers page. The mute button is blue on the rows this user may mute, grey on the
 * others, and reports its row through SearchBoxJieKou.
 */
public class GuanKanAdapter extends RecyclerView.Adapter<GuanKanAdapter.ViewHolder> {
    private Context context;
    private List<GuanKanBean> mList;
    private SearchBoxJieKou jieKou;

    public GuanKanAdapter(Context context, List<GuanKanBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setSearchBoxJieKou(SearchBoxJieKou jieKou) {
        this.jieKou = jieKou;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_guan_kan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        GuanKanBean bean = mList.get(position);
        holder.mGuanKanName.setText(bean.getNick());
        // An empty avatar starts no load, so the row's image view is left untouched.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            GlideUtil.showImage(holder.mGuanKanImg, bean.getAvatar());
        }
        // color_4A90E2 when isCreatorme is true, else color_929292; the flag that colours the
        // button is not the one that labels it.
        holder.mGuanKanJinYan.setBackgroundResource(bean.isCreatorme() ? R.color.color_4A90E2 : R.color.color_929292);
        // A muted viewer shows the unmute text, and an unmuted one the mute text.
        holder.mGuanKanJinYan.setText(bean.isMuted() ? R.string.liveroom_unmute : R.string.liveroom_mute);
        holder.mGuanKanJinYan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (jieKou != null) {
                    // position is the value captured when the row was bound.
                    jieKou.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the three views looked up once per inflated row, so binding does no id searches.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mGuanKanImg;
        TextView mGuanKanName;
        TextView mGuanKanJinYan;

        ViewHolder(View view) {
            super(view);
            mGuanKanImg = view.findViewById(R.id.mGuanKanImg);
            mGuanKanName = view.findViewById(R.id.mGuanKanName);
            mGuanKanJinYan = view.findViewById(R.id.mGuanKanJinYan);
        }
    }
}
