/*
 * Binds views from a layout root to the fields of NewNoticeActivity and loads three string arrays
 * from resources into it. It also attaches a debounced click listener to ten views, and each
 * listener forwards the tapped view to the same target.onClick. The constructor must run on the UI
 * thread with a fully inflated layout. unbind() undoes the work: it clears the activity's view
 * fields, detaches every listener and drops this object's own references. A second call to
 * unbind() throws.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;

public class NewNoticeActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind() sets this to null, and that null is how a repeated
   * unbind() is detected.
   */
  public NewNoticeActivity target;

  /**
   * Views bound for a click are kept here so unbind() can detach their listeners. Six of them
   * have no matching field on the activity.
   */
  public View viewIvSleepStart;

  public View viewTvSure;

  public View viewTvPageBack;

  public View viewTvSaveFrequency;

  public View viewIvStopNotice;

  public View viewRlTimerStop;

  public View viewRlRingTime;

  public View viewRlSleepLater;

  public View viewRlRingName;

  public View viewCslMusic;

  /**
   * source is the root the ids are searched under. Every lookup here is a required one, so a
   * layout that lacks an id or has the wrong view type fails at once. The quoted description
   * string then appears in the exception message.
   */
  @UiThread
  public NewNoticeActivity_ViewBinding(final NewNoticeActivity target, View source) {
    this.target = target;

    // A scratch reference reused for each clickable view. Its value is copied into the matching
    // view* field before the next lookup overwrites it.
    View view;
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.flTitle, "field 'flTitle'", FrameLayout.class);
    target.tv_timer_stop_minute = Utils.findRequiredViewAsType(source, R.id.tv_timer_stop_minute, "field 'tv_timer_stop_minute'", TextView.class);
    target.tv_ring_time = Utils.findRequiredViewAsType(source, R.id.tv_ring_time, "field 'tv_ring_time'", TextView.class);
    target.tv_later_minute = Utils.findRequiredViewAsType(source, R.id.tv_later_minute, "field 'tv_later_minute'", TextView.class);
    target.sb_shock = Utils.findRequiredViewAsType(source, R.id.sb_shock, "field 'sb_shock'", FSwitchButton.class);
    target.ll_alarm_open = Utils.findRequiredViewAsType(source, R.id.ll_alarm_open, "field 'll_alarm_open'", LinearLayout.class);
    target.tv_ring_name = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'tv_ring_name'", TextView.class);
    target.tv_sleep_music = Utils.findRequiredViewAsType(source, R.id.tv_sleep_music, "field 'tv_sleep_music'", TextView.class);
    target.iv_music_bg = Utils.findRequiredViewAsType(source, R.id.iv_music_bg, "field 'iv_music_bg'", ImageView.class);
    // The view is fetched untyped first so that one reference can both fill the typed field after
    // castView checks its class and carry the click listener.
    view = Utils.findRequiredView(source, R.id.iv_sleep_start, "field 'iv_sleep_start' and method 'onClick'");
    target.iv_sleep_start = Utils.castView(view, R.id.iv_sleep_start, "field 'iv_sleep_start'", ImageView.class);
    viewIvSleepStart = view;
    // ButterKnife's debouncing listener filters out rapid repeat taps before doClick runs, so a
    // double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten listeners call the same target.onClick, so that method has to tell the sources
        // apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPageBack, "field 'tvPageBack' and method 'onClick'");
    target.tvPageBack = Utils.castView(view, R.id.tvPageBack, "field 'tvPageBack'", ImageView.class);
    viewTvPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveFrequency, "field 'tvSaveFrequency' and method 'onClick'");
    target.tvSaveFrequency = Utils.castView(view, R.id.tvSaveFrequency, "field 'tvSaveFrequency'", TextView.class);
    viewTvSaveFrequency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.sb_shock_wake = Utils.findRequiredViewAsType(source, R.id.sb_shock_wake, "field 'sb_shock_wake'", FSwitchButton.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // This lookup and the five after it only name a method, so no activity field is set. The view
    // lives only in this binding's field.
    view = Utils.findRequiredView(source, R.id.iv_stop_notice, "method 'onClick'");
    viewIvStopNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_timer_stop, "method 'onClick'");
    viewRlTimerStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ring_time, "method 'onClick'");
    viewRlRingTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sleep_later, "method 'onClick'");
    viewRlSleepLater = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ring_name, "method 'onClick'");
    viewRlRingName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_music, "method 'onClick'");
    viewCslMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The arrays are resolved through the context of source, so they follow that context's
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.frequencyPeriod = res.getStringArray(R.array.frequency_period);
    target.weeks = res.getStringArray(R.array.frequency_week);
    target.amPm = res.getStringArray(R.array.frequency_am_pm);
  }

  /**
   * Clearing this.target before anything else makes any later call fail at the guard above rather
   * than act on a half-cleared binding.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewNoticeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it keeps no views after unbind. Code that touches
    // them afterwards gets a NullPointerException. The three string arrays are not cleared.
    target.flTitle = null;
    target.tv_timer_stop_minute = null;
    target.tv_ring_time = null;
    target.tv_later_minute = null;
    target.sb_shock = null;
    target.ll_alarm_open = null;
    target.tv_ring_name = null;
    target.tv_sleep_music = null;
    target.iv_music_bg = null;
    target.iv_sleep_start = null;
    target.tv_sure = null;
    target.tvPageBack = null;
    target.tvSaveFrequency = null;
    target.sb_shock_wake = null;
    target.iv_vip = null;

    // Setting each listener to null removes the anonymous listener, which captures target. After
    // that the views no longer hold a path back to the activity.
    viewIvSleepStart.setOnClickListener(null);
    viewIvSleepStart = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvPageBack.setOnClickListener(null);
    viewTvPageBack = null;
    viewTvSaveFrequency.setOnClickListener(null);
    viewTvSaveFrequency = null;
    viewIvStopNotice.setOnClickListener(null);
    viewIvStopNotice = null;
    viewRlTimerStop.setOnClickListener(null);
    viewRlTimerStop = null;
    viewRlRingTime.setOnClickListener(null);
    viewRlRingTime = null;
    viewRlSleepLater.setOnClickListener(null);
    viewRlSleepLater = null;
    viewRlRingName.setOnClickListener(null);
    viewRlRingName = null;
    viewCslMusic.setOnClickListener(null);
    viewCslMusic = null;
  }
}
