/*
 * Binds nine views from a fragment's inflated layout to that fragment's fields by resource id, and
 * clears those fields again on unbind. The constructor must run first, on the UI thread. Unbinding
 * works only once, because the stored target is what records whether bindings are still live.
 */
package com.obvimex.www.fragment.zhibo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvimex.www.R;
import com.ms.banner.Banner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class LiveStreamingFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; null means the bindings were already cleared.
   */
  private LiveStreamingFragment target;

  @UiThread
  public LiveStreamingFragment_ViewBinding(LiveStreamingFragment target, View source) {
    this.target = target;

    // Each lookup passes a description string that ButterKnife puts in its error if the id is
    // missing from the layout or the view is not of the requested class, so every view here must
    // exist in the layout.
    target.mLiveStreamingBanner = Utils.findRequiredViewAsType(source, R.id.mLiveStreamingBanner, "field 'mLiveStreamingBanner'", Banner.class);
    target.mLiveStreamingTvBannerTitle = Utils.findRequiredViewAsType(source, R.id.mLiveStreamingTv_banner_title, "field 'mLiveStreamingTvBannerTitle'", TextView.class);
    target.mLiveStreamIvBottomIv = Utils.findRequiredViewAsType(source, R.id.mLiveStreamIv_bottom_iv, "field 'mLiveStreamIvBottomIv'", ImageView.class);
    target.mLiveStreamTitle = Utils.findRequiredViewAsType(source, R.id.mLiveStreamTitle, "field 'mLiveStreamTitle'", TextView.class);
    target.mmLiveStreamNeiRong = Utils.findRequiredViewAsType(source, R.id.mmLiveStreamNeiRong, "field 'mmLiveStreamNeiRong'", TextView.class);
    target.mLiveStreamRenShu = Utils.findRequiredViewAsType(source, R.id.mLiveStreamRenShu, "field 'mLiveStreamRenShu'", TextView.class);
    target.mLiveStreamTime = Utils.findRequiredViewAsType(source, R.id.mLiveStreamTime, "field 'mLiveStreamTime'", TextView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.mLinZhiBo = Utils.findRequiredViewAsType(source, R.id.mLinZhiBo, "field 'mLinZhiBo'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and then nulled before the views are cleared, so a second
    // unbind call fails the null check and throws.
    LiveStreamingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the fragment's references to the view hierarchy once the views
    // are no longer in use.
    target.mLiveStreamingBanner = null;
    target.mLiveStreamingTvBannerTitle = null;
    target.mLiveStreamIvBottomIv = null;
    target.mLiveStreamTitle = null;
    target.mmLiveStreamNeiRong = null;
    target.mLiveStreamRenShu = null;
    target.mLiveStreamTime = null;
    target.refresh = null;
    target.mLinZhiBo = null;
  }
}
