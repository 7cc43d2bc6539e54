// Stand-in for GalleryPick (com.yancy.gallerypick.inter.ImageLoader): the image loading the app plugs into the
// gallery (GlideImageLoader) to show a picture file in an ImageView.
package com.yancy.gallerypick.inter;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, Context context, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
