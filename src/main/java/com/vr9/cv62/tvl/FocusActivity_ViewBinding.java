/*
 * Connects FocusActivity's annotated fields and click handler to the inflated view tree. The
 * constructor looks up each required view, stores it in the activity, and attaches debouncing
 * click listeners that forward to target.onClick; it also loads three string arrays from
 * resources. The constructor must run before the activity reads any bound field, and unbind
 * reverses the work once.
 */
package com.vr9.cv62.tvl;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.view.LightningView;
import com.zyyoona7.wheel.WheelView;

public class FocusActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and treats a null value as proof that unbinding
   * already happened.
   */
  public FocusActivity target;

  /**
   * The clicked views are kept in fields so unbind can remove their listeners later.
   */
  public View pageBackView;

  public View saveFrequencyView;

  public View focusLabelView;

  public View musicView;

  public View closeAdView;

  @UiThread
  public FocusActivity_ViewBinding(final FocusActivity target, View source) {
    this.target = target;

    View view;
    target.wheelTypeView = Utils.findRequiredViewAsType(source, R.id.wheelTypeView, "field 'wheelTypeView'", WheelView.class);
    target.wheelHourView = Utils.findRequiredViewAsType(source, R.id.wheelHourView, "field 'wheelHourView'", WheelView.class);
    target.wheelMinuteView = Utils.findRequiredViewAsType(source, R.id.wheelMinuteView, "field 'wheelMinuteView'", WheelView.class);
    target.ll_label_detail = Utils.findRequiredViewAsType(source, R.id.ll_label_detail, "field 'll_label_detail'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.iv_label_s = Utils.findRequiredViewAsType(source, R.id.iv_label_s, "field 'iv_label_s'", ImageView.class);
    target.tv_label_s = Utils.findRequiredViewAsType(source, R.id.tv_label_s, "field 'tv_label_s'", TextView.class);
    target.sb_shock = Utils.findRequiredViewAsType(source, R.id.sb_shock, "field 'sb_shock'", FSwitchButton.class);
    target.tv_focus_music = Utils.findRequiredViewAsType(source, R.id.tv_focus_music, "field 'tv_focus_music'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.native_container, "field 'container'", FrameLayout.class);
    target.rl_native_container = Utils.findRequiredViewAsType(source, R.id.rl_native_container, "field 'rl_native_container'", RelativeLayout.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.lv_light = Utils.findRequiredViewAsType(source, R.id.lv_light, "field 'lv_light'", LightningView.class);
    target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvPageBack, "method 'onClick'");
    pageBackView = view;
    // ButterKnife's debouncing listener drops a click that comes right after another one before it
    // has been handled, for all such listeners together, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveFrequency, "method 'onClick'");
    saveFrequencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_focus_label, "method 'onClick'");
    focusLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music, "method 'onClick'");
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_ad, "method 'onClick'");
    closeAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Reads the arrays through source's context, so they follow that context's current resource
    // configuration.
    Resources res = source.getContext().getResources();
    target.frequencyPeriod = res.getStringArray(R.array.frequency_period);
    target.weeks = res.getStringArray(R.array.frequency_week);
    target.amPm = res.getStringArray(R.array.frequency_am_pm);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusActivity target = this.target;
    // A second call throws instead of dereferencing the already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the bound fields so the activity no longer points at the old view tree.
    target.wheelTypeView = null;
    target.wheelHourView = null;
    target.wheelMinuteView = null;
    target.ll_label_detail = null;
    target.tv_end_time = null;
    target.iv_label_s = null;
    target.tv_label_s = null;
    target.sb_shock = null;
    target.tv_focus_music = null;
    target.container = null;
    target.rl_native_container = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.lv_light = null;
    target.tv_main_tip = null;

    // Removes each listener before dropping the view reference, so a view that is still alive no
    // longer calls into the activity.
    pageBackView.setOnClickListener(null);
    pageBackView = null;
    saveFrequencyView.setOnClickListener(null);
    saveFrequencyView = null;
    focusLabelView.setOnClickListener(null);
    focusLabelView = null;
    musicView.setOnClickListener(null);
    musicView = null;
    closeAdView.setOnClickListener(null);
    closeAdView = null;
  }
}
