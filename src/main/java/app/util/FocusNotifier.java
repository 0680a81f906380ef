/*
 * Derives the reminder state from the saved frequency JSON and the VIP flag, then posts it on the
 * default EventBus for whichever subscriber starts or stops reminders.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import app.common.core.base.util.event.MessageEvent;

/**
 * Turns the reminder notifications on or off after the reminder frequency was saved.
 */
public class FocusNotifier {

    /** Posts MessageEvent 23 (start reminders) when days are saved and the user is not VIP, else 22. */
    public static void updateReminder(Activity activity) {
        String json = FrequencySpUtils.getFrequencyJson();
        // Empty, "[]" and "null" all mean no days were chosen; Gson writes "null" for a null list.
        boolean hasFrequency = !TextUtils.isEmpty(json) && !"[]".equals(json) && !"null".equals(json);
        EventBus.getDefault().post(new MessageEvent(hasFrequency && !DateUtils.isVip() ? 23 : 22, null));
    }
}
