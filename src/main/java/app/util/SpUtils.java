/*
 * Static facade over the default utilcode SPUtils file. Every getter returns the given default for
 * a missing key and every put overwrites, so all keys share one file and one namespace.
 */
package app.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's one preferences store. Every screen reads and writes its keys here, so a key written
 * on one screen (current_music, isPro, wake_up_lightly, ...) is seen on every other.
 */
public class SpUtils {

    /**
     * Created eagerly when the class loads; it holds no state.
     */
    private static final SpUtils INSTANCE = new SpUtils();

    // The instance only lets callers write SpUtils.getInstance().getBoolean(...); the methods are
    // static.
    public static SpUtils getInstance() {
        return INSTANCE;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        // A key must be read with the type it was written with, or SharedPreferences throws
        // ClassCastException; reading isPro as an int is one example.
        return SPUtils.getInstance().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static int getInt(String key, int defValue) {
        return SPUtils.getInstance().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public static long getLong(String key, long defValue) {
        return SPUtils.getInstance().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        SPUtils.getInstance().put(key, value);
    }

    public static String getString(String key, String defValue) {
        return SPUtils.getInstance().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        SPUtils.getInstance().put(key, value);
    }
}
