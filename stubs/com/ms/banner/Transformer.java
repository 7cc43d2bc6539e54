// Stand-in for the ms banner library (com.ms.banner.Transformer): page animations for Banner.setBannerAnimation.
// Scale shrinks and fades the pages beside the current one.
package com.ms.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public abstract class Transformer implements ViewPager.PageTransformer {
    public static final Transformer Scale = new Transformer() {
        @Override
        public void transformPage(View page, float position) {
            float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setAlpha(0.5f + 0.5f * scale);
        }
    };
}
