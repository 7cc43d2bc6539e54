/*
 * Butter Knife binding for FourFragment. The constructor looks up sixteen views in the fragment's
 * layout and stores each in the matching target field. Seven of them get a debouncing click
 * listener that forwards the clicked view to target.onViewClicked. unbind() reverses all of this:
 * it nulls the sixteen fields and removes the seven listeners, and a second call throws.
 */
package com.obvimex.www.fragment.mian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obvimex.www.R;

/**
 * Binds FourFragment's fields and its seven click targets, all sent to onViewClicked.
 */
public class FourFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null is how unbind detects a repeated call.
     */
    private FourFragment target;
    /**
     * The seven Click fields keep the views that got listeners so that unbind can detach them.
     * After target's fields are nulled, these are the binding's only references to those views.
     */
    private View mClickLoginClick;
    private View ll1Click;
    private View ll2Click;
    private View mChangePasswordClick;
    private View ll3Click;
    private View authenticationClick;
    private View tv_logoutClick;

    /**
     * Touches views, so it runs on the main thread. source is the root view searched by id.
     */
    @UiThread
    public FourFragment_ViewBinding(final FourFragment target, View source) {
        this.target = target;

        // Reused for each view that needs both a field and a listener.
        View view;
        // findRequiredView throws IllegalStateException with this description if the id is not in
        // the layout. A layout missing any of these views therefore fails at bind time rather than
        // later.
        view = Utils.findRequiredView(source, R.id.mClickLogin, "field 'mClickLogin' and method 'onViewClicked'");
        // castView throws if the view found is not a LinearLayout, and names the field in the
        // message.
        target.mClickLogin = Utils.castView(view, R.id.mClickLogin, "field 'mClickLogin'", LinearLayout.class);
        // Kept so unbind can detach this listener.
        mClickLoginClick = view;
        // DebouncingOnClickListener ignores further clicks until the main looper has run once
        // after a handled click. A quick double tap therefore reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same method. onViewClicked tells them apart by p0,
                // the clicked view.
                target.onViewClicked(p0);
            }
        });
        // Views without a listener are bound with findRequiredViewAsType, which finds and casts in
        // one step.
        target.mFourImgTouXiang = Utils.findRequiredViewAsType(source, R.id.mFourImgTouXiang, "field 'mFourImgTouXiang'", ImageView.class);
        target.mRelativeName = Utils.findRequiredViewAsType(source, R.id.mRelativeName, "field 'mRelativeName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll1, "field 'll1' and method 'onViewClicked'");
        target.ll1 = Utils.castView(view, R.id.ll1, "field 'll1'", LinearLayout.class);
        ll1Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern as ll1: field, saved click view, debounced listener.
        view = Utils.findRequiredView(source, R.id.ll2, "field 'll2' and method 'onViewClicked'");
        target.ll2 = Utils.castView(view, R.id.ll2, "field 'll2'", LinearLayout.class);
        ll2Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.mChangePassword, "field 'mChangePassword' and method 'onViewClicked'");
        target.mChangePassword = Utils.castView(view, R.id.mChangePassword, "field 'mChangePassword'", LinearLayout.class);
        mChangePasswordClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll3, "field 'll3' and method 'onViewClicked'");
        target.ll3 = Utils.castView(view, R.id.ll3, "field 'll3'", LinearLayout.class);
        ll3Click = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Plain fields with no listener, so unbind only has to null them.
        target.mFourImgTouXiangDL = Utils.findRequiredViewAsType(source, R.id.mFourImgTouXiangDL, "field 'mFourImgTouXiangDL'", ImageView.class);
        target.mRelative = Utils.findRequiredViewAsType(source, R.id.mRelative, "field 'mRelative'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.authentication, "field 'authentication' and method 'onViewClicked'");
        // A TextView, unlike the LinearLayout rows. A different view type in the layout fails the
        // cast here.
        target.authentication = Utils.castView(view, R.id.authentication, "field 'authentication'", TextView.class);
        authenticationClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // No listener, so a tap on authenticationIng never reaches onViewClicked.
        target.authenticationIng = Utils.findRequiredViewAsType(source, R.id.authenticationIng, "field 'authenticationIng'", TextView.class);
        target.mLinear = Utils.findRequiredViewAsType(source, R.id.mLinear, "field 'mLinear'", LinearLayout.class);
        target.mFourImgTouXiangRZ = Utils.findRequiredViewAsType(source, R.id.mFourImgTouXiangRZ, "field 'mFourImgTouXiangRZ'", ImageView.class);
        target.mRelativeNameRZ = Utils.findRequiredViewAsType(source, R.id.mRelativeNameRZ, "field 'mRelativeNameRZ'", TextView.class);
        target.mRelativeZhiChengRZ = Utils.findRequiredViewAsType(source, R.id.mRelativeZhiChengRZ, "field 'mRelativeZhiChengRZ'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onViewClicked'");
        // The last clickable view. Once it is bound, all sixteen fields are set.
        target.tv_logout = Utils.castView(view, R.id.tv_logout, "field 'tv_logout'", TextView.class);
        tv_logoutClick = view;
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
        FourFragment target = this.target;
        // A second unbind finds target null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so this binding holds no reference to the fragment after unbind.
        this.target = null;

        // Nulling the fields lets the old views be collected while the fragment instance lives on.
        // Code that reads these fields after unbind gets a NullPointerException.
        target.mClickLogin = null;
        target.mFourImgTouXiang = null;
        target.mRelativeName = null;
        target.ll1 = null;
        target.ll2 = null;
        target.mChangePassword = null;
        target.ll3 = null;
        target.mFourImgTouXiangDL = null;
        target.mRelative = null;
        target.authentication = null;
        target.authenticationIng = null;
        target.mLinear = null;
        target.mFourImgTouXiangRZ = null;
        target.mRelativeNameRZ = null;
        target.mRelativeZhiChengRZ = null;
        target.tv_logout = null;

        // Removing each listener drops the anonymous class's captured target. Otherwise the
        // fragment would stay reachable for as long as the view lives.
        mClickLoginClick.setOnClickListener(null);
        mClickLoginClick = null;
        ll1Click.setOnClickListener(null);
        ll1Click = null;
        ll2Click.setOnClickListener(null);
        ll2Click = null;
        mChangePasswordClick.setOnClickListener(null);
        mChangePasswordClick = null;
        ll3Click.setOnClickListener(null);
        ll3Click = null;
        authenticationClick.setOnClickListener(null);
        authenticationClick = null;
        tv_logoutClick.setOnClickListener(null);
        tv_logoutClick = null;
    }
}
