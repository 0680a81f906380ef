/*
 * Binds the home screen's views to HomeFragment fields and routes clicks on five of them to
 * onViewClicked. The constructor looks up each view by id in the inflated layout and keeps the
 * clickable ones in its own fields. unbind later clears both the fragment's fields and those
 * listeners, and it may run only once after construction.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  public HomeFragment target;

  public View viewHomeVip;

  public View viewMusicStatus;

  public View viewMusicAdd;

  /**
   * The sleep and nap views have no fragment field, so these fields are their only references for
   * unbinding.
   */
  public View viewHomeSleep;

  public View viewHomeNap;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or, for the typed lookup, if
    // the view has another type. The quoted text names the field in that error.
    target.banner_home = Utils.findRequiredViewAsType(source, R.id.banner_home, "field 'banner_home'", Banner.class);
    target.tv_item_title = Utils.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tv_item_title'", TextView.class);
    target.tv_home_hello = Utils.findRequiredViewAsType(source, R.id.tv_home_hello, "field 'tv_home_hello'", TextView.class);
    target.tv_home_today = Utils.findRequiredViewAsType(source, R.id.tv_home_today, "field 'tv_home_today'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_vip, "field 'iv_home_vip' and method 'onViewClicked'");
    target.iv_home_vip = Utils.castView(view, R.id.iv_home_vip, "field 'iv_home_vip'", ImageView.class);
    viewHomeVip = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still being
    // dispatched, so one tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_status, "field 'iv_music_status' and method 'onViewClicked'");
    target.iv_music_status = Utils.castView(view, R.id.iv_music_status, "field 'iv_music_status'", ImageView.class);
    viewMusicStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_add, "field 'iv_music_add' and method 'onViewClicked'");
    target.iv_music_add = Utils.castView(view, R.id.iv_music_add, "field 'iv_music_add'", ImageView.class);
    viewMusicAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_screen = Utils.findRequiredViewAsType(source, R.id.iv_screen, "field 'iv_screen'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_sleep, "method 'onViewClicked'");
    viewHomeSleep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_nap, "method 'onViewClicked'");
    viewHomeNap = view;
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
    HomeFragment target = this.target;
    // A second unbind throws instead of failing on the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the fragment's callbacks detect an unbound view, as its null
    // checks on tv_item_title and iv_music_status do.
    target.banner_home = null;
    target.tv_item_title = null;
    target.tv_home_hello = null;
    target.tv_home_today = null;
    target.iv_home_vip = null;
    target.iv_music_status = null;
    target.iv_music_add = null;
    target.iv_screen = null;

    // Listeners are removed so the views stop holding the fragment, which each anonymous listener
    // captures, after unbinding.
    viewHomeVip.setOnClickListener(null);
    viewHomeVip = null;
    viewMusicStatus.setOnClickListener(null);
    viewMusicStatus = null;
    viewMusicAdd.setOnClickListener(null);
    viewMusicAdd = null;
    viewHomeSleep.setOnClickListener(null);
    viewHomeSleep = null;
    viewHomeNap.setOnClickListener(null);
    viewHomeNap = null;
  }
}
