/*
 * The constructor assigns the activity's banner_more, rly_moreapp and csl_setting_pro fields and
 * attaches debouncing click listeners to six views, all routed to onViewClicked. unbind clears the
 * fields and listeners it set, and throws if it runs twice. Every view is required, so a layout
 * missing any id fails at bind time rather than at click time.
 */
package com.vr9.cv62.tvl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;

/**
 * Binds SettingActivity's banner and sections and routes its six rows' clicks to
 * onViewClicked.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  public View viewIvBack;

  public View viewRlyMoreapp;

  public View viewRlyFeedback;

  public View viewRlyShare;

  public View viewRlyScore;

  public View viewRlyLAbout;

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for the one view that is both a field and a click target.
    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a Banner, and names
    // the field in the message.
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
    // castView checks that the same view is a ConstraintLayout before storing it in the activity
    // field.
    target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", ConstraintLayout.class);
    // Kept so that unbind can remove the listener from this row too.
    viewRlyMoreapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A field only, with no click handler, unlike the rows below.
    target.csl_setting_pro = Utils.findRequiredViewAsType(source, R.id.csl_setting_pro, "field 'csl_setting_pro'", ConstraintLayout.class);
    // The remaining rows bind clicks only; the activity holds no field for them.
    viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewRlyFeedback = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
    viewRlyFeedback.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewRlyShare = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
    viewRlyShare.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewRlyScore = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
    viewRlyScore.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewRlyLAbout = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
    viewRlyLAbout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared first while the activity's fields are still
    // nulled through it.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity no longer refers to views of the unbound layout.
    target.banner_more = null;
    target.rly_moreapp = null;
    target.csl_setting_pro = null;

    // Each listener removal drops the reference to the activity that the anonymous listener
    // captured.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlyMoreapp.setOnClickListener(null);
    viewRlyMoreapp = null;
    viewRlyFeedback.setOnClickListener(null);
    viewRlyFeedback = null;
    viewRlyShare.setOnClickListener(null);
    viewRlyShare = null;
    viewRlyScore.setOnClickListener(null);
    viewRlyScore = null;
    viewRlyLAbout.setOnClickListener(null);
    viewRlyLAbout = null;
  }
}
