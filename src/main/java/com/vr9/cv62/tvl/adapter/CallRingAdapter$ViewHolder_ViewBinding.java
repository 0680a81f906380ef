/*
 * Fills the three view fields of a CallRingAdapter.ViewHolder from its item view and clears them
 * again in unbind. Each lookup throws if the id is missing or the view has another class, so the
 * item layout must contain ivSelect, tvRingTitle and lnRootView.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class CallRingAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CallRingAdapter.ViewHolder target;

  @UiThread
  public CallRingAdapter$ViewHolder_ViewBinding(CallRingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
    target.tvRingTitle = Utils.findRequiredViewAsType(source, R.id.tvRingTitle, "field 'tvRingTitle'", TextView.class);
    target.lnRootView = Utils.findRequiredViewAsType(source, R.id.lnRootView, "field 'lnRootView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallRingAdapter.ViewHolder target = this.target;
    // A second unbind call finds target null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelect = null;
    target.tvRingTitle = null;
    target.lnRootView = null;
  }
}
