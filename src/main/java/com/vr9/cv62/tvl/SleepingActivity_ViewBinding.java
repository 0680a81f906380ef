/*
 * Wires the sleeping screen's views to SleepingActivity. The constructor looks up each view by id
 * in source and stores it in the activity's field. It also attaches click listeners to three
 * views, and all three forward to target.onViewClicked. Those three views are kept in this
 * object's own fields, because unbind needs them to detach the listeners after the activity's
 * fields are cleared. unbind may be called only once per binding; a second call throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.VoisePlayingIcon;

public class SleepingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public SleepingActivity target;

  /**
   * This field and the next two hold tv_more_sleep, tv_change_time and csl_music so unbind can
   * remove their listeners; of the three, only tv_more_sleep is also stored on the activity.
   */
  public View moreSleepView;

  public View changeTimeView;

  public View musicView;

  @UiThread
  public SleepingActivity_ViewBinding(final SleepingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from source or the view is not of the given class;
    // the quoted text only names the field in that error message.
    target.fl_slide_up = Utils.findRequiredViewAsType(source, R.id.fl_slide_up, "field 'fl_slide_up'", FrameLayout.class);
    target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
    target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
    target.remain_sleep_time = Utils.findRequiredViewAsType(source, R.id.remain_sleep_time, "field 'remain_sleep_time'", TextView.class);
    target.tv_ring_time = Utils.findRequiredViewAsType(source, R.id.tv_ring_time, "field 'tv_ring_time'", TextView.class);
    target.iv_circle_time = Utils.findRequiredViewAsType(source, R.id.iv_circle_time, "field 'iv_circle_time'", ImageView.class);
    target.ll_ring_time = Utils.findRequiredViewAsType(source, R.id.ll_ring_time, "field 'll_ring_time'", LinearLayout.class);
    // The view is looked up once, then cast for the activity field and kept for unbind, so the
    // field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.tv_more_sleep, "field 'tv_more_sleep' and method 'onViewClicked'");
    target.tv_more_sleep = Utils.castView(view, R.id.tv_more_sleep, "field 'tv_more_sleep'", TextView.class);
    moreSleepView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once; the activity tells the three views apart by the v it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_home_music = Utils.findRequiredViewAsType(source, R.id.tv_home_music, "field 'tv_home_music'", TextView.class);
    target.sl_music = Utils.findRequiredViewAsType(source, R.id.sl_music, "field 'sl_music'", VoisePlayingIcon.class);
    target.tv_slide_up = Utils.findRequiredViewAsType(source, R.id.tv_slide_up, "field 'tv_slide_up'", TextView.class);
    target.csl_circle_time = Utils.findRequiredViewAsType(source, R.id.csl_circle_time, "field 'csl_circle_time'", ConstraintLayout.class);
    // tv_change_time gets only a listener, with no field on the activity, so this object's
    // reference is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.tv_change_time, "method 'onViewClicked'");
    changeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_music, "method 'onViewClicked'");
    musicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SleepingActivity target = this.target;
    // A second call finds target null and throws; this.target is cleared next, before anything
    // else, so that check catches every repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_slide_up = null;
    target.tv_current_time = null;
    target.tv_today = null;
    target.remain_sleep_time = null;
    target.tv_ring_time = null;
    target.iv_circle_time = null;
    target.ll_ring_time = null;
    target.tv_more_sleep = null;
    target.tv_home_music = null;
    target.sl_music = null;
    target.tv_slide_up = null;
    target.csl_circle_time = null;

    // Listeners are removed through this object's own references after the activity fields are
    // cleared, so none of the three views keeps a listener pointing at the released activity.
    moreSleepView.setOnClickListener(null);
    moreSleepView = null;
    changeTimeView.setOnClickListener(null);
    changeTimeView = null;
    musicView.setOnClickListener(null);
    musicView = null;
  }
}
