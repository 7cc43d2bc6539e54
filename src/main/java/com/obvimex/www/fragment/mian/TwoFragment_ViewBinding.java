/*
 * Fills TwoFragment's view fields from a root view and sends clicks on two of those views to the
 * fragment's onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * required view by id and casts it to its field's type. It keeps its own references to the two
 * clickable views so their listeners can be removed later. unbind works once; a second call finds
 * target null and throws IllegalStateException.
 */
package com.obvimex.www.fragment.mian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvimex.www.R;
import com.ms.banner.Banner;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TwoFragment_ViewBinding implements Unbinder {
  private TwoFragment target;

  /**
   * Held apart from target's field so that unbind can still reach the view after that field has
   * been nulled.
   */
  private View mSouSuoClick;

  private View mSearchBoxClick;

  @UiThread
  public TwoFragment_ViewBinding(final TwoFragment target, View source) {
    this.target = target;

    View view;
    target.bannerTwo = Utils.findRequiredViewAsType(source, R.id.bannerTwo, "field 'bannerTwo'", Banner.class);
    target.tv_banner_title = Utils.findRequiredViewAsType(source, R.id.tv_banner_title_two, "field 'tv_banner_title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    // One lookup serves both the field cast and the listener, so both refer to the same view.
    view = Utils.findRequiredView(source, R.id.mSouSuo, "field 'mSouSuo' and method 'onViewClicked'");
    target.mSouSuo = Utils.castView(view, R.id.mSouSuo, "field 'mSouSuo'", ImageView.class);
    mSouSuoClick = view;
    // Both views call the same onViewClicked, which has to tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSearchBox, "field 'mSearchBox' and method 'onViewClicked'");
    target.mSearchBox = Utils.castView(view, R.id.mSearchBox, "field 'mSearchBox'", LinearLayout.class);
    mSearchBoxClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that a repeated call fails at the guard above.
    this.target = null;

    target.bannerTwo = null;
    target.tv_banner_title = null;
    target.recyclerView = null;
    target.refresh = null;
    target.mSouSuo = null;
    target.mSearchBox = null;

    mSouSuoClick.setOnClickListener(null);
    mSouSuoClick = null;
    mSearchBoxClick.setOnClickListener(null);
    mSearchBoxClick = null;
  }
}
