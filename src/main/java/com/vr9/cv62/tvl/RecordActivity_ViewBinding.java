/*
 * Looks up the eight views that RecordActivity marks with @BindView under the given root and
 * stores them in its fields. It also routes taps on iv_back to onViewClicked through a debounced
 * listener. unbind() nulls those fields and removes the listener, and a second call throws
 * IllegalStateException.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class RecordActivity_ViewBinding implements Unbinder {
  public RecordActivity target;

  /**
   * iv_back has no field on the activity, so its view is kept here only so unbind() can detach its
   * listener.
   */
  public View viewIvBack;

  @UiThread
  public RecordActivity_ViewBinding(final RecordActivity target, View source) {
    this.target = target;

    View view;
    target.rc_sleep = Utils.findRequiredViewAsType(source, R.id.rc_sleep, "field 'rc_sleep'", RecyclerView.class);
    target.rc_nap = Utils.findRequiredViewAsType(source, R.id.rc_nap, "field 'rc_nap'", RecyclerView.class);
    target.rc_focus = Utils.findRequiredViewAsType(source, R.id.rc_focus, "field 'rc_focus'", RecyclerView.class);
    target.csl_focus_data = Utils.findRequiredViewAsType(source, R.id.csl_focus_data, "field 'csl_focus_data'", ConstraintLayout.class);
    target.csl_sleep_data = Utils.findRequiredViewAsType(source, R.id.csl_sleep_data, "field 'csl_sleep_data'", ConstraintLayout.class);
    target.csl_nap_data = Utils.findRequiredViewAsType(source, R.id.csl_nap_data, "field 'csl_nap_data'", ConstraintLayout.class);
    target.iv_no_data = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'iv_no_data'", ImageView.class);
    target.sc_data = Utils.findRequiredViewAsType(source, R.id.sc_data, "field 'sc_data'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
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
    RecordActivity target = this.target;
    // this.target is cleared first, so a repeated unbind() fails here instead of touching
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rc_sleep = null;
    target.rc_nap = null;
    target.rc_focus = null;
    target.csl_focus_data = null;
    target.csl_sleep_data = null;
    target.csl_nap_data = null;
    target.iv_no_data = null;
    target.sc_data = null;

    // Removing the listener drops the anonymous object that captures target, so the back view no
    // longer refers to the activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
