/*
 * Looks up the refresh layout and the RecyclerView by id in the inflated source and assigns them
 * to the fragment. unbind nulls both fields and may run only once, since it throws
 * IllegalStateException when target is already null.
 */
package com.obvimex.www.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvimex.www.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HomePagerFragment_ViewBinding implements Unbinder {
  private HomePagerFragment target;

  @UiThread
  public HomePagerFragment_ViewBinding(HomePagerFragment target, View source) {
    this.target = target;

    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePagerFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refresh = null;
    target.recycle = null;
  }
}
