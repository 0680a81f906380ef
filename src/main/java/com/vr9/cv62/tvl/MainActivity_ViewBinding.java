/*
 * Binds MainActivity's twelve @BindView fields to views in source by id, and routes clicks on the
 * four bottom tab rows to target.onViewClicked, which picks the tab by view id. Every lookup is
 * required, so a missing id or a view of another type throws during construction. unbind undoes
 * all of this once; afterwards the activity's view fields are null and the rows no longer respond.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * The four row views are kept only so unbind can remove their listeners. All four forward to the
   * same handler on the activity.
   */
  public View viewMainBeats;

  public View viewMainFocus;

  public View viewMainSetting;

  public View viewMainRecord;

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    target.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
    target.rbt_main_focus = Utils.findRequiredViewAsType(source, R.id.rbt_main_focus, "field 'rbt_main_focus'", RadioButton.class);
    target.rbt_main_history = Utils.findRequiredViewAsType(source, R.id.rbt_main_history, "field 'rbt_main_history'", RadioButton.class);
    target.rbt_main_record = Utils.findRequiredViewAsType(source, R.id.rbt_main_record, "field 'rbt_main_record'", RadioButton.class);
    target.cl_show_ad_over_tips = Utils.findRequiredViewAsType(source, R.id.cl_show_ad_over_tips, "field 'cl_show_ad_over_tips'", ConstraintLayout.class);
    target.ll_tips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'll_tips'", LinearLayout.class);
    target.iv_tips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
    target.iv_main_tip = Utils.findRequiredViewAsType(source, R.id.iv_main_tip, "field 'iv_main_tip'", ImageView.class);
    target.tv_main_tip = Utils.findRequiredViewAsType(source, R.id.tv_main_tip, "field 'tv_main_tip'", TextView.class);
    target.iv_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'iv_home_bg'", ImageView.class);
    target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // rl_main_beats is the home row; MainActivity.onViewClicked maps it to fragment 0.
    viewMainBeats = Utils.findRequiredView(source, R.id.rl_main_beats, "method 'onViewClicked'");
    // Each row has its own DebouncingOnClickListener, so a rapid second tap on a row is ignored
    // instead of switching fragments twice.
    viewMainBeats.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewMainFocus = Utils.findRequiredView(source, R.id.rl_main_focus, "method 'onViewClicked'");
    viewMainFocus.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Settings is bound before record here. The order has no effect, because each listener only
    // forwards the view and onViewClicked decides by its id.
    viewMainSetting = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    viewMainSetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    viewMainRecord = Utils.findRequiredView(source, R.id.rl_main_record, "method 'onViewClicked'");
    viewMainRecord.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbt_main_home = null;
    target.rbt_main_focus = null;
    target.rbt_main_history = null;
    target.rbt_main_record = null;
    target.cl_show_ad_over_tips = null;
    target.ll_tips = null;
    target.iv_tips = null;
    target.iv_main_tip = null;
    target.tv_main_tip = null;
    target.iv_home_bg = null;
    target.iv_red = null;
    target.iv_new_update = null;

    // Removing the listeners keeps a click after unbind from calling onViewClicked on an activity
    // whose view fields are now null.
    viewMainBeats.setOnClickListener(null);
    viewMainBeats = null;
    viewMainFocus.setOnClickListener(null);
    viewMainFocus = null;
    viewMainSetting.setOnClickListener(null);
    viewMainSetting = null;
    viewMainRecord.setOnClickListener(null);
    viewMainRecord = null;
  }
}
