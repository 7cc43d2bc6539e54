/*
 * Connects the fragment's annotated fields to views found by id in the inflated layout. It routes
 * clicks on the search box and the search icon to onViewClicked through debouncing listeners. The
 * constructor fills every field and keeps the two clickable views. unbind nulls those fields,
 * removes the click listeners and clears its own references. unbind may run only once; a second
 * call throws IllegalStateException because target is already null.
 */
package com.obvimex.www.fragment.home;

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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClinicalCommunicationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ClinicalCommunicationFragment target;

  /**
   * Kept here because unbind clears the fragment's fields but still needs these views to remove
   * their click listeners.
   */
  private View mSearchBoxView;
  private View mSouSuoView;

  @UiThread
  public ClinicalCommunicationFragment_ViewBinding(final ClinicalCommunicationFragment target,
      View source) {
    this.target = target;

    View view;
    // The quoted string names the field in the error raised when the id is absent or the view has
    // the wrong type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Found untyped first so the same view can be cast into the field and also get the click
    // listener.
    view = Utils.findRequiredView(source, R.id.mSearchBox, "field 'mSearchBox' and method 'onViewClicked'");
    target.mSearchBox = Utils.castView(view, R.id.mSearchBox, "field 'mSearchBox'", LinearLayout.class);
    mSearchBoxView = view;
    // A debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mSouSuo, "field 'mSouSuo' and method 'onViewClicked'");
    target.mSouSuo = Utils.castView(view, R.id.mSouSuo, "field 'mSouSuo'", ImageView.class);
    mSouSuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared so the fragment's fields can still be nulled
    // below.
    ClinicalCommunicationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mSearchBox = null;
    target.mSouSuo = null;
    target.recycler = null;
    target.refresh = null;

    // Removing the listeners stops these views from calling back into a fragment whose bindings
    // are gone.
    mSearchBoxView.setOnClickListener(null);
    mSearchBoxView = null;
    mSouSuoView.setOnClickListener(null);
    mSouSuoView = null;
  }
}
