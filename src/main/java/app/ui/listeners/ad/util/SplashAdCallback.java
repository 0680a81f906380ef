/*
 * A single-method contract, so callers can pass a lambda or a method reference.
 */
package app.ui.listeners.ad.util;

/**
 * Told when the splash ad is over, skipped or unavailable.
 */
public interface SplashAdCallback {
    void skipNextPager();
}
