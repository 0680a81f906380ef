/*
 * Drives the nap setup screen and the nap session screen under Robolectric. It checks the preset
 * and picker lengths, the alarm-time text, the extras handed to the session, the countdown and
 * ring, the slide-up save or stop dialog, and the results the session returns. After
 * TestSupport.setUp, setUp registers media info for the ring URI so ShadowMediaPlayer can prepare
 * and play it. Helpers build the screens: openNap waits for the ring path that background work
 * fills, and session supplies the extras directly. Other helpers send slow drags and draw frames
 * so the wheel picker settles. Times shown on screen are compared against a window from a recorded
 * start to now, because the clock keeps real time.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.bean.SleepInfo;
import com.zyyoona7.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.List;

import app.util.DateUtils;
import app.util.SpUtils;
import static com.vr9.cv62.tvl.TestSupport.idle;
import static com.vr9.cv62.tvl.TestSupport.click;

/** Nap setup (NapActivity) and the nap session (NapDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class NapTest {
    /** The ring CallRingModule reports under Robolectric (no default alarm is set there). */
    static final String RING = "content://settings/system/alarm_alert";
    /**
     * One minute in milliseconds, used for idle durations and expected alarm offsets, e.g. 5 * MIN
     * = 300_000.
     */
    static final long MIN = 60_000;

    @Before
    public void setUp() {
        TestSupport.setUp();
        // Without media info for this URI, ShadowMediaPlayer cannot prepare the data source;
        // 60_000 is the duration and 0 the preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(RING)),
                new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }




    /**
     * The cast needs the id to name a TextView; a missing id makes findViewById return null and
     * the call throw.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Used as a SimpleDateFormat pattern, where only ASCII letters are pattern letters, so only HH
     * and mm are replaced and the other characters pass through as literal text.
     */
    static final String ALARM = "闹钟将于 HH点mm分 响起";

    /** The clock runs with real time: the screen's time was taken between before and now. */
    static void assertTime(String pattern, long before, int minutes, String actual) {
        // Two candidates are built, start plus offset and now plus offset, so a minute rollover
        // during the test still matches one of them; e.g. before 12:59:59.9, now 13:00:00.1 and 25
        // minutes give 13:24 and 13:25; minutes * MIN is long arithmetic, so large offsets do not
        // overflow int.
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        String a = f.format(before + minutes * MIN), b = f.format(System.currentTimeMillis() + minutes * MIN);
        // The displayed text is the failure message, so a mismatch shows what the screen said.
        assertTrue(actual, actual.equals(a) || actual.equals(b));
    }

    /** Waits for background work (the ring module's threads) to post to the main thread. */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times with 10 ms real sleeps, about five seconds of wall time, giving
        // the background threads real time to run between looper advances; the final assert fails
        // if the condition never held.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(20); // with the clock, so frames (and their sync barriers) pass
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Builds NapActivity through create, start and resume, waits until ringPath is non-empty, then
     * idles another second so the UI updates posted by the ring module run; a null intent uses the
     * default launch intent.
     */
    static NapActivity openNap(Intent intent) throws InterruptedException {
        NapActivity nap = Robolectric.buildActivity(NapActivity.class, intent).setup().get();
        await(() -> !nap.ringPath.isEmpty());
        idle(1000);
        return nap;
    }

    /**
     * Starts a session without the setup screen: no stop timer (stop_minute 0), the given alarm
     * length in minutes and the registered ring as path.
     */
    static NapDetailActivity session(int endMinute) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NapDetailActivity.class)
                .putExtra("stop_minute", 0).putExtra("end_minute", endMinute).putExtra("path", RING);
        return Robolectric.buildActivity(NapDetailActivity.class, intent).setup().get();
    }

    /**
     * Sends down, move and up, with event times 10 s apart; only the chosen axis changes, going
     * from 'from' to 'to', while the other coordinate stays at 10.
     */
    static void drag(View v, boolean vertical, float from, float to) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // The down event uses 'from'; both move and up use 'to', so the up lands where the
            // move ended.
            float c = i == 0 ? from : to;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10_000, actions[i], vertical ? 10 : c, vertical ? c : 10, 0));
        }
    }

    /** Draws a few frames: the picker scrolls and settles in computeScroll, which drawing calls. */
    static void settle(Activity a) {
        // A 1080x1920 bitmap gives the decor view somewhere to draw; four draw-then-idle rounds of
        // 300 ms let the scroll advance and snap to a position.
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1080, 1920, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 4; i++) {
            a.getWindow().getDecorView().draw(canvas);
            idle(300);
        }
    }

    /**
     * Follows the home nap button to the session start: the lunch-break preset gives 25 minutes,
     * and confirming passes end 25, stop 0 and the default ring to NapDetailActivity, after which
     * the setup screen swaps its start button for the save and back views.
     */
    @Test
    public void homeNapButtonThenPresetThenStart() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1000);
        click(main.findViewById(R.id.iv_home_nap));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(NapActivity.class.getName(), open.getComponent().getClassName());

        NapActivity nap = openNap(open);
        assertEquals(RING, nap.ringPath);
        assertFalse(text(nap, R.id.tv_ring_name).isEmpty());
        assertEquals(DateUtils.getCurrentMusic().getTitle(), text(nap, R.id.tv_nap_music));
        // Recorded before the click so the end-time label computed during the click falls between
        // this time and the assertTime call.
        long before = System.currentTimeMillis();
        click(nap.findViewById(R.id.fl_lunch_break));
        assertEquals("25", text(nap, R.id.tv_nap_min));
        assertTime(ALARM, before, 25, text(nap, R.id.tv_end_time));

        click(nap.findViewById(R.id.tv_sure));
        Intent start = shadowOf(nap).getNextStartedActivity();
        assertEquals(NapDetailActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(25, start.getIntExtra("end_minute", -1));
        assertEquals(0, start.getIntExtra("stop_minute", -1));
        assertEquals(RING, start.getStringExtra("path"));
        // Lets the setup screen's work after the start run before its button visibility is
        // checked.
        idle(1000);
        assertEquals(View.GONE, nap.tv_sure.getVisibility());
        assertEquals(View.VISIBLE, nap.tvSaveFrequency.getVisibility());
        assertEquals(View.VISIBLE, nap.tvPageBack.getVisibility());
    }

    /**
     * A five-minute session: no MediaPlayer exists during the countdown; at zero the wake-up label
     * shows and the ring plays, and sliding up then saves one nap and finishes with result 101.
     */
    @Test
    public void countdownRingsAtZeroAndSlideUpSavesNap() {
        long before = System.currentTimeMillis();
        NapDetailActivity d = session(5);
        assertTime("HH:mm", before, 5, text(d, R.id.tv_ring_time));
        assertEquals(TestSupport.today(), text(d, R.id.tv_today));
        idle(1000);
        assertEquals(d.getString(R.string.remain_nap_time) + "00:04:58", text(d, R.id.remain_sleep_time));
        assertNull(d.mediaPlayer);

        // Idling five minutes of clock runs the countdown to its end, which creates the player on
        // the ring path.
        idle(5 * MIN);
        assertEquals(View.VISIBLE, d.tv_more_sleep.getVisibility());
        assertEquals("该起床了", d.tv_more_sleep.getText().toString());
        assertTrue(d.mediaPlayer.isPlaying());
        assertEquals(DataSource.toDataSource(d, Uri.parse(RING)), shadowOf(d.mediaPlayer).getDataSource());
        // Gentle wake is off unless turned on: no fade-in.
        idle(10_000);
        assertEquals(0, d.volumeStep);

        drag(d.fl_slide_up, true, 800, 500);
        // The query matches type "1" and today's date as formatted by DateUtils.formatDate, so the
        // saved row must carry the same formatted day.
        List<SleepInfo> naps = LitePal.where("type = ? and time = ?", "1", DateUtils.formatDate(System.currentTimeMillis())).find(SleepInfo.class);
        assertEquals(1, naps.size());
        assertEquals(5, naps.get(0).getMinute());
        assertEquals(101, shadowOf(d).getResultCode());
        assertTrue(d.isFinishing());
    }

    /**
     * The clock label is blanked after the alarm starts, and it must be written again within a
     * second, which shows the clock keeps updating while the ring plays.
     */
    @Test
    public void clockKeepsTimeWhileAlarmRings() {
        NapDetailActivity d = session(5);
        idle(5 * MIN + 1000);
        assertNotNull("the alarm rings", d.mediaPlayer);
        d.tv_current_time.setText("");
        long before = System.currentTimeMillis();
        idle(1000);
        assertTime("HH:mm", before, 0, text(d, R.id.tv_current_time));
    }

    /**
     * At 4 of 30 minutes, sliding up shows the stop dialog instead of finishing; confirming it
     * finishes with RESULT_CANCELED and stores no SleepInfo row at all.
     */
    @Test
    public void slideUpBeforeFiveMinutesShowsStopDialogAndSavesNothing() {
        NapDetailActivity d = session(30);
        idle(4 * MIN);
        drag(d.fl_slide_up, true, 800, 500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("结束午睡", text(dialog, R.id.tv_dialog_title));
        assertFalse(d.isFinishing());
        click(dialog.findViewById(R.id.tv_i_know));
        // Idles two seconds so any delayed finish has run before it is checked.
        idle(2000);
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
        assertTrue(LitePal.findAll(SleepInfo.class).isEmpty());
    }

    /**
     * Positions map to 5 + 5 * position minutes: the default 5 is 30 minutes, one step forward is
     * 35, and position 7 (see setupResults101And102) is 40.
     */
    @Test
    public void pickerPositionIsFiveMinuteSteps() throws Exception {
        NapActivity nap = openNap(null);
        assertEquals(5, nap.pickerWeight.getSelectedPosition());
        // One item width, taken as a fifth of the picker width; a drag of that length moves one
        // position.
        float item = nap.pickerWeight.getWidth() / 5f;
        // Dragging one item to the left moves to the next step.
        long before = System.currentTimeMillis();
        drag(nap.pickerWeight, false, 3 * item, 2 * item);
        settle(nap);
        assertEquals("35", text(nap, R.id.tv_nap_min));
        assertTime(ALARM, before, 35, text(nap, R.id.tv_end_time));
        // Dragging far to the right stops at the first step.
        drag(nap.pickerWeight, false, 0, 20 * item);
        settle(nap);
        assertEquals("5", text(nap, R.id.tv_nap_min));
    }

    @Test
    public void stopTimerWheelAndRingChoiceGoToTheSession() throws Exception {
        // Registers Media under the authority "media" so the ring picker's query returns the
        // single Bell row.
        Robolectric.setupContentProvider(Media.class, "media");
        NapActivity nap = openNap(null);
        click(nap.findViewById(R.id.rl_timer_stop));
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelView<?> wheel = dialog.findViewById(R.id.wheelMinuteView);
        // Each selection updates the dialog label at once: position 1 reads 8 minutes and 0 reads
        // no timer; position 23 is then confirmed and shows as 30 minutes on the setup screen.
        wheel.setSelectedItemPosition(1);
        assertEquals("8分钟后停止播放音乐", text(dialog, R.id.tv_time_stop));
        wheel.setSelectedItemPosition(0);
        assertEquals("音乐不会定时停止", text(dialog, R.id.tv_time_stop));
        wheel.setSelectedItemPosition(23);
        click(dialog.findViewById(R.id.tv_i_know));
        assertEquals("30分", text(nap, R.id.tv_timer_stop_minute));

        click(nap.findViewById(R.id.rl_ring_name));
        // The ring picker opens after background work, so the test polls until the newest dialog
        // is an AlertDialog.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        idle(1000);
        // The list has no id lookup here, so it is found by walking the dialog's view tree; its
        // first row is Bell from Media.
        RecyclerView list = findList(picker.getWindow().getDecorView());
        list.getChildAt(0).findViewById(R.id.lnRootView).performClick();
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        idle(1000);
        assertEquals("Bell", text(nap, R.id.tv_ring_name));

        click(nap.findViewById(R.id.tv_sure));
        Intent start = shadowOf(nap).getNextStartedActivity();
        assertEquals(30, start.getIntExtra("stop_minute", -1));
        // The path matches the row's uri column followed by its _id, 1.
        assertEquals("content://media/internal/audio/media/1", start.getStringExtra("path"));
    }

    /**
     * Depth-first search that checks the view itself before its children and returns the first
     * RecyclerView found, or null when the tree has none.
     */
    static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** One ring tone in the media store, for the ring picker. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns the same single row whatever the URI, projection, selection or
            // sort, with the columns _id, title, uri and title_key.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "title", "uri", "title_key"});
            c.addRow(new Object[]{1, "Bell", "content://media/internal/audio/media", "bell"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing is written: insert returns null and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /**
     * Feeds session results back to the setup screen: 102 with tempMin 40 restores the start
     * button, sets 40 minutes at picker position 7 and recomputes the end time without finishing;
     * 101 finishes the screen.
     */
    @Test
    public void setupResults101And102() throws Exception {
        NapActivity nap = openNap(null);
        click(nap.findViewById(R.id.tv_sure));
        idle(1000);
        Intent request = shadowOf(nap).getNextStartedActivity();
        long before = System.currentTimeMillis();
        shadowOf(nap).receiveResult(request, 102, new Intent().putExtra("tempMin", 40));
        assertEquals(View.VISIBLE, nap.tv_sure.getVisibility());
        assertEquals(View.GONE, nap.tvSaveFrequency.getVisibility());
        assertEquals("40", text(nap, R.id.tv_nap_min));
        assertEquals(7, nap.pickerWeight.getSelectedPosition());
        assertTime(ALARM, before, 40, text(nap, R.id.tv_end_time));
        assertFalse(nap.isFinishing());
        shadowOf(nap).receiveResult(request, 101, null);
        assertTrue(nap.isFinishing());
    }

    /**
     * Changing the time before the alarm and choosing to continue keeps the five-minute end; after
     * the ring starts, picking wheel position 1 shows an alarm ten minutes from now and finishes
     * with 102 and tempMin 5.
     */
    @Test
    public void changeAlarmKeepsFiveAndTakesANewLength() {
        NapDetailActivity d = session(5);
        click(d.findViewById(R.id.tv_change_time));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_continue_focus));
        assertEquals(5, d.endMinute);
        idle(5 * MIN + 1000);
        assertNotNull("the alarm rings after 5 minutes", d.mediaPlayer);

        click(d.findViewById(R.id.tv_change_time));
        dialog = ShadowDialog.getLatestDialog();
        long before = System.currentTimeMillis();
        ((WheelView<?>) dialog.findViewById(R.id.wheelMinuteView)).setSelectedItemPosition(1);
        // The label is checked against now plus 10, taken just before the selection.
        assertTime(ALARM, before, 10, text(dialog, R.id.tv_time_stop));
        click(dialog.findViewById(R.id.tv_i_know));
        assertEquals(102, shadowOf(d).getResultCode());
        assertEquals(5, shadowOf(d).getResultIntent().getIntExtra("tempMin", -1));
        assertTrue(d.isFinishing());
    }

    /**
     * Tapping the switch without VIP leaves it off, stores nothing and opens the pro sheet; once
     * payment is marked paid, buying from that sheet turns the switch on, stores wake_up_lightly
     * true and hides the VIP badge.
     */
    @Test
    public void gentleWakeIsVipGatedAndFadesTheAlarmIn() throws Exception {
        NapActivity nap = openNap(null);
        assertFalse(nap.sb_shock.isChecked());
        click(nap.sb_shock);
        assertFalse(nap.sb_shock.isChecked());
        assertFalse(SpUtils.getBoolean("wake_up_lightly", false));
        Dialog pro = ShadowDialog.getLatestDialog();
        PayUtil.setTestPaid(true);
        click(pro.findViewById(R.id.ll_pro_bottom));
        assertTrue(nap.sb_shock.isChecked());
        assertTrue(SpUtils.getBoolean("wake_up_lightly", false));
        assertEquals(View.GONE, nap.iv_vip.getVisibility());

        // The stored flag carries into a new session, so unlike the countdown test (volumeStep
        // stays 0) the ring starts below 0.1 volume and passes 0.85 after ten seconds.
        NapDetailActivity d = session(5);
        idle(5 * MIN);
        // The ring starts muted and fades in over 10 s.
        assertTrue(d.mediaPlayer.isPlaying());
        assertTrue(shadowOf(d.mediaPlayer).getLeftVolume() < 0.1f);
        idle(10_000);
        assertTrue(shadowOf(d.mediaPlayer).getLeftVolume() > 0.85f);
    }
}
