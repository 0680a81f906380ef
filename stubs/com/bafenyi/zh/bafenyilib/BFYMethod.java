// Stands in for the maker's SDK helper methods (com.bafenyi.zh.bafenyilib.BFYMethod): pages, share, score; no ads, no review state.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

public class BFYMethod {
    /**
     * Opens the page of this type in a browser. Its address is the preference "url_" + type name
     * (e.g. "url_UrlTypePrivacy"); when none is stored nothing is started.
     */
    public static void openUrl(Activity activity, UrlType type) {
        String url = PreferenceUtil.getString("url_" + type.name(), "");
        if (url.isEmpty()) {
            return;
        }
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void share(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /** Opens the app's page in the store. */
    public static void score(Activity activity) {
        start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /** There is no more-apps list, so its entry is hidden. */
    public static void setShowMoreApp(View view) {
        view.setVisibility(View.GONE);
    }

    public static boolean isShowAdState() {
        return false;
    }

    public static boolean isReviewState() {
        return false;
    }

    // A device without a browser or store has no activity for the intent.
    static void start(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
