/*
 * Binds a VideoActivity to its views: the constructor looks up each required view by id, casts it
 * and stores it in the matching field of the target. It also attaches click listeners to three of
 * those views, which forward to the target's onClick or onViewClicked. The target and the three
 * clickable views are kept so that unbind can clear every field and detach every listener. unbind
 * can run only once.
 */
package com.obvimex.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.obvimex.www.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View mViedoLl_backClick;

  private View iv_shareClick;

  private View rlClick;

  @UiThread
  public VideoActivity_ViewBinding(VideoActivity target) {
    // Uses the window's decor view as the root for lookups, so the activity's layout must already
    // be set or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type; the quoted string only names the field in that error.
    target.mAliyunVodPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mAliyunVodPlayerView'", AliyunVodPlayerView.class);
    target.mViedoTv_title = Utils.findRequiredViewAsType(source, R.id.mViedoTv_title, "field 'mViedoTv_title'", TextView.class);
    target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    // The same view becomes the field and the click source, and it is kept in mViedoLl_backClick
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.mViedoLl_back, "field 'mViedoLl_back' and method 'onClick'");
    target.mViedoLl_back = Utils.castView(view, R.id.mViedoLl_back, "field 'mViedoLl_back'", LinearLayout.class);
    mViedoLl_backClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick, so a double tap reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mQuanPing = Utils.findRequiredViewAsType(source, R.id.mQuanPing, "field 'mQuanPing'", LinearLayout.class);
    target.mShuPing = Utils.findRequiredViewAsType(source, R.id.mShuPing, "field 'mShuPing'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    iv_shareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl, "field 'rl' and method 'onViewClicked'");
    target.rl = Utils.castView(view, R.id.rl, "field 'rl'", RelativeLayout.class);
    rlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // rl's listener calls onViewClicked with no argument, while the two other listeners pass
        // the clicked view to onClick, which can tell them apart.
        target.onViewClicked();
      }
    });
    // v is kept as a plain View, with no cast.
    target.v = Utils.findRequiredView(source, R.id.v, "field 'v'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoActivity target = this.target;
    // Clearing target on the first call makes any later call hit this check and throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAliyunVodPlayerView = null;
    target.mViedoTv_title = null;
    target.tv_title1 = null;
    target.tv_time = null;
    target.tv_count = null;
    target.tv_content = null;
    target.mViedoLl_back = null;
    target.mQuanPing = null;
    target.mShuPing = null;
    target.ivShare = null;
    target.icon = null;
    target.rl = null;
    target.v = null;

    // Detaching the listeners drops the anonymous classes that capture target, so the views no
    // longer keep the activity reachable.
    mViedoLl_backClick.setOnClickListener(null);
    mViedoLl_backClick = null;
    iv_shareClick.setOnClickListener(null);
    iv_shareClick = null;
    rlClick.setOnClickListener(null);
    rlClick = null;
  }
}
