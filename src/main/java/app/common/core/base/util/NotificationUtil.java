/*
 * Posts the reminder notification. It makes sure the channel exists, builds a tap intent that
 * reopens MainActivity with the notification-launch extra, and shows the notification under a
 * fixed id.
 */
package app.common.core.base.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.vr9.cv62.tvl.MainActivity;

/**
 * The reminder notification. Tapping it opens MainActivity as a notification launch (intent
 * extra "adLockCount" = 1), which opens the page of the "notifyUrl" setting (PreferenceUtil).
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "remind";
    /**
     * One fixed id means each call replaces the reminder already shown instead of stacking a new
     * one.
     */
    private static final int NOTIFICATION_ID = 1;

    public static void sendNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on, and creating a channel that already exists does
        // nothing, so this may run on every send.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("adLockCount", 1);
        // NEW_TASK is needed when context is not an Activity, and CLEAR_TOP reuses a running
        // MainActivity instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 and later require FLAG_IMMUTABLE on PendingIntents, and UPDATE_CURRENT
        // refreshes the extras of an existing request-code-0 intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle("温馨提醒")
                .setContentText("放松一下，听听助眠音乐，开始今天的专注吧")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
