package com.vr9.cv62.tvl;

import android.net.Uri;

import com.vr9.cv62.tvl.bean.HomeBanner;

import org.litepal.LitePal;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** Host-side setup shared by the tests and the start command. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Frames come with the clock, as on a device (the home background animates without end), and
     * Robolectric's MediaPlayer plays only registered sources: the seeded music rows' audio.
     */
    public static void setUp() {
        ShadowChoreographer.setPaused(true);
        for (HomeBanner banner : LitePal.findAll(HomeBanner.class)) {
            Uri uri = lib.app.core.base.util.MusicPlayer.uriOf(banner.getAudio());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri),
                    new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
    }
}
