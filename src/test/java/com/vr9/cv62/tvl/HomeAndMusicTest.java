/*
 * Robolectric tests for MainActivity's tabs, the home carousel and its music, and MusicActivity's
 * list and preview dialog. open() builds an activity, keeps its controller for tearDown and idles
 * 100 ms so posted startup work has run. AppConfig.musicPlaying is a static flag that several
 * screens read and write, so tests check it together with home.musicPlayer and MusicActivity's own
 * player. tearDown also restores the default time zone, which the greeting test changes.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vr9.cv62.tvl.bean.HomeBanner;
import com.vr9.cv62.tvl.bean.UpdateEvent;
import com.vr9.cv62.tvl.bean.UpdateMusic;
import com.vr9.cv62.tvl.bean.UpdateMusicData;
import com.vr9.cv62.tvl.bean.UpdateVip;
import com.vr9.cv62.tvl.fragment.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.util.DateUtils;
import app.util.SpUtils;
import lib.app.core.base.util.AppConfig;
import static com.vr9.cv62.tvl.TestSupport.idle;
import static com.vr9.cv62.tvl.TestSupport.click;

/** Launch, tabs, the home tab and the music list. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndMusicTest {
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Saved so that the zones set by the greeting test do not leak into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        TimeZone.setDefault(zone);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        // findViewHolderForAdapterPosition in row() returns a row only after layout, which this
        // idle allows.
        idle(100);
        return c.get();
    }

    private MainActivity main() {
        return open(MainActivity.class, null);
    }



    private static int resOf(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static ViewPager pager(View banner) {
        // The Banner's first child is its ViewPager; tests turn pages through it.
        return (ViewPager) ((ViewGroup) banner).getChildAt(0);
    }

    private static List<String> titles(HomeFragment home) {
        List<String> t = new ArrayList<>();
        for (HomeBanner b : home.banners) t.add(b.getTitle());
        return t;
    }

    @Test
    public void launchOpensHomeTab() {
        MainActivity a = main();
        // Seven HomeBanner rows are seeded, and the home tab opens on the first unlocked one.
        assertEquals(7, LitePal.findAll(HomeBanner.class).size());
        assertTrue(a.homeFragment.isVisible());
        assertTrue(a.rbt_main_home.isChecked());
        assertFalse(a.rbt_main_focus.isChecked());
        assertEquals("雨声", a.homeFragment.tv_item_title.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(a.isFinishing());
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MainActivity a = main();
        click(a.findViewById(R.id.rl_main_focus));
        assertTrue(a.focusFragment.isVisible());
        assertTrue(a.homeFragment.isHidden());
        assertTrue(a.rbt_main_focus.isChecked());
        assertFalse(a.rbt_main_home.isChecked());
        click(a.findViewById(R.id.rl_main_record));
        assertTrue(a.statisticsFragment.isVisible());
        assertTrue(a.rbt_main_record.isChecked());
        click(a.findViewById(R.id.rl_main_setting));
        assertTrue(a.settingFragment.isVisible());
        assertTrue(a.rbt_main_history.isChecked());
        click(a.findViewById(R.id.rl_main_beats));
        assertTrue(a.homeFragment.isVisible());
        assertTrue(a.rbt_main_home.isChecked());
        // Coming back to the home tab leaves an animation set on the background image.
        assertNotNull(a.iv_home_bg.getAnimation());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(a.getString(R.string.press_exit_again), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Within the wait after the first back press, a second back press exits.
        idle(500);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void greetingFollowsHourBandsAndShowsToday() {
        int[] hours = {3, 8, 12, 15, 20, 23};
        int[] texts = {R.string.stay_up_late, R.string.good_morning, R.string.noon, R.string.good_afternoon,
                R.string.good_evening, R.string.time_to_sleep};
        // The clock is the real one, so the zone moves the local hour to hours[i]:30.
        for (int i = 0; i < hours.length; i++) {
            // Minutes since midnight UTC, from 0 to 1439.
            int utcMinute = (int) (System.currentTimeMillis() / 60000 % 1440);
            // The result is kept between 0 and 1439, so only the GMT+ form is needed. Example: at
            // 10:00 UTC (600) and hours 3 → 210 − 600 = −390, which becomes 1050, GMT+17:30.
            int offset = ((hours[i] * 60 + 30 - utcMinute) % 1440 + 1440) % 1440;
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT+%02d:%02d", offset / 60, offset % 60)));
            // Each new activity reads the zone just set.
            HomeFragment home = main().homeFragment;
            assertEquals(home.getString(texts[i]), home.tv_home_hello.getText().toString());
            assertEquals(TestSupport.today(), home.tv_home_today.getText().toString());
        }
    }

    @Test
    public void carouselOpensOnCurrentMusicAndSwipeStopsMusic() {
        SpUtils.putString("current_music", "钢琴");
        MainActivity a = main();
        HomeFragment home = a.homeFragment;
        // Without VIP the pages are 雨声, 钢琴 and the more-music page, so 钢琴 is item 1.
        assertEquals(1, pager(home.banner_home).getCurrentItem());
        assertEquals("钢琴", home.tv_item_title.getText().toString());
        assertEquals(R.mipmap.music_bg_4, resOf(a.iv_home_bg));

        click(home.iv_music_status);
        assertTrue(AppConfig.musicPlaying);
        // Page 2 is the more-music page. Moving to it stops the music and swaps the play button
        // for the add button.
        pager(home.banner_home).setCurrentItem(2);
        idle(50);
        assertEquals(home.getString(R.string.more_music_bg), home.tv_item_title.getText().toString());
        assertEquals(R.mipmap.bg_add_music, resOf(a.iv_home_bg));
        assertEquals(View.VISIBLE, home.iv_music_add.getVisibility());
        assertEquals(View.GONE, home.iv_music_status.getVisibility());
        assertFalse(AppConfig.musicPlaying);
        assertFalse(home.musicPlayer.isPlaying());
    }

    @Test
    public void carouselKeepsUnlockedAndTodaysRowsUnlessVip() {
        // Nothing in the app writes a row's day, so the test stores it.
        String sql = "update HomeBanner set time = ? where title = ?";
        // Stores today's date on 森林 so it joins the unlocked rows. 海浪 gets an old date and stays
        // hidden.
        LitePal.database(HomeBanner.class).execSQL(sql, new Object[]{DateUtils.formatDate(System.currentTimeMillis()), "森林"});
        LitePal.database(HomeBanner.class).execSQL(sql, new Object[]{"2000-01-01", "海浪"});
        SpUtils.putString("current_music", "篝火");
        MainActivity a = main();
        HomeFragment home = a.homeFragment;
        String more = home.getString(R.string.more_music_bg);
        // A saved current music the list lacks opens the first page.
        assertEquals(java.util.Arrays.asList("雨声", "森林", "钢琴", more), titles(home));
        assertEquals("雨声", home.tv_item_title.getText().toString());

        pager(home.banner_home).setCurrentItem(3);
        idle(50);
        SpUtils.putBoolean("isPro", true);
        EventBus.getDefault().post(new UpdateVip(true));
        idle(50);
        // Once VIP, all seven rows are shown. The page lands on 篝火, the saved current music, which
        // is index 3 in this list.
        assertEquals(java.util.Arrays.asList("雨声", "海浪", "森林", "篝火", "钢琴", "风铃", "溪流"), titles(home));
        assertEquals(3, pager(home.banner_home).getCurrentItem());
        assertEquals("篝火", home.tv_item_title.getText().toString());
        assertEquals(R.mipmap.music_bg_3, resOf(a.iv_home_bg));
        assertEquals(View.VISIBLE, home.iv_music_status.getVisibility());
        assertEquals(View.GONE, home.iv_music_add.getVisibility());
    }

    @Test
    public void homePlayPausesAndStopsAfterTenTicks() {
        HomeFragment home = main().homeFragment;
        click(home.iv_music_status);
        assertTrue(AppConfig.musicPlaying);
        assertTrue(home.musicPlayer.isPlaying());
        assertEquals(R.mipmap.icon_sleep_pause, resOf(home.iv_music_status));
        // The second click, about a second later, pauses the music.
        idle(1100);
        click(home.iv_music_status);
        assertFalse(AppConfig.musicPlaying);
        assertFalse(home.musicPlayer.isPlaying());
        assertEquals(R.mipmap.icon_sleep_start, resOf(home.iv_music_status));

        click(home.iv_music_status);
        // Still playing after 9 s, but stopped by 11 s: the timed stop comes in between.
        idle(9000);
        assertTrue(home.musicPlayer.isPlaying());
        idle(2000);
        assertFalse(home.musicPlayer.isPlaying());
        assertFalse(AppConfig.musicPlaying);
        assertEquals(R.mipmap.icon_sleep_start, resOf(home.iv_music_status));
        // After the timed stop, music started by another screen keeps playing.
        EventBus.getDefault().post(new UpdateMusic(false));
        idle(5000);
        assertTrue(home.musicPlayer.isPlaying());
    }

    @Test
    public void musicEventsMeanings() {
        HomeFragment home = main().homeFragment;
        EventBus bus = EventBus.getDefault();
        // UpdateEvent(true) toggles against the player, UpdateEvent(false) stops.
        bus.post(new UpdateEvent(true));
        idle(50);
        assertTrue(AppConfig.musicPlaying);
        assertTrue(home.musicPlayer.isPlaying());
        // Because the toggle follows the player's state, a second UpdateEvent(true) pauses.
        bus.post(new UpdateEvent(true));
        idle(50);
        assertFalse(AppConfig.musicPlaying);
        assertFalse(home.musicPlayer.isPlaying());
        bus.post(new UpdateEvent(true));
        idle(50);
        bus.post(new UpdateEvent(false));
        idle(50);
        assertFalse(AppConfig.musicPlaying);
        assertFalse(home.musicPlayer.isPlaying());
        // UpdateMusic(false) plays the current music, UpdateMusic(true) stops it.
        bus.post(new UpdateMusic(false));
        idle(50);
        assertTrue(AppConfig.musicPlaying);
        assertTrue(home.musicPlayer.isPlaying());
        assertEquals("雨声", home.playingBanner.getTitle());
        bus.post(new UpdateMusic(true));
        idle(50);
        assertFalse(AppConfig.musicPlaying);
        assertFalse(home.musicPlayer.isPlaying());
        // UpdateMusicData plays the newly chosen music and sets the flag.
        SpUtils.putString("current_music", "钢琴");
        bus.post(new UpdateMusicData(true));
        idle(50);
        assertTrue(AppConfig.musicPlaying);
        assertTrue(home.musicPlayer.isPlaying());
        assertEquals("钢琴", home.playingBanner.getTitle());
    }

    @Test
    public void homeButtonsOpenScreens() {
        MainActivity a = main();
        HomeFragment home = a.homeFragment;
        click(a.findViewById(R.id.iv_home_nap));
        assertEquals(NapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.iv_home_sleep));
        Intent sleep = shadowOf(a).getNextStartedActivity();
        assertEquals(NewNoticeActivity.class.getName(), sleep.getComponent().getClassName());
        // The sleep button opens NewNoticeActivity with type 0.
        assertEquals(0, sleep.getIntExtra("type", -1));
        // Page 2 is the more-music page, where the add button shows.
        pager(home.banner_home).setCurrentItem(2);
        idle(50);
        click(home.iv_music_add);
        assertEquals(MusicActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, home.iv_home_vip.getVisibility());
        click(home.iv_home_vip);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        SpUtils.putBoolean("isPro", true);
        // A new activity reads isPro when it is created and hides the badge.
        assertEquals(View.GONE, main().homeFragment.iv_home_vip.getVisibility());
    }

    private static View row(MusicActivity m, int position) {
        return m.rc_music.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void musicListShowsTabsLocksAndCurrentMusic() {
        MusicActivity m = open(MusicActivity.class, null);
        // The first tab lists four rows. Only row 0 is unlocked for a non-VIP.
        assertEquals(4, m.rc_music.getAdapter().getItemCount());
        assertEquals(View.GONE, row(m, 0).findViewById(R.id.iv_is_unlock).getVisibility());
        for (int i = 1; i < 4; i++) {
            assertEquals(View.VISIBLE, row(m, i).findViewById(R.id.iv_is_unlock).getVisibility());
        }
        // Row 0, the current music by default, has the highlight background.
        assertEquals(m.getColor(R.color.color_8A80F7), ((android.graphics.drawable.ColorDrawable) row(m, 0).findViewById(R.id.csl_item_music).getBackground()).getColor());
        assertEquals(View.VISIBLE, m.csl_setting_pro.getVisibility());
        click(m.rbt_history_image);
        idle(100);
        // The other tab lists three rows, beginning with 钢琴.
        assertEquals(3, m.rc_music.getAdapter().getItemCount());
        assertEquals("钢琴", ((TextView) row(m, 0).findViewById(R.id.tv_music_title)).getText().toString());
        m.onBackPressed();
        // Back returns result 1011 and finishes the screen.
        assertEquals(1011, shadowOf(m).getResultCode());
        assertTrue(m.isFinishing());
        // The first controller belongs to this MusicActivity; destroying it must unregister the
        // activity from EventBus.
        started.remove(0).pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(m));

        SpUtils.putBoolean("isPro", true);
        MusicActivity vip = open(MusicActivity.class, null);
        assertEquals(View.GONE, vip.csl_setting_pro.getVisibility());
        // For a VIP the lock icons are hidden and the VIP strip is gone.
        assertEquals(View.GONE, row(vip, 3).findViewById(R.id.iv_is_unlock).getVisibility());
    }

    @Test
    public void emptyTabKeepsRowsThatStillOpen() {
        // Deleting every type 1 row leaves the second tab with nothing to show.
        LitePal.database(HomeBanner.class).delete("HomeBanner", "type = ?", new String[]{"1"});
        MusicActivity m = open(MusicActivity.class, null);
        click(m.rbt_history_image);
        // The empty tab keeps the previous four rows, and they still open a preview that plays.
        assertEquals(4, m.rc_music.getAdapter().getItemCount());
        click(row(m, 0).findViewById(R.id.csl_item_music));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(m.player.isPlaying());
    }

    @Test
    public void previewPlaysStopsByItselfAndUseSwitchesHomeMusic() {
        HomeFragment home = main().homeFragment;
        // Acts as if home music were playing; the isPlaying extra passes this to MusicActivity.
        AppConfig.musicPlaying = true;
        Intent intent = new Intent().putExtra("isPlaying", true);
        MusicActivity m = open(MusicActivity.class, intent);
        // The screen's ten-second stop fires with no preview running.
        idle(11_000);
        // The ten-second stop of a screen with no preview leaves the home music flag alone.
        assertTrue(AppConfig.musicPlaying);

        click(row(m, 0).findViewById(R.id.csl_item_music));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertTrue(m.player.isPlaying());
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_music_use).getVisibility());
        // statusImage toggles the preview between playing and paused.
        click(m.statusImage);
        assertFalse(m.player.isPlaying());
        click(m.statusImage);
        assertTrue(m.player.isPlaying());
        // The resumed preview stops by itself after about ten seconds, and the button icon returns
        // to play.
        idle(10_500);
        assertFalse(m.player.isPlaying());
        assertEquals(R.mipmap.icon_sleep_start, resOf(m.statusImage));

        // Page 1 is locked, so use is hidden and unlock is shown.
        pager(d.findViewById(R.id.banner_music)).setCurrentItem(1);
        idle(50);
        assertEquals(View.GONE, d.findViewById(R.id.tv_music_use).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_unlock).getVisibility());
        pager(d.findViewById(R.id.banner_music)).setCurrentItem(0);
        idle(50);
        // Use stores the choice, returns 1011 and finishes. After the wait, home plays that track
        // with the flag set.
        click(d.findViewById(R.id.tv_music_use));
        idle(1500);
        assertEquals("雨声", SpUtils.getString("current_music", ""));
        assertEquals(1011, shadowOf(m).getResultCode());
        assertTrue(m.isFinishing());
        assertTrue(AppConfig.musicPlaying);
        assertTrue(home.musicPlayer.isPlaying());
        assertEquals("雨声", home.playingBanner.getTitle());
    }

    @Test
    public void closingPreviewResumesBackgroundMusic() {
        HomeFragment home = main().homeFragment;
        // Starts home music before the preview opens.
        click(home.iv_music_status);
        MusicActivity m = open(MusicActivity.class, new Intent().putExtra("isPlaying", true));
        click(row(m, 0).findViewById(R.id.csl_item_music));
        assertTrue(m.player.isPlaying());
        // Opening the preview pauses the home player.
        assertFalse(home.musicPlayer.isPlaying());
        // Closing the preview with back stops it and resumes home music.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(1500);
        assertFalse(m.player.isPlaying());
        assertTrue(AppConfig.musicPlaying);
        assertTrue(home.musicPlayer.isPlaying());
    }

    @Test
    public void unlockStopsPreviewAndOpensVipSheet() {
        MusicActivity m = open(MusicActivity.class, null);
        click(row(m, 2).findViewById(R.id.csl_item_music));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, d.findViewById(R.id.tv_music_use).getVisibility());
        assertTrue(m.player.isPlaying());
        // In the preview of a locked row, this button stops the preview and opens the VIP sheet.
        click(d.findViewById(R.id.tv_continue_focus));
        assertFalse(m.player.isPlaying());
        assertEquals(R.mipmap.icon_sleep_start, resOf(m.statusImage));
        assertNotSame(d, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The locked row is never stored as the current music.
        assertEquals("", SpUtils.getString("current_music", ""));
    }
}
