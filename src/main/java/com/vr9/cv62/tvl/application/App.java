/*
 * Runs before any screen. It records itself in a static, initialises utilcode and LitePal, seeds
 * the music table once and loads the wheel font. Its public statics are process-wide state that
 * screens read and write without synchronisation.
 */
package com.vr9.cv62.tvl.application;

import android.app.Application;
import android.graphics.Typeface;

import com.blankj.utilcode.util.Utils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.HomeBanner;

import org.litepal.LitePal;

public class App extends Application {
    /** The digit font of the time wheels. */
    public static Typeface typeface;
    /** 0 for a normal launch (MainActivity shows its ad), 1 for a launch from the reminder notification. */
    public static int launchMode;
    /** Set by MainActivity when a newer version is available. */
    public static boolean hasNewVersion;

    private static App instance;

    /**
     * Null until onCreate has run.
     */
    public static App getSyncInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come first: the SpUtils store and the other utilcode helpers need the application
        // context.
        Utils.init(this);
        LitePal.initialize(this);
        // Seeding runs only on an empty table, so a launch after every row has been deleted seeds
        // again.
        if (LitePal.findAll(HomeBanner.class).isEmpty()) {
            seedMusic();
        }
        // createFromAsset throws if the font file is missing from assets.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/DejaVuSansMono.ttf");
    }

    /**
     * Fills the music lists on first launch: four rows of type "0" and three of type "1", the
     * first of each type free. The audio files are in res/raw.
     */
    private void seedMusic() {
        // The unlocked type "0" row is what DateUtils.getCurrentMusic falls back to when no music
        // is saved.
        saveMusic("0", "雨声", R.mipmap.music_bg_0, "rain", true);
        saveMusic("0", "海浪", R.mipmap.music_bg_1, "waves", false);
        saveMusic("0", "森林", R.mipmap.music_bg_2, "forest", false);
        saveMusic("0", "篝火", R.mipmap.music_bg_3, "campfire", false);
        saveMusic("1", "钢琴", R.mipmap.music_bg_4, "piano", true);
        saveMusic("1", "风铃", R.mipmap.music_bg_5, "chimes", false);
        saveMusic("1", "溪流", R.mipmap.music_bg_6, "stream", false);
    }

    private void saveMusic(String type, String title, int resSrc, String audio, boolean unlock) {
        HomeBanner banner = new HomeBanner();
        banner.setType(type);
        banner.setTitle(title);
        banner.setResSrc(resSrc);
        banner.setAudio(audio);
        banner.setUnlock(unlock);
        // Each call inserts a new row, so running seedMusic on a filled table would duplicate
        // titles.
        banner.save();
    }
}
