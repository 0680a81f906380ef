// Stands in for the maker's SDK remote configuration, which is not reachable here: every value is the local default.
package com.bafenyi.zh.bafenyilib.config;

import com.blankj.utilcode.util.AppUtils;

import java.util.ArrayList;

public class BFYConfig {
    /** No ad server. */
    public static String getAdServer() {
        return "";
    }

    public static String getOtherParamsForKey(String key, String def) {
        return def;
    }

    /** The app's own version code, so no newer version is ever announced. */
    public static String getUpdateVersion() {
        return getAppVersionCode();
    }

    public static String getAppVersionCode() {
        return String.valueOf(AppUtils.getAppVersionCode());
    }

    /** No cached more-apps pictures; BFYRequest.getMoreAppPic answers an empty list. */
    public static ArrayList<String> getMoreAppPics() {
        return null;
    }
}
