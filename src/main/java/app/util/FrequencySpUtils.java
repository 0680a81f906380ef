/*
 * Typed wrapper over SpUtils with fixed keys; a fresh install reads as no JSON and position 0 on
 * every wheel. FocusNotifier reads the JSON through getFrequencyJson, so saving here and then
 * calling updateReminder applies the change.
 */
package app.util;

/**
 * The saved reminder frequency: the chosen days as JSON (a Gson List of SaveFrequencyBean) and
 * the positions of the type, hour and minute wheels.
 */
public class FrequencySpUtils {

    private static final String KEY_JSON = "frequency_json";
    private static final String KEY_TYPE_POSITION = "frequency_type_position";
    private static final String KEY_HOUR_POSITION = "frequency_hour_position";
    private static final String KEY_MINUTE_POSITION = "frequency_minute_position";

    /** The store is the app's preferences, which need no setup. */
    public static void init() {
    }

    /** The saved JSON, or "" when nothing was saved. */
    public static String getFrequencyJson() {
        // The empty default is one of the values FocusNotifier treats as no days chosen.
        return SpUtils.getString(KEY_JSON, "");
    }

    public static void setFrequencyJson(String json) {
        SpUtils.putString(KEY_JSON, json);
    }

    public static int getTypePosition() {
        return SpUtils.getInt(KEY_TYPE_POSITION, 0);
    }

    public static void setTypePosition(int position) {
        // Positions are wheel indexes, not hour or minute values, so changing a wheel's items
        // changes what a saved index means.
        SpUtils.putInt(KEY_TYPE_POSITION, position);
    }

    public static int getHourPosition() {
        return SpUtils.getInt(KEY_HOUR_POSITION, 0);
    }

    public static void setHourPosition(int position) {
        SpUtils.putInt(KEY_HOUR_POSITION, position);
    }

    public static int getMinutePosition() {
        return SpUtils.getInt(KEY_MINUTE_POSITION, 0);
    }

    public static void setMinutePosition(int position) {
        SpUtils.putInt(KEY_MINUTE_POSITION, position);
    }
}
