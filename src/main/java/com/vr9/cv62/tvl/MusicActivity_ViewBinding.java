/*
 * Binds MusicActivity's annotated views from a root view and sends clicks on the two tab buttons,
 * the pro entry and the back button to onViewClicked. The constructor looks up each view by id and
 * throws if one is absent or has the wrong type. unbind clears every field and listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public MusicActivity target;

  /**
   * The four view fields keep the clickable views so unbind can remove their listeners.
   */
  public View certificateView;

  public View historyImageView;

  public View settingProView;

  public View backView;

  @UiThread
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    target.rc_music = Utils.findRequiredViewAsType(source, R.id.rc_music, "field 'rc_music'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rbt_history_certificate, "field 'rbt_history_certificate' and method 'onViewClicked'");
    target.rbt_history_certificate = Utils.castView(view, R.id.rbt_history_certificate, "field 'rbt_history_certificate'", RadioButton.class);
    certificateView = view;
    // Butter Knife's debouncing listener drops a repeat click that arrives before clicks are
    // re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rbt_history_image, "field 'rbt_history_image' and method 'onViewClicked'");
    target.rbt_history_image = Utils.castView(view, R.id.rbt_history_image, "field 'rbt_history_image'", RadioButton.class);
    historyImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.csl_setting_pro, "field 'csl_setting_pro' and method 'onViewClicked'");
    target.csl_setting_pro = Utils.castView(view, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    settingProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // iv_back is looked up only for its click listener; no activity field holds it, so backView is
    // its only reference.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicActivity target = this.target;
    // Nulling target first makes a second unbind call throw instead of touching fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_music = null;
    target.rbt_history_certificate = null;
    target.rbt_history_image = null;
    target.ll_top = null;
    target.csl_setting_pro = null;

    certificateView.setOnClickListener(null);
    certificateView = null;
    historyImageView.setOnClickListener(null);
    historyImageView = null;
    settingProView.setOnClickListener(null);
    settingProView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
