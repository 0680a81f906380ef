/*
 * The constructor finds three required views in source, throwing if any is missing, and gives each
 * one a debouncing listener that calls onViewClicked. unbind detaches the listeners and may run
 * only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Routes AboutActivity's back, agreement and privacy clicks to onViewClicked.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and it doubles as the already-unbound marker.
   */
  public AboutActivity target;

  public View viewIvBack;

  public View viewRlAgreement;

  public View viewRlPrivacy;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // The debouncing listener ignores any click that follows one before the main thread has moved
    // on, so a quick double tap acts only once.
    viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewRlAgreement = Utils.findRequiredView(source, R.id.rl_agreement, "method 'onViewClicked'");
    viewRlAgreement.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    viewRlPrivacy = Utils.findRequiredView(source, R.id.rl_privacy, "method 'onViewClicked'");
    viewRlPrivacy.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes that hold the activity, so the views no
    // longer keep it alive.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlAgreement.setOnClickListener(null);
    viewRlAgreement = null;
    viewRlPrivacy.setOnClickListener(null);
    viewRlPrivacy = null;
  }
}
