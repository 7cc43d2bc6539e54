package com.obvimex.www.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belvarex.myapplication.util.GlideUtil;
import com.ms.banner.holder.BannerViewHolder;

/**
 * A banner page: the image at the page's URL, filling the page.
 */
public class CustomViewHolder2 implements BannerViewHolder<String> {

    @Override
    public View createView(Context context, int position, String url) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtil.showImage(imageView, url);
        return imageView;
    }
}
