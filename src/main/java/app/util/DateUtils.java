/*
 * Static helpers for the whole app. The time helpers build a fresh Calendar or SimpleDateFormat on
 * each call in the default time zone. Day keys made by formatDate(long) are what parseDate, the
 * title methods and compareWithToday read back. The music and VIP helpers share the SpUtils store
 * and the LitePal table with the other screens, and prices and goods come from remote config with
 * fallbacks.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.bean.HomeBanner;

import org.litepal.LitePal;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's one date and app-state helper: times of day, the day key that records are stored
 * under, display texts, the current music row, the VIP state and plans, event logging and saving
 * a view as an image.
 */
public class DateUtils {

    /**
     * Indexed by DAY_OF_WEEK minus one: Calendar numbers Sunday 1 through Saturday 7, so Sunday
     * maps to index 0.
     */
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Calendar calendarOf(long ms) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ms);
        return calendar;
    }

    private static String format(String pattern, long ms) {
        // A new formatter per call because SimpleDateFormat is not thread-safe and must not be
        // shared across threads.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
    }

    public static int getHour(long ms) {
        return calendarOf(ms).get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(long ms) {
        return calendarOf(ms).get(Calendar.MINUTE);
    }

    public static int getSecond(long ms) {
        return calendarOf(ms).get(Calendar.SECOND);
    }

    /** "7" becomes "07"; other lengths are returned unchanged. */
    public static String padZero(String value) {
        // Only length 1 is padded. An empty string and two-digit strings pass through unchanged,
        // and null throws.
        return value.length() == 1 ? "0" + value : value;
    }

    /** Clock text "HH:mm". */
    public static String formatClock(long ms) {
        return format("HH:mm", ms);
    }

    /** The day key "yyyy-MM-dd" that records are stored and queried under. */
    public static String formatDate(long ms) {
        return format("yyyy-MM-dd", ms);
    }

    /** Short bar label "MM-dd" for a day key. */
    public static String formatDate(String key) {
        // Parses and then re-formats, so padded and unpadded keys give the same two-digit label.
        return format("MM-dd", parseDate(key));
    }

    public static String formatDateTime(long ms) {
        return format("yyyy-MM-dd HH:mm:ss", ms);
    }

    /** Display date such as "12月16日 周三". */
    public static String getTodayText(long ms) {
        return format("M月d日", ms) + " " + WEEK_DAYS[calendarOf(ms).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** Parses "y-M-d", with or without zero padding, to the start of that day in ms. */
    public static long parseDate(String date) {
        try {
            // The pattern "y-M-d" accepts any number of digits per field, and the result is local
            // midnight. The parser is lenient, so an out-of-range month or day rolls over into the
            // next month or year.
            return new SimpleDateFormat("y-M-d", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            // Wraps the checked exception, so callers need no try block but still fail on a
            // malformed string.
            throw new IllegalArgumentException("Not a date: " + date, e);
        }
    }

    /** Day title "yyyy年M月d日" for a day key. */
    public static String formatDayTitle(String key) {
        return format("yyyy年M月d日", parseDate(key));
    }

    /** Month title "yyyy年M月" for a day key. */
    public static String formatMonthTitle(String key) {
        return format("yyyy年M月", parseDate(key));
    }

    /** 0 when the "y-M-d" date is today, negative before today, positive after. */
    public static int compareWithToday(String date) {
        // Both sides become zero-padded "yyyy-MM-dd", where string order equals date order, so an
        // unpadded input compares correctly. compareTo returns a character difference, not just
        // -1, 0 or 1.
        return formatDate(parseDate(date)).compareTo(formatDate(System.currentTimeMillis()));
    }

    /**
     * The music row whose title is the saved "current_music"; when none is saved or it matches no
     * row, the first unlocked row of type "0". Null only when there is no such row.
     */
    public static HomeBanner getCurrentMusic() {
        String title = SpUtils.getString("current_music", "");
        List<HomeBanner> rows = LitePal.where("title = ?", title).find(HomeBanner.class);
        if (rows.isEmpty()) {
            // Fallback when no title is saved or the saved one matches nothing: unlocked rows of
            // type "0", of which App seeds one.
            rows = LitePal.where("type = ? and unlock = ?", "0", "1").find(HomeBanner.class);
        }
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static boolean isVip() {
        return SpUtils.getBoolean("isPro", false);
    }

    /** Stores the plan bought (0 main, 1 month, 2 week) and turns the VIP state on. */
    public static void saveVipType(int plan) {
        SpUtils.putInt("vip_type", plan);
        // The plan is written first and the flag second, both in the shared store, so every screen
        // sees VIP at once.
        SpUtils.putBoolean("isPro", true);
    }

    /** Price of a plan: 0 main (the "money" setting), 1 month, 2 week. */
    public static String getPrice(int plan) {
        // Plans 1 and 2 pick their own keys; 0 and any other number fall through to the main
        // "money" price.
        switch (plan) {
            case 1:
                return BFYConfig.getOtherParamsForKey("money_month", "18");
            case 2:
                return BFYConfig.getOtherParamsForKey("money_week", "6");
            default:
                return BFYConfig.getOtherParamsForKey("money", "49");
        }
    }

    public static boolean isLimitTimePrice() {
        // Only the exact lowercase string "true" turns the limited-time price on.
        return "true".equals(BFYConfig.getOtherParamsForKey("limit_time_price", "false"));
    }

    public static String getGoodId(int plan) {
        switch (plan) {
            case 1:
                return BFYConfig.getOtherParamsForKey("good_id_month", "vip_month");
            case 2:
                return BFYConfig.getOtherParamsForKey("good_id_week", "vip_week");
            default:
                return getDefaultGoodId();
        }
    }

    public static String getGoodName(int plan) {
        switch (plan) {
            case 1:
                return BFYConfig.getOtherParamsForKey("good_name_month", "月度会员");
            case 2:
                return BFYConfig.getOtherParamsForKey("good_name_week", "周会员");
            default:
                return getDefaultGoodName();
        }
    }

    public static String getDefaultGoodId() {
        return BFYConfig.getOtherParamsForKey("good_id", "vip_forever");
    }

    public static String getDefaultGoodName() {
        // Also the product name that ProUtil reports for the pending-order check.
        return BFYConfig.getOtherParamsForKey("good_name", "永久会员");
    }

    /** Event tracking is a log line; no analytics service is attached. */
    public static void trackEvent(Context context, String eventId) {
        Log.i("trackEvent", eventId);
    }

    public static void showToast(Context context, String text) {
        // A Toast needs a Looper thread, so call this from the main thread.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Draws a laid-out view into a new bitmap of its size. */
    public static Bitmap captureView(View view) {
        // createBitmap throws for a zero width or height, so the view must already be measured and
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Writes the bitmap as PNG to getSavePath(context) + fileName and returns that path. */
    public static String saveBitmap(Bitmap bitmap, String fileName, Context context) throws IOException {
        File dir = new File(getSavePath(context));
        // exists() is checked first because mkdirs returns false for a directory that is already
        // there.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File file = new File(dir, fileName);
        // try-with-resources closes the file even when compress fails. An existing file with the
        // same name is overwritten, and the quality of 100 has no effect on PNG.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The app's pictures directory, ending with a separator. */
    public static String getSavePath(Context context) {
        // The external files dir is null when shared storage is unavailable; the fallback is the
        // internal files dir, under the same sub-folder name.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
