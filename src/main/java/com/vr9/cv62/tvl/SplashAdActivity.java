/*
 * Full-screen splash screen. It hides the system bars, turns off the swipe-back gesture, and hands
 * the bound container to SplashAdHelper to show an ad. When the helper calls skipNextPager, the
 * activity finishes.
 */
package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.vr9.cv62.tvl.base.BaseActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.listeners.ad.util.SplashAdCallback;
import app.ui.listeners.ad.util.SplashAdHelper;

public class SplashAdActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    public FrameLayout container;
    @Override
    public int getLayout() {
        return R.layout.activity_splash_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).statusBarDarkFont(false).init();
        // With the gesture off, the splash can't be swiped away, matching the ignored back press
        // below.
        getSwipeBackLayout().setEnableGesture(false);
        showSplashAd();
    }


    public final void showSplashAd() {
        SplashAdHelper.showSplashAd(this, container, true, new SplashAdCallback() {
            @Override
            public void skipNextPager() {
                // Finishing is the only step this callback takes.
                SplashAdActivity.this.finish();
            }
        });
    }


    // Back press is ignored on the splash screen.
    @Override
    public void onBackPressed() {
    }


}
