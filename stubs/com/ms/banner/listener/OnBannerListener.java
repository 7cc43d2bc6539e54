// Stand-in for the ms banner library (com.ms.banner.listener.OnBannerListener): told which page was clicked.
package com.ms.banner.listener;

public interface OnBannerListener {
    void onBannerClick(int position);
}
