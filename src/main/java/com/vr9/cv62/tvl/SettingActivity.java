/*
 * Settings screen that fills a banner with promotional images, taken from BFYConfig's cache or
 * fetched through BFYRequest when the cache is null. It hides the pro section when the stored
 * isPro flag is set, when ads are off or when the library reports review state. Taps go to
 * onViewClicked. Back closes the screen. About, feedback, share and more-app run only if at least
 * a second has passed since the last of those four was accepted, while rating is never throttled.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.request.BFYRequest;
import com.bafenyi.zh.bafenyilib.request.BFYRequestListener;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.util.SpUtils;
import app.sleep.core.common.banner.BannerImageLoader;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.banner_more)
    public Banner banner_more;
    @BindView(R.id.rly_moreapp)
    public ConstraintLayout rly_moreapp;
    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;
    /**
     * Shared by the four guarded rows, so an accepted tap on one blocks taps on any of them for
     * 1000 ms. Starting at 0 lets the first tap through.
     */
    public long lastClickTime = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The cached list is used directly. Otherwise the list arrives later in the request
        // callback, and the banner is filled from there.
        if (BFYConfig.getMoreAppPics() != null) {
            showMoreAppBanner(BFYConfig.getMoreAppPics());
        } else {
            BFYRequest.getMoreAppPic(new BFYRequestListener.getMoreAppPicResult() {
                @Override
                public void onResult(boolean state, ArrayList<String> listUrl) {
                    showMoreAppBanner(listUrl);
                }
            });
        }
        BFYMethod.setShowMoreApp(rly_moreapp);
        // Any one of the three conditions hides the pro section. Otherwise it keeps its layout
        // visibility.
        if (SpUtils.getBoolean("isPro", false) || !BFYMethod.isShowAdState() || BFYMethod.isReviewState()) {
            csl_setting_pro.setVisibility(View.GONE);
        }
    }

    public final void showMoreAppBanner(ArrayList<String> listUrl) {
        // The calls are chained on the banner: pages and loader, then style, then start(). start()
        // comes last so it runs with the pages and style already set.
        banner_more.setPages(listUrl, new BannerImageLoader()).setBannerStyle(0).start();
    }


    @OnClick({R.id.iv_back, R.id.rly_moreapp, R.id.rly_feedback, R.id.rly_share, R.id.rly_score, R.id.rly_l_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rly_l_about:
                // For example, an accepted tap at 5000 ms sets lastClickTime. A guarded tap at
                // 5600 ms (600 < 1000) is dropped, and one at 6200 ms runs.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.rly_feedback:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl(SettingActivity.this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeFeedBack);
                break;
            case R.id.rly_share:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.share(this);
                break;
            // Rating skips the time check and leaves lastClickTime unchanged, so it neither waits
            // on nor delays the other rows.
            case R.id.rly_score:
                BFYMethod.score(SettingActivity.this);
                break;
            case R.id.rly_moreapp:
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                BFYMethod.openUrl(SettingActivity.this, com.bafenyi.zh.bafenyilib.util.Enum.UrlType.UrlTypeMoreApp);
                break;
        }
    }
}
