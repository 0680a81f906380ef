/*
 * Connects SettingFragment to its layout. The constructor looks up each view by id, stores the
 * typed ones in the fragment's fields, and attaches a debouncing click listener to each of the
 * seven tappable views, all forwarding to onViewClicked. The tappable views are also kept in this
 * object's fields so unbind can detach their listeners. unbind nulls the fragment's view fields
 * and listeners, after which the fragment's refreshProView finds srv_pro null and skips it.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.view.SettingProView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  public SettingFragment target;

  /**
   * These view fields exist only so unbind can remove listeners. Of the seven, only rly_moreapp is
   * also stored on the fragment.
   */
  public View viewMoreApp;

  public View viewRemind;

  public View viewAbout;

  public View viewFeedback;

  public View viewScore;

  public View viewShare;

  public View viewCloseBanner;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field or method when the id is
    // missing from the layout. A layout that drops an id therefore fails here, not later with a
    // null.
    view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
    // rly_moreapp is both a field and a click target, so one lookup serves both, and castView
    // checks its type.
    target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", ConstraintLayout.class);
    viewMoreApp = view;
    // Taps pass through ButterKnife's debouncing listener before reaching onViewClicked, which
    // adds its own one-second throttle for most ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rl_banner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rl_banner'", RelativeLayout.class);
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    target.tv_remind_switch = Utils.findRequiredViewAsType(source, R.id.tv_remind_switch, "field 'tv_remind_switch'", TextView.class);
    target.iv_red = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'iv_red'", ImageView.class);
    target.srv_pro = Utils.findRequiredViewAsType(source, R.id.srv_pro, "field 'srv_pro'", SettingProView.class);
    view = Utils.findRequiredView(source, R.id.rly_remind, "method 'onViewClicked'");
    viewRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_l_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_feedback, "method 'onViewClicked'");
    viewFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_score, "method 'onViewClicked'");
    viewScore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rly_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close_banner, "method 'onViewClicked'");
    viewCloseBanner = view;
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
    SettingFragment target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rly_moreapp = null;
    target.rl_banner = null;
    target.banner_more = null;
    target.tv_remind_switch = null;
    target.iv_red = null;
    target.srv_pro = null;

    // Listeners are removed before the references are dropped, so the views stop calling back into
    // the fragment.
    viewMoreApp.setOnClickListener(null);
    viewMoreApp = null;
    viewRemind.setOnClickListener(null);
    viewRemind = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewFeedback.setOnClickListener(null);
    viewFeedback = null;
    viewScore.setOnClickListener(null);
    viewScore = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCloseBanner.setOnClickListener(null);
    viewCloseBanner = null;
  }
}
