/*
 * Connects NapDetailActivity's bound fields and click handler to the views of its layout. The
 * constructor looks up each view by id in source, assigns it to the matching activity field and,
 * for tv_more_sleep, tv_change_time and csl_music, installs a listener that forwards to
 * onViewClicked. unbind clears those fields and listeners and can succeed only once per binding.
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

public class NapDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can detach their click listeners.
     */
    public View moreSleepView;
    public View changeTimeView;
    public View musicView;
    /**
     * Null after unbind, so a second unbind call sees it and throws.
     */
    public NapDetailActivity target;

    @UiThread
    public NapDetailActivity_ViewBinding(NapDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type, so a layout mismatch fails at bind time.
        target.fl_slide_up = Utils.findRequiredViewAsType(source, R.id.fl_slide_up, "field 'fl_slide_up'", FrameLayout.class);
        target.tv_current_time = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'tv_current_time'", TextView.class);
        target.tv_today = Utils.findRequiredViewAsType(source, R.id.tv_today, "field 'tv_today'", TextView.class);
        target.remain_sleep_time = Utils.findRequiredViewAsType(source, R.id.remain_sleep_time, "field 'remain_sleep_time'", TextView.class);
        target.tv_ring_time = Utils.findRequiredViewAsType(source, R.id.tv_ring_time, "field 'tv_ring_time'", TextView.class);
        target.iv_circle_time = Utils.findRequiredViewAsType(source, R.id.iv_circle_time, "field 'iv_circle_time'", ImageView.class);
        target.ll_ring_time = Utils.findRequiredViewAsType(source, R.id.ll_ring_time, "field 'll_ring_time'", LinearLayout.class);
        // Looked up once and then cast, because this view is both a field and a click source.
        View moreSleepView = Utils.findRequiredView(source, R.id.tv_more_sleep, "field 'tv_more_sleep' and method 'onViewClicked'");
        target.tv_more_sleep = Utils.castView(moreSleepView, R.id.tv_more_sleep, "field 'tv_more_sleep'", TextView.class);
        this.moreSleepView = moreSleepView;
        // DebouncingOnClickListener shares one enabled flag across all such listeners and
        // re-enables it by a posted message, so a fast double tap runs onViewClicked only once.
        moreSleepView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tv_home_music = Utils.findRequiredViewAsType(source, R.id.tv_home_music, "field 'tv_home_music'", TextView.class);
        target.sl_music = Utils.findRequiredViewAsType(source, R.id.sl_music, "field 'sl_music'", VoisePlayingIcon.class);
        target.tv_slide_up = Utils.findRequiredViewAsType(source, R.id.tv_slide_up, "field 'tv_slide_up'", TextView.class);
        target.csl_circle_time = Utils.findRequiredViewAsType(source, R.id.csl_circle_time, "field 'csl_circle_time'", ConstraintLayout.class);
        // tv_change_time and csl_music have no field; they are bound only for clicks.
        View changeTimeView = Utils.findRequiredView(source, R.id.tv_change_time, "method 'onViewClicked'");
        this.changeTimeView = changeTimeView;
        changeTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View musicView = Utils.findRequiredView(source, R.id.csl_music, "method 'onViewClicked'");
        this.musicView = musicView;
        musicView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before this.target is cleared, so the activity's fields can still be
        // nulled below.
        NapDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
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

        // Removing the listeners stops these views from holding references to the activity.
        moreSleepView.setOnClickListener(null);
        moreSleepView = null;
        changeTimeView.setOnClickListener(null);
        changeTimeView = null;
        musicView.setOnClickListener(null);
        musicView = null;
    }
}
