/*
 * Adapts the gallery picker's image loading to Glide.
 */
package com.belvarex.myapplication.loader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.yancy.gallerypick.inter.ImageLoader;

/**
 * The gallery's image loader, over Glide.
 */
public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height) {
        // Crops to fill the view and asks Glide to decode at the given width and height in pixels
        // rather than at the source size.
        Glide.with(context).load(path).apply(new RequestOptions().centerCrop().override(width, height)).into(imageView);
    }

    /**
     * Does nothing, so Glide's memory cache is left as it is.
     */
    @Override
    public void clearMemoryCache() {
    }
}
