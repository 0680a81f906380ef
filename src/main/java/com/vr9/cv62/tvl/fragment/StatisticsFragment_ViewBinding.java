/*
 * Binds StatisticsFragment's layout. The constructor fills 23 view fields by id: recycler lists,
 * hour and minute texts, and no-data and section containers for focus, sleep and nap, plus a pie
 * chart, a calendar and a banner. It also wires the two tappable texts, tv_today and
 * tv_statistics, to the fragment's onViewClicked. unbind reverses all of this, nulling each field
 * and removing both listeners, and may run only once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.haibin.calendarview.CalendarView;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released, so a repeat call
   * throws.
   */
  public StatisticsFragment target;

  /**
   * Kept only so unbind can detach the listener. The same view is also stored in target.tv_today.
   */
  public View viewToday;

  /**
   * Plays the same role for tv_statistics as viewToday does for tv_today.
   */
  public View viewStatistics;

  @UiThread
  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType both looks up and type-checks. A missing id or a view of another
    // class throws here, so the layout must contain all these ids with matching types.
    target.rc_focus_data = Utils.findRequiredViewAsType(source, R.id.rc_focus_data, "field 'rc_focus_data'", RecyclerView.class);
    target.tv_focus_hour = Utils.findRequiredViewAsType(source, R.id.tv_focus_hour, "field 'tv_focus_hour'", TextView.class);
    target.tv_focus_minute = Utils.findRequiredViewAsType(source, R.id.tv_focus_minute, "field 'tv_focus_minute'", TextView.class);
    target.csl_outside_no_data = Utils.findRequiredViewAsType(source, R.id.csl_outside_no_data, "field 'csl_outside_no_data'", ConstraintLayout.class);
    target.ll_record_data = Utils.findRequiredViewAsType(source, R.id.ll_record_data, "field 'll_record_data'", LinearLayout.class);
    target.csl_no_data = Utils.findRequiredViewAsType(source, R.id.csl_no_data, "field 'csl_no_data'", ConstraintLayout.class);
    target.rc_sleep = Utils.findRequiredViewAsType(source, R.id.rc_sleep, "field 'rc_sleep'", RecyclerView.class);
    target.csl_sleep_data = Utils.findRequiredViewAsType(source, R.id.csl_sleep_data, "field 'csl_sleep_data'", ConstraintLayout.class);
    target.csl_focus_data = Utils.findRequiredViewAsType(source, R.id.csl_focus_data, "field 'csl_focus_data'", ConstraintLayout.class);
    target.tv_sleep_time = Utils.findRequiredViewAsType(source, R.id.tv_sleep_time, "field 'tv_sleep_time'", TextView.class);
    target.tv_sleep_hour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_hour, "field 'tv_sleep_hour'", TextView.class);
    target.tv_sleep_minute = Utils.findRequiredViewAsType(source, R.id.tv_sleep_minute, "field 'tv_sleep_minute'", TextView.class);
    target.rc_nap_data = Utils.findRequiredViewAsType(source, R.id.rc_nap_data, "field 'rc_nap_data'", RecyclerView.class);
    target.csl_nap_data = Utils.findRequiredViewAsType(source, R.id.csl_nap_data, "field 'csl_nap_data'", ConstraintLayout.class);
    target.tv_nap_time = Utils.findRequiredViewAsType(source, R.id.tv_nap_time, "field 'tv_nap_time'", TextView.class);
    target.tv_nap_hour = Utils.findRequiredViewAsType(source, R.id.tv_nap_hour, "field 'tv_nap_hour'", TextView.class);
    target.tv_nap_minute = Utils.findRequiredViewAsType(source, R.id.tv_nap_minute, "field 'tv_nap_minute'", TextView.class);
    // Looked up once as a plain View, so the same reference serves as the field, the click target
    // and the viewToday handle.
    view = Utils.findRequiredView(source, R.id.tv_today, "field 'tv_today' and method 'onViewClicked'");
    target.tv_today = Utils.castView(view, R.id.tv_today, "field 'tv_today'", TextView.class);
    viewToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_focus_time = Utils.findRequiredViewAsType(source, R.id.tv_focus_time, "field 'tv_focus_time'", TextView.class);
    // The field name mPieChart1 differs from its id pie_chart1, so renaming either one must keep
    // this pairing.
    target.mPieChart1 = Utils.findRequiredViewAsType(source, R.id.pie_chart1, "field 'mPieChart1'", PieChart.class);
    target.calendarView_static = Utils.findRequiredViewAsType(source, R.id.calendarView_static, "field 'calendarView_static'", CalendarView.class);
    view = Utils.findRequiredView(source, R.id.tv_statistics, "field 'tv_statistics' and method 'onViewClicked'");
    target.tv_statistics = Utils.castView(view, R.id.tv_statistics, "field 'tv_statistics'", TextView.class);
    viewStatistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The fragment can rely on every bound field being non-null only after this constructor
    // returns.
    target.banner_vip = Utils.findRequiredViewAsType(source, R.id.banner_vip, "field 'banner_vip'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticsFragment target = this.target;
    // Throws on a repeat call, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field so the fragment holds no view references. Fragment code touching these
    // fields afterwards sees null.
    target.rc_focus_data = null;
    target.tv_focus_hour = null;
    target.tv_focus_minute = null;
    target.csl_outside_no_data = null;
    target.ll_record_data = null;
    target.csl_no_data = null;
    target.rc_sleep = null;
    target.csl_sleep_data = null;
    target.csl_focus_data = null;
    target.tv_sleep_time = null;
    target.tv_sleep_hour = null;
    target.tv_sleep_minute = null;
    target.rc_nap_data = null;
    target.csl_nap_data = null;
    target.tv_nap_time = null;
    target.tv_nap_hour = null;
    target.tv_nap_minute = null;
    target.tv_today = null;
    target.tv_focus_time = null;
    target.mPieChart1 = null;
    target.calendarView_static = null;
    target.tv_statistics = null;
    target.banner_vip = null;

    // Only the two clickable views carry listeners, so only they need detaching.
    viewToday.setOnClickListener(null);
    viewToday = null;
    viewStatistics.setOnClickListener(null);
    viewStatistics = null;
  }
}
