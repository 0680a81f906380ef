// Stands in for the maker's ad library (com.bfy.adlibrary.BFYAdMethod): no ad is ever available.
package com.bfy.adlibrary;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.bfy.adlibrary.impl.SplashAdCallBack;

public class BFYAdMethod {
    /** Shows nothing and calls nothing back; the caller's own timeout handles it. */
    public static void showRewardVideoAd(Activity activity, boolean isShow, String adServer, String adJson, RewardVideoAdCallBack callBack) {
    }

    /** Shows nothing and calls nothing back. */
    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson, FullScreenVideoAdCallback callBack) {
    }

    /** No splash ad: container stays empty and callBack.skipNextPager() is called at once. */
    public static void showSplashAd(Activity activity, FrameLayout container, boolean isShow, SplashAdCallBack callBack) {
        callBack.skipNextPager();
    }
}
