/*
 * Puts the Robolectric host into a known state before each test and gives tests small drivers: a
 * clock that advances in slices, a user-like tap, and the date text the screens show. setUp
 * registers playable audio only for the HomeBanner rows present when it runs, so it must run after
 * those rows are seeded. idle and click then move the main looper forward through the shadowed
 * clock. Every value setUp resets is static, so it is shared by all tests in the JVM.
 */
package com.vr9.cv62.tvl;

import android.net.Uri;
import android.view.View;

import app.common.core.base.util.FocusState;
import com.bafenyi.zh.bafenyipaylib.PayUtil;

import com.blankj.utilcode.util.SPUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.bean.HomeBanner;

import lib.app.core.base.util.AppConfig;
import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import com.vr9.cv62.tvl.base.BaseActivity;

import static org.junit.Assert.assertTrue;

/** Host-side setup shared by the tests and the start command. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Frames come with the clock, as on a device (the home background animates without end), and
     * Robolectric's MediaPlayer plays only registered sources: the seeded music rows' audio. The
     * process state starts as in a new process: the JVM keeps static fields across tests (blankj's
     * SPUtils store, the EventBus with the last test's screens, butterknife's click guard that an
     * earlier test's unrun message may have left off, the app's flags).
     */
    public static void setUp() {
        ShadowChoreographer.setPaused(true);
        SPUtils.getInstance().clear(true);
        try {
            // With the static field set to null, the next EventBus.getDefault() builds a fresh
            // bus, so activities from earlier tests receive no events.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
            Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        AppConfig.musicPlaying = false;
        FocusState.isFocusing = false;
        App.launchMode = 0;
        PayUtil.setTestPaid(false);
        // Each banner's audio gets a 60 000 ms duration and a zero preparation delay.
        for (HomeBanner banner : LitePal.findAll(HomeBanner.class)) {
            Uri uri = lib.app.core.base.util.MusicPlayer.uriOf(banner.getAudio());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
    }

    /** Lets time pass in 100 ms steps, so frames and each tick of a repeating task run on the way. */
    public static void idle(long ms) {
        // Steps are capped by ms - t, so the total is exact: idle(250) runs 100, 100 and then 50
        // ms, and idle(0) runs nothing.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(Math.min(100, ms - t), TimeUnit.MILLISECONDS);
        }
    }

    /** A user's tap: the double-tap guard reads the wall clock, so it is opened first. */
    public static void click(View view) {
        BaseActivity.lastClickTime = 0;
        // performClick returns false when the view has no click listener, which fails the test;
        // idle(100) then runs what the click posted.
        assertTrue(view.performClick());
        idle(100);
    }

    /** Today as the screens show it, such as "12月16日 周三". */
    public static String today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        // MONTH counts from 0, hence + 1; DAY_OF_WEEK runs from 1 (Sunday) to 7, so minus 1
        // indexes the seven characters: Wednesday, 4, picks index 3.
        return (c.get(java.util.Calendar.MONTH) + 1) + "月" + c.get(java.util.Calendar.DAY_OF_MONTH) + "日 周"
                + "日一二三四五六".charAt(c.get(java.util.Calendar.DAY_OF_WEEK) - 1);
    }
}
