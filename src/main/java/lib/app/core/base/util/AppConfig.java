package lib.app.core.base.util;

/**
 * App-wide flags.
 */
public class AppConfig {

    /** True while the home background music is playing (HomeFragment sets it). */
    public static boolean musicPlaying;
}
