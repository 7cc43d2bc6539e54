/*
 * Binds ThreeFragment's eight view fields to the views of its layout. Clicks on tab_item,
 * mSearchBox and tab_item_1 are routed through debouncing listeners to onViewClicked. Those three
 * views are also kept in this class so unbind can remove their listeners after nulling the
 * fragment's fields. A second unbind call throws.
 */
package com.obvimex.www.fragment.mian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvimex.www.R;

public class ThreeFragment_ViewBinding implements Unbinder {
    private ThreeFragment target;

    /**
     * Views whose listeners unbind must clear. Each is also held in a fragment field, but that
     * copy is nulled before the listeners are removed.
     */
    private View tabItemClick;
    private View mSearchBoxClick;
    private View tabItem1Click;

    @UiThread
    public ThreeFragment_ViewBinding(ThreeFragment target, View source) {
        this.target = target;

        target.tabItemTime = Utils.findRequiredViewAsType(source, R.id.tab_item_time, "field 'tabItemTime'", TextView.class);
        target.mXiaHuaXian = Utils.findRequiredViewAsType(source, R.id.mXiaHuaXian, "field 'mXiaHuaXian'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tab_item, "field 'tabItem' and method 'onViewClicked'");
        target.tabItem = Utils.castView(view, R.id.tab_item, "field 'tabItem'", LinearLayout.class);
        tabItemClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method, which switches on the clicked view's
                // id.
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
        target.tabItemTime1 = Utils.findRequiredViewAsType(source, R.id.tab_item_time_1, "field 'tabItemTime1'", TextView.class);
        target.mXiaHuaXian1 = Utils.findRequiredViewAsType(source, R.id.mXiaHuaXian_1, "field 'mXiaHuaXian1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tab_item_1, "field 'tabItem1' and method 'onViewClicked'");
        target.tabItem1 = Utils.castView(view, R.id.tab_item_1, "field 'tabItem1'", LinearLayout.class);
        tabItem1Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Looked up as a FrameLayout, matching the field's declared type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThreeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this.target first makes a repeated call fail at the null check instead of
        // reaching the already-nulled listener fields.
        this.target = null;

        target.tabItemTime = null;
        target.mXiaHuaXian = null;
        target.tabItem = null;
        target.mSearchBox = null;
        target.tabItemTime1 = null;
        target.mXiaHuaXian1 = null;
        target.tabItem1 = null;
        target.mViewPager = null;

        // The listeners capture the fragment, so they are detached before the view references are
        // dropped.
        tabItemClick.setOnClickListener(null);
        tabItemClick = null;
        mSearchBoxClick.setOnClickListener(null);
        mSearchBoxClick = null;
        tabItem1Click.setOnClickListener(null);
        tabItem1Click = null;
    }
}
