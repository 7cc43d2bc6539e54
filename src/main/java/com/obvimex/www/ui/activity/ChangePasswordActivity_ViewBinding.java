/*
 * Generated ButterKnife binder that fills the activity's title, right-icon and balance-list fields
 * and routes clicks on the back row to the activity's onClick; unbind undoes all of it. The
 * constructor must run on the UI thread after the content view exists, because findRequiredView
 * fails on a missing view.
 */
package com.obvimex.www.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvimex.www.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    private ChangePasswordActivity target;

    private View ll_backClick;

    @UiThread
    public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
        // Binds against the window's decor view, so the ids are searched across the whole window
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.tvBalanceList = Utils.findRequiredViewAsType(source, R.id.tv_balance_list, "field 'tvBalanceList'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
        ll_backClick = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on back reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePasswordActivity target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivRight = null;
        target.tvBalanceList = null;

        // Removes the click listener so the back row no longer holds a reference to the activity.
        ll_backClick.setOnClickListener(null);
        ll_backClick = null;
    }
}
