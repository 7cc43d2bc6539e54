/*
 * Connects a HomeFragment to the views of its layout. The constructor looks up each view by
 * resource id in source and stores it in the matching fragment field. For seven of those views it
 * also attaches a debouncing click listener that forwards to target.OnClick, and keeps the clicked
 * view in its own field. unbind later uses those fields to detach the listeners and nulls every
 * fragment field. unbind may run only once; a second call throws IllegalStateException.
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

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value means the bindings were already cleared, which is what
     * unbind checks first.
     */
    private HomeFragment target;

    /**
     * Each ...Click field keeps a view whose listener was set, so unbind can clear it. This
     * includes mHomeBtnc and v, which have no field on the fragment.
     */
    private View ivBottomIvClick;
    private View mSearchBoxClick;
    private View mDoctorXiaolongClick;
    private View mHomeBtnaClick;
    private View mHomeBtnbClick;
    private View mHomeBtncClick;
    private View vClick;

    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // The description string is used only in the error message when the view is absent or has
        // the wrong type.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tv_banner_title = Utils.findRequiredViewAsType(source, R.id.tv_banner_title, "field 'tv_banner_title'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tv_context = Utils.findRequiredViewAsType(source, R.id.tv_context, "field 'tv_context'", TextView.class);
        target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
        target.tv_context1 = Utils.findRequiredViewAsType(source, R.id.tv_context1, "field 'tv_context1'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        View view;
        // A view that is both a field and a click target is found once, cast for the field, and
        // then reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_bottom_iv, "field 'iv_bottom_iv' and method 'OnClick'");
        target.iv_bottom_iv = Utils.castView(view, R.id.iv_bottom_iv, "field 'iv_bottom_iv'", ImageView.class);
        ivBottomIvClick = view;
        // DebouncingOnClickListener instances share one enabled flag that is re-enabled on the
        // next main-thread pass. A second tap on any bound button before then is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same OnClick, so that method must tell the buttons
                // apart by the clicked view's id.
                target.OnClick(p0);
            }
        });
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.mSearchBox, "field 'mSearchBox' and method 'OnClick'");
        target.mSearchBox = Utils.castView(view, R.id.mSearchBox, "field 'mSearchBox'", LinearLayout.class);
        mSearchBoxClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.brief_introduction_home = Utils.findRequiredViewAsType(source, R.id.brief_introduction_home, "field 'brief_introduction_home'", TextView.class);
        target.title_home = Utils.findRequiredViewAsType(source, R.id.title_home, "field 'title_home'", TextView.class);
        target.number_of_visitors_home = Utils.findRequiredViewAsType(source, R.id.number_of_visitors_home, "field 'number_of_visitors_home'", TextView.class);
        target.release_time = Utils.findRequiredViewAsType(source, R.id.release_time, "field 'release_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mDoctorXiaolong, "field 'mDoctorXiaolong' and method 'OnClick'");
        target.mDoctorXiaolong = Utils.castView(view, R.id.mDoctorXiaolong, "field 'mDoctorXiaolong'", LinearLayout.class);
        mDoctorXiaolongClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.mView = Utils.findRequiredViewAsType(source, R.id.mView, "field 'mView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.mHomeBtna, "field 'mHomeBtna' and method 'OnClick'");
        target.mHomeBtna = Utils.castView(view, R.id.mHomeBtna, "field 'mHomeBtna'", ImageView.class);
        mHomeBtnaClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mHomeBtnb, "field 'mHomeBtnb' and method 'OnClick'");
        target.mHomeBtnb = Utils.castView(view, R.id.mHomeBtnb, "field 'mHomeBtnb'", ImageView.class);
        mHomeBtnbClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // mHomeBtnc and v are only click targets, so the fragment gets no field for them and only
        // the listener reference is kept here.
        view = Utils.findRequiredView(source, R.id.mHomeBtnc, "method 'OnClick'");
        mHomeBtncClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.v, "method 'OnClick'");
        vClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local before nulling this.target lets the rest of the method clear the
        // fragment's fields while the binding already reads as cleared.
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.banner = null;
        target.tv_banner_title = null;
        target.title = null;
        target.tv_context = null;
        target.title1 = null;
        target.tv_context1 = null;
        target.recyclerView = null;
        target.iv_bottom_iv = null;
        target.image = null;
        target.refresh = null;
        target.mSearchBox = null;
        target.brief_introduction_home = null;
        target.title_home = null;
        target.number_of_visitors_home = null;
        target.release_time = null;
        target.mDoctorXiaolong = null;
        target.mView = null;
        target.mHomeBtna = null;
        target.mHomeBtnb = null;

        // The anonymous listeners capture the fragment, so removing them from the views drops
        // those references once unbinding is done.
        ivBottomIvClick.setOnClickListener(null);
        ivBottomIvClick = null;
        mSearchBoxClick.setOnClickListener(null);
        mSearchBoxClick = null;
        mDoctorXiaolongClick.setOnClickListener(null);
        mDoctorXiaolongClick = null;
        mHomeBtnaClick.setOnClickListener(null);
        mHomeBtnaClick = null;
        mHomeBtnbClick.setOnClickListener(null);
        mHomeBtnbClick = null;
        mHomeBtncClick.setOnClickListener(null);
        mHomeBtncClick = null;
        vClick.setOnClickListener(null);
        vClick = null;
    }
}
