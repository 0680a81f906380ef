/*
 * Connects NapActivity to its layout through ButterKnife. The constructor finds eleven views by id
 * and stores them in the activity's fields, then gives nine views a click listener that forwards
 * to onViewClicked. Each clicked view is also kept in a field here so unbind can remove its
 * listener. Unbind clears the activity's fields and this object's fields, and any later unbind
 * throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.view.BitmapScrollPicker;

public class NapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind. unbind uses it as the marker that tells whether
   * bindings were already cleared.
   */
  public NapActivity target;

  /**
   * These fields hold the views that carry listeners, including six that have no field in the
   * activity, so unbind can detach them.
   */
  public View viewTvSure;

  public View viewTvPageBack;

  public View viewTvSaveFrequency;

  public View viewCslScienceBreak;

  public View viewFlLunchBreak;

  public View viewFlCompleteLunch;

  public View viewRlTimerStop;

  public View viewRlMusic;

  public View viewRlRingName;

  /**
   * Runs on the UI thread. A required lookup fails with the given description text when the id is
   * missing or the view has the wrong type.
   */
  @UiThread
  public NapActivity_ViewBinding(final NapActivity target, View source) {
    this.target = target;

    View view;
    target.tv_ring_name = Utils.findRequiredViewAsType(source, R.id.tv_ring_name, "field 'tv_ring_name'", TextView.class);
    target.tv_timer_stop_minute = Utils.findRequiredViewAsType(source, R.id.tv_timer_stop_minute, "field 'tv_timer_stop_minute'", TextView.class);
    target.pickerWeight = Utils.findRequiredViewAsType(source, R.id.pickerWeight, "field 'pickerWeight'", BitmapScrollPicker.class);
    target.tv_nap_min = Utils.findRequiredViewAsType(source, R.id.tv_nap_min, "field 'tv_nap_min'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_nap_music = Utils.findRequiredViewAsType(source, R.id.tv_nap_music, "field 'tv_nap_music'", TextView.class);
    // Looked up once as a plain View, then cast for the field and reused for the click listener.
    // The description names both the field and the method, so a failure reports both.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onViewClicked'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    viewTvSure = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPageBack, "field 'tvPageBack' and method 'onViewClicked'");
    target.tvPageBack = Utils.castView(view, R.id.tvPageBack, "field 'tvPageBack'", ImageView.class);
    viewTvPageBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSaveFrequency, "field 'tvSaveFrequency' and method 'onViewClicked'");
    target.tvSaveFrequency = Utils.castView(view, R.id.tvSaveFrequency, "field 'tvSaveFrequency'", TextView.class);
    viewTvSaveFrequency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // iv_vip and sb_shock are fields only; the switch gets its listener in initView instead.
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.sb_shock = Utils.findRequiredViewAsType(source, R.id.sb_shock, "field 'sb_shock'", FSwitchButton.class);
    // rl_ring_name and the views after it are bound only for clicks, never stored in the activity.
    view = Utils.findRequiredView(source, R.id.rl_ring_name, "method 'onViewClicked'");
    viewRlRingName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_timer_stop, "method 'onViewClicked'");
    viewRlTimerStop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.csl_science_break, "method 'onViewClicked'");
    viewCslScienceBreak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_lunch_break, "method 'onViewClicked'");
    viewFlLunchBreak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_complete_lunch, "method 'onViewClicked'");
    viewFlCompleteLunch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_music, "method 'onViewClicked'");
    viewRlMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it, or the listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    NapActivity target = this.target;
    // A second unbind throws here, because target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the null checks in onRingSelected and onRingLoaded return
    // once the activity is unbound.
    target.tv_ring_name = null;
    target.tv_timer_stop_minute = null;
    target.pickerWeight = null;
    target.tv_nap_min = null;
    target.tv_end_time = null;
    target.tv_nap_music = null;
    target.tv_sure = null;
    target.tvPageBack = null;
    target.tvSaveFrequency = null;
    target.iv_vip = null;
    target.sb_shock = null;

    // Detaching the listeners stops these views from calling onViewClicked on the captured
    // activity after unbind.
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvPageBack.setOnClickListener(null);
    viewTvPageBack = null;
    viewTvSaveFrequency.setOnClickListener(null);
    viewTvSaveFrequency = null;
    viewRlRingName.setOnClickListener(null);
    viewRlRingName = null;
    viewRlTimerStop.setOnClickListener(null);
    viewRlTimerStop = null;
    viewCslScienceBreak.setOnClickListener(null);
    viewCslScienceBreak = null;
    viewFlLunchBreak.setOnClickListener(null);
    viewFlLunchBreak = null;
    viewFlCompleteLunch.setOnClickListener(null);
    viewFlCompleteLunch = null;
    viewRlMusic.setOnClickListener(null);
    viewRlMusic = null;
  }
}
