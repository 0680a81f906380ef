/*
 * Assigns six activity fields from required views, each checked for existence and type, and clears
 * them all on unbind; no click listeners are attached here.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds UrlActivity's title, web container, buttons, loading tip and notch spacer.
 */
public class UrlActivity_ViewBinding implements Unbinder {
  public UrlActivity target;

  @UiThread
  public UrlActivity_ViewBinding(UrlActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // layout changes show up at bind time.
    target.tv_web_title = Utils.findRequiredViewAsType(source, R.id.tv_web_title, "field 'tv_web_title'", TextView.class);
    target.ll_web = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'll_web'", LinearLayout.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.iv_finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'iv_finish'", ImageView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.iv_notch = Utils.findRequiredViewAsType(source, R.id.iv_notch, "field 'iv_notch'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UrlActivity target = this.target;
    // Unbinding twice throws. The local copy lets the fields below be nulled after this.target is
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_web_title = null;
    target.ll_web = null;
    target.iv_close = null;
    target.iv_finish = null;
    target.tv_tips = null;
    target.iv_notch = null;
  }
}
