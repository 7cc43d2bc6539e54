/*
 * Binds PersonalDataActivity's view fields from its layout and routes clicks on six views to its
 * single onViewClicked method, passing along the clicked view. Fields are looked up by id and cast
 * to their declared types, while ll_back and ll_right are bound only for clicks. Each clickable
 * view is also kept in a private field so that unbind can remove its listener. unbind nulls every
 * bound activity field and then those listeners, and throws IllegalStateException if called a
 * second time.
 */
package com.obvimex.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvarex.myapplication.witget.LimitScrollEditText;
import com.obvimex.www.R;

public class PersonalDataActivity_ViewBinding implements Unbinder {
  private PersonalDataActivity target;

  /**
   * This and the other clickable-view fields below are set in the constructor and exist only so
   * that unbind can detach their listeners.
   */
  private View iv_headClick;

  private View mPersonalSetNameClick;

  private View mPersonalSetSexClick;

  private View mPersonalSetCityClick;

  private View ll_backClick;

  private View ll_rightClick;

  @UiThread
  public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.tvBalanceList = Utils.findRequiredViewAsType(source, R.id.tv_balance_list, "field 'tvBalanceList'", TextView.class);
    // The view is fetched once and used both for the ivHead field, after a cast to ImageView, and
    // for the click listener. The description names both members, so a failed lookup reports which
    // one needed it.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    iv_headClick = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the view to
    // onViewClicked. The same wrapper is used for all six clickable views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.limitScrollEditText = Utils.findRequiredViewAsType(source, R.id.limitScrollEditText, "field 'limitScrollEditText'", LimitScrollEditText.class);
    view = Utils.findRequiredView(source, R.id.mPersonalSetName, "field 'mPersonalSetName' and method 'onViewClicked'");
    target.mPersonalSetName = Utils.castView(view, R.id.mPersonalSetName, "field 'mPersonalSetName'", LinearLayout.class);
    mPersonalSetNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPersonalSetSex, "field 'mPersonalSetSex' and method 'onViewClicked'");
    target.mPersonalSetSex = Utils.castView(view, R.id.mPersonalSetSex, "field 'mPersonalSetSex'", LinearLayout.class);
    mPersonalSetSexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mPersonalSetCity, "field 'mPersonalSetCity' and method 'onViewClicked'");
    target.mPersonalSetCity = Utils.castView(view, R.id.mPersonalSetCity, "field 'mPersonalSetCity'", LinearLayout.class);
    mPersonalSetCityClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPersonalTime = Utils.findRequiredViewAsType(source, R.id.mPersonalTime, "field 'mPersonalTime'", TextView.class);
    target.mPersonalName = Utils.findRequiredViewAsType(source, R.id.mPersonalName, "field 'mPersonalName'", TextView.class);
    target.mPersonalSex = Utils.findRequiredViewAsType(source, R.id.mPersonalSex, "field 'mPersonalSex'", TextView.class);
    target.mPersonalSite = Utils.findRequiredViewAsType(source, R.id.mPersonalSite, "field 'mPersonalSite'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", LinearLayout.class);
    target.mScrllView = Utils.findRequiredViewAsType(source, R.id.mScrllView, "field 'mScrllView'", ScrollView.class);
    target.edt_order_note_text = Utils.findRequiredViewAsType(source, R.id.edt_order_note_text, "field 'edt_order_note_text'", EditText.class);
    // ll_back and ll_right have no field in the activity, so only their clicks are wired and the
    // view reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onViewClicked'");
    ll_backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_right, "method 'onViewClicked'");
    ll_rightClick = view;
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
    PersonalDataActivity target = this.target;
    // The guard makes unbind single-use, because target is cleared right after this check and
    // before any field is released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every activity field assigned in the constructor is nulled here, in the same order it was
    // set.
    target.tvTitle = null;
    target.ivRight = null;
    target.tvBalanceList = null;
    target.ivHead = null;
    target.limitScrollEditText = null;
    target.mPersonalSetName = null;
    target.mPersonalSetSex = null;
    target.mPersonalSetCity = null;
    target.mPersonalTime = null;
    target.mPersonalName = null;
    target.mPersonalSex = null;
    target.mPersonalSite = null;
    target.setting = null;
    target.mScrllView = null;
    target.edt_order_note_text = null;

    // Each stored view loses its listener, which no longer points back at the activity, and the
    // view reference is then dropped.
    iv_headClick.setOnClickListener(null);
    iv_headClick = null;
    mPersonalSetNameClick.setOnClickListener(null);
    mPersonalSetNameClick = null;
    mPersonalSetSexClick.setOnClickListener(null);
    mPersonalSetSexClick = null;
    mPersonalSetCityClick.setOnClickListener(null);
    mPersonalSetCityClick = null;
    ll_backClick.setOnClickListener(null);
    ll_backClick = null;
    ll_rightClick.setOnClickListener(null);
    ll_rightClick = null;
  }
}
