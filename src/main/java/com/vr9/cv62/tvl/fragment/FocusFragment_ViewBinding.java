/*
 * Fills FocusFragment's twelve view fields and three string arrays from the inflated root view,
 * and clears those view fields again on unbind.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.R;
import com.zyyoona7.wheel.WheelView;

public class FocusFragment_ViewBinding implements Unbinder {
  public FocusFragment target;

  @UiThread
  public FocusFragment_ViewBinding(FocusFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the view is missing or has another type,
    // so a layout without one of these ids fails here.
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    target.tv_home_hello = Utils.findRequiredViewAsType(source, R.id.tv_home_hello, "field 'tv_home_hello'", TextView.class);
    target.tv_home_today = Utils.findRequiredViewAsType(source, R.id.tv_home_today, "field 'tv_home_today'", TextView.class);
    // Both wheels are checked only against the raw WheelView class; their element types come from
    // the fragment's field declarations.
    target.wheelHourView = Utils.findRequiredViewAsType(source, R.id.wheelHourView, "field 'wheelHourView'", WheelView.class);
    target.wheelMinuteView = Utils.findRequiredViewAsType(source, R.id.wheelMinuteView, "field 'wheelMinuteView'", WheelView.class);
    target.ll_label_detail = Utils.findRequiredViewAsType(source, R.id.ll_label_detail, "field 'll_label_detail'", LinearLayout.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.iv_label_s = Utils.findRequiredViewAsType(source, R.id.iv_label_s, "field 'iv_label_s'", ImageView.class);
    target.tv_label_s = Utils.findRequiredViewAsType(source, R.id.tv_label_s, "field 'tv_label_s'", TextView.class);
    target.sb_shock = Utils.findRequiredViewAsType(source, R.id.sb_shock, "field 'sb_shock'", FSwitchButton.class);
    target.tv_focus_music = Utils.findRequiredViewAsType(source, R.id.tv_focus_music, "field 'tv_focus_music'", TextView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);

    // The arrays are read from the resources of source's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.frequencyPeriod = res.getStringArray(R.array.frequency_period);
    target.weeks = res.getStringArray(R.array.frequency_week);
    target.amPm = res.getStringArray(R.array.frequency_am_pm);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusFragment target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the three string arrays stay on the fragment.
    target.iv_screen = null;
    target.tv_home_hello = null;
    target.tv_home_today = null;
    target.wheelHourView = null;
    target.wheelMinuteView = null;
    target.ll_label_detail = null;
    target.tv_end_time = null;
    target.iv_label_s = null;
    target.tv_label_s = null;
    target.sb_shock = null;
    target.tv_focus_music = null;
    target.iv_vip = null;
  }
}
