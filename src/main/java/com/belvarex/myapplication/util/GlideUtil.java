package com.belvarex.myapplication.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading over Glide, in the application's scope: a load needs no live screen and adds no
 * fragment to it.
 */
public class GlideUtil {

    /** Loads url into the view. */
    public static void showImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext().getApplicationContext()).load(url).into(imageView);
    }

    /** Loads url (a web address or a local path) into the view, cropped to a circle. */
    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }
}
