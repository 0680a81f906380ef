/*
 * Connects FocusDetailActivity to its inflated layout. The constructor looks up ten views in
 * source by id, stores each one in the matching field of target, and routes clicks on the
 * csl_music view to target.onViewClicked. Each lookup throws if the id is missing or the view is
 * of another type, so the layout and the field types must agree. unbind undoes this exactly once,
 * clearing the fields and the click listener.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vr9.cv62.tvl.view.VoisePlayingIcon;

public class FocusDetailActivity_ViewBinding implements Unbinder {
  public FocusDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener. It is the one view the binding holds
   * itself.
   */
  public View viewCslMusic;

  @UiThread
  public FocusDetailActivity_ViewBinding(final FocusDetailActivity target, View source) {
    this.target = target;

    target.iv_focus_status = Utils.findRequiredViewAsType(source, R.id.iv_focus_status, "field 'iv_focus_status'", ImageView.class);
    target.tv_focus_status = Utils.findRequiredViewAsType(source, R.id.tv_focus_status, "field 'tv_focus_status'", TextView.class);
    target.tv_focus_current_time = Utils.findRequiredViewAsType(source, R.id.tv_focus_current_time, "field 'tv_focus_current_time'", TextView.class);
    target.tv_focus_end_time = Utils.findRequiredViewAsType(source, R.id.tv_focus_end_time, "field 'tv_focus_end_time'", TextView.class);
    target.fl_slide_up = Utils.findRequiredViewAsType(source, R.id.fl_slide_up, "field 'fl_slide_up'", FrameLayout.class);
    target.tv_home_music = Utils.findRequiredViewAsType(source, R.id.tv_home_music, "field 'tv_home_music'", TextView.class);
    target.sl_music = Utils.findRequiredViewAsType(source, R.id.sl_music, "field 'sl_music'", VoisePlayingIcon.class);
    target.iv_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'iv_home_bg'", ImageView.class);
    target.tv_slide_up = Utils.findRequiredViewAsType(source, R.id.tv_slide_up, "field 'tv_slide_up'", TextView.class);
    target.csl_circle_time = Utils.findRequiredViewAsType(source, R.id.csl_circle_time, "field 'csl_circle_time'", ConstraintLayout.class);
    // Looked up as a plain View because only its click is used. The description string names the
    // target method for the error thrown when the id is missing.
    viewCslMusic = Utils.findRequiredView(source, R.id.csl_music, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a fast double tap calls onViewClicked once.
    viewCslMusic.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusDetailActivity target = this.target;
    // target also serves as the bound flag: after the first unbind it is null, so a second call
    // throws here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_focus_status = null;
    target.tv_focus_status = null;
    target.tv_focus_current_time = null;
    target.tv_focus_end_time = null;
    target.fl_slide_up = null;
    target.tv_home_music = null;
    target.sl_music = null;
    target.iv_home_bg = null;
    target.tv_slide_up = null;
    target.csl_circle_time = null;

    viewCslMusic.setOnClickListener(null);
    viewCslMusic = null;
  }
}
