/*
 * Adapts SplashAdCallback to the ad library's own listener with a method reference; activity,
 * container and isShow pass through unchanged.
 */
package app.ui.listeners.ad.util;

import android.app.Activity;
import android.widget.FrameLayout;

import com.bfy.adlibrary.BFYAdMethod;

/**
 * Shows the splash ad in container through the ad library and passes its end on to callback.
 */
public class SplashAdHelper {
    public static void showSplashAd(Activity activity, FrameLayout container, boolean isShow, SplashAdCallback callback) {
        BFYAdMethod.showSplashAd(activity, container, isShow, callback::skipNextPager);
    }
}
