// Stands in for the notch helper (NotchScreenTool): it reports no notch.
package com.smarx.notchlib;

import android.app.Activity;
import android.graphics.Rect;

import java.util.ArrayList;

public class NotchScreenManager {
    static final NotchScreenManager instance = new NotchScreenManager();

    public static NotchScreenManager getInstance() {
        return instance;
    }

    /** Content is not drawn into a notch, as there is none. */
    public void setDisplayInNotch(Activity activity) {
    }

    public void getNotchInfo(Activity activity, INotchScreen.NotchScreenCallback callback) {
        INotchScreen.NotchScreenInfo info = new INotchScreen.NotchScreenInfo();
        info.hasNotch = false;
        info.notchRects = new ArrayList<Rect>();
        callback.onResult(info);
    }
}
