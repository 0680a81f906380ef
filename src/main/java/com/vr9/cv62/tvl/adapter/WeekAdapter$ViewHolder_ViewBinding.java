/*
 * Binds the tvValue label of a WeekAdapter$ViewHolder by id, throwing if the item view lacks it or
 * it is not a TextView, and nulls it again in unbind. A second unbind throws because the first one
 * cleared target.
 */
package com.vr9.cv62.tvl.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.R;

public class WeekAdapter$ViewHolder_ViewBinding implements Unbinder {
  public WeekAdapter$ViewHolder target;

  @UiThread
  public WeekAdapter$ViewHolder_ViewBinding(WeekAdapter$ViewHolder target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekAdapter$ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
  }
}
