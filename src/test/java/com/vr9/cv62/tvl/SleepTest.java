/*
 * Drives the sleep flow under Robolectric: the home sleep button opens the setup activity, its
 * dialogs and switches set the ring time, timer stop, snooze and alarm, and its confirm button
 * starts the sleeping activity with those values as intent extras. The helpers click views, read
 * texts, turn wheel pickers and send a swipe, and each idles the main looper afterwards so posted
 * work and dialogs can settle. The app reads the real wall clock, so times come from now().
 * Sessions are built from the same extras the setup sends, and results 101, 102 and 103 are fed
 * back to the setup to check how it reacts.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.bean.SleepInfo;
import com.zyyoona7.wheel.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

import app.util.DateUtils;
import app.util.SpUtils;
import lib.app.core.base.util.AppConfig;
import static com.vr9.cv62.tvl.TestSupport.idle;

/** Sleep setup (NewNoticeActivity) and the sleeping session (SleepingActivity). */
@RunWith(RobolectricTestRunner.class)
public class SleepTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }


    /** The app reads the real wall clock: start away from a minute's end so "now" stays one minute. */
    static int[] now(int addMinutes) throws InterruptedException {
        // Polls every 20 ms while the second is past 50 or the last 200 ms of a second is running.
        // On return at least about 9 s of the minute remain, so the screen's "now" and the test's
        // stay one minute. Example: at 12:00:55 it waits until just after 12:01:00.
        while (Calendar.getInstance().get(Calendar.SECOND) > 50 || System.currentTimeMillis() % 1000 > 800) {
            Thread.sleep(20);
        }
        Calendar c = Calendar.getInstance();
        // Added after the wait, and Calendar.add carries across hours and midnight. Example: 23:50
        // plus 15 gives {0, 5}.
        c.add(Calendar.MINUTE, addMinutes);
        // Hour is 0 to 23 and minute 0 to 59; pickTime passes these values straight in as wheel
        // positions.
        return new int[]{c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    static String hm(int[] t) {
        // Joins hour and minute with a colon after DateUtils.padZero, in the form the screens show
        // a ring time.
        return DateUtils.padZero("" + t[0]) + ":" + DateUtils.padZero("" + t[1]);
    }


    static Dialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(100);
        // Returns the most recent dialog ever shown, which can be an older one if this click
        // opened none. Callers use it only where the click is expected to open one.
        return ShadowDialog.getLatestDialog();
    }

    static String text(Object holder, int id) {
        // The holder must be a Dialog or an Activity, and the view must be a TextView; anything
        // else fails with a ClassCastException.
        TextView v = holder instanceof Dialog ? ((Dialog) holder).findViewById(id) : ((Activity) holder).findViewById(id);
        return v.getText().toString();
    }

    static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * The cast is unchecked because WheelView is generic, and only the selected position is needed
     * here.
     */
    @SuppressWarnings("unchecked")
    static void wheel(Dialog d, int id, int position) {
        ((WheelView<Object>) d.findViewById(id)).setSelectedItemPosition(position);
    }

    static void pickTime(Dialog d, int[] t) {
        wheel(d, R.id.wheelHourView, t[0]);
        wheel(d, R.id.wheelMinuteView, t[1]);
    }

    /** Home's sleep button opens the setup; waits for the default ring CallRingModule reports. */
    static NewNoticeActivity openSetup() throws Exception {
        // Runs MainActivity through create, start and resume, so its click listeners are in place.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_home_sleep).performClick();
        // getNextStartedActivity takes the intent off the queue, so a second call would not see it
        // again.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewNoticeActivity.class.getName(), intent.getComponent().getClassName());
        // The setup is started with the captured intent so that it gets whatever extras the home
        // screen put on it.
        NewNoticeActivity nn = Robolectric.buildActivity(NewNoticeActivity.class, intent).setup().get();
        // At most 300 rounds of a 10 ms real sleep plus a 10 ms looper idle, about 6 s in all. The
        // sleep gives work outside the main looper time to fill ringPath. If it is still empty,
        // the method returns anyway, and later path assertions fail.
        for (int i = 0; i < 300 && nn.ringPath.isEmpty(); i++) {
            Thread.sleep(10);
            idle(10);
        }
        return nn;
    }

    /** The session as the setup starts it (NewNoticeActivity's extras). */
    static SleepingActivity sleeping(int[] end, boolean alarm, int later) {
        // These are the same extra names the setup sends. stop_minute is 0 and path is empty, so
        // the session gets no ring file.
        Intent intent = new Intent().putExtra("stop_minute", 0).putExtra("end_hour", end[0]).putExtra("end_minute", end[1])
                .putExtra("later_minute", later).putExtra("alarm_switch", alarm).putExtra("path", "");
        SleepingActivity sa = Robolectric.buildActivity(SleepingActivity.class, intent).setup().get();
        idle(100);
        return sa;
    }

    static void slideUp(Activity a) {
        View v = a.findViewById(R.id.fl_slide_up);
        long t = SystemClock.uptimeMillis();
        // A 300 px upward drag from y 800 to y 500. All three events share one timestamp, so the
        // drag is judged by distance alone.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 800, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 500, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500, 0));
        idle(100);
    }

    @Test
    public void setupStartsSleepingSession() throws Exception {
        NewNoticeActivity nn = openSetup();
        assertEquals("雨声", text(nn, R.id.tv_sleep_music));
        // The ring time is 7 h 30 min ahead, which is exactly the length the dialog must predict.
        int[] t = now(7 * 60 + 30);
        Dialog d = click(nn, R.id.rl_ring_time);
        pickTime(d, t);
        assertEquals("预计睡眠时间：7小时30分钟", text(d, R.id.tv_time_stop));
        d.findViewById(R.id.tv_continue_focus).performClick();
        assertEquals(hm(t), text(nn, R.id.tv_ring_time));
        // Confirming also stores the hour in SpUtils under "ringHour".
        assertEquals(t[0], SpUtils.getInt("ringHour", -1));

        // sb_shock is the alarm switch; turning it on shows ll_alarm_open.
        click(nn, R.id.sb_shock);
        assertEquals(View.VISIBLE, shown(nn, R.id.ll_alarm_open));
        d = click(nn, R.id.rl_timer_stop);
        // Wheel position 3 shows as 10 minutes, and that value later travels as stop_minute 10.
        wheel(d, R.id.wheelMinuteView, 3);
        d.findViewById(R.id.tv_i_know).performClick();
        assertEquals("10分钟", text(nn, R.id.tv_timer_stop_minute));
        d = click(nn, R.id.rl_sleep_later);
        // Position 2 on the snooze wheel shows as 5 minutes and travels as later_minute 5.
        wheel(d, R.id.wheelMinuteView, 2);
        d.findViewById(R.id.tv_i_know).performClick();
        assertEquals("5分钟", text(nn, R.id.tv_later_minute));

        assertEquals("温馨提示", text(click(nn, R.id.iv_stop_notice), R.id.tv_dialog_title));
        click(nn, R.id.csl_music);
        assertEquals(MusicActivity.class.getName(), shadowOf(nn).getNextStartedActivity().getComponent().getClassName());
        // Music preview: Home's player starts, and stops by itself ten ticks later.
        click(nn, R.id.iv_sleep_start);
        assertTrue(AppConfig.musicPlaying);
        idle(11_000);
        assertFalse(AppConfig.musicPlaying);

        // tv_sure starts the session, and its extras must carry every value picked above.
        click(nn, R.id.tv_sure);
        Intent next = shadowOf(nn).getNextStartedActivity();
        assertEquals(SleepingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(t[0], next.getIntExtra("end_hour", -1));
        assertEquals(t[1], next.getIntExtra("end_minute", -1));
        assertEquals(10, next.getIntExtra("stop_minute", -1));
        assertEquals(5, next.getIntExtra("later_minute", -1));
        assertTrue(next.getBooleanExtra("alarm_switch", false));
        // The path is non-empty because openSetup waited for ringPath.
        assertFalse(next.getStringExtra("path").isEmpty());
    }

    @Test
    public void alarmRingsSnoozesAndShortSessionSavesNothing() throws Exception {
        NewNoticeActivity nn = openSetup();
        // The ring time is one minute ahead, so the alarm fires within the 61 s idled below.
        int[] t = now(1);
        Dialog d = click(nn, R.id.rl_ring_time);
        pickTime(d, t);
        d.findViewById(R.id.tv_continue_focus).performClick();
        click(nn, R.id.sb_shock);
        d = click(nn, R.id.rl_sleep_later);
        wheel(d, R.id.wheelMinuteView, 2);
        d.findViewById(R.id.tv_i_know).performClick();
        click(nn, R.id.tv_sure);
        Intent intent = shadowOf(nn).getNextStartedActivity();
        // Registers a 30 s duration for the ring path's data source, so the session's MediaPlayer
        // can prepare and play it under ShadowMediaPlayer.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(nn, Uri.parse(intent.getStringExtra("path"))),
                new ShadowMediaPlayer.MediaInfo(30_000, 0));

        SleepingActivity sa = Robolectric.buildActivity(SleepingActivity.class, intent).setup().get();
        idle(100);
        assertEquals(hm(t), text(sa, R.id.tv_ring_time));
        assertEquals("雨声", text(sa, R.id.tv_home_music));
        // Less than a minute is left, so the hours and minutes read 00:00.
        assertTrue(text(sa, R.id.remain_sleep_time).startsWith("距离闹钟响起还有00:00:"));
        // 61 s of looper time takes the clock past the ring minute, which shows the snooze button
        // and starts the ring.
        idle(61_000);
        assertEquals(View.VISIBLE, shown(sa, R.id.tv_more_sleep));
        assertEquals("再睡5分钟", text(sa, R.id.tv_more_sleep));
        // mediaPlayer is private, so it is read by reflection.
        MediaPlayer ring = ReflectionHelpers.getField(sa, "mediaPlayer");
        assertTrue(ring.isPlaying());

        // Taken just before the click, so the expected snooze end falls in the same minute the app
        // computes from.
        int[] snooze = now(5);
        click(sa, R.id.tv_more_sleep);
        assertFalse(ring.isPlaying());
        assertEquals(View.GONE, shown(sa, R.id.tv_more_sleep));
        assertEquals(hm(snooze), text(sa, R.id.tv_ring_time));
        // The snooze restarts the countdown at exactly five minutes.
        assertEquals("距离闹钟响起还有00:05:00", text(sa, R.id.remain_sleep_time));

        // Counted time stops at the ring, so the session stays under an hour: nothing is saved.
        slideUp(sa);
        d = ShadowDialog.getLatestDialog();
        assertEquals("睡眠不足1小时，本次睡眠不会被记录", text(d, R.id.tv_dialog_tip));
        d.findViewById(R.id.tv_i_know).performClick();
        // The short session ends with result 103 once the dialog is dismissed, and no SleepInfo
        // row is written.
        assertEquals(103, shadowOf(sa).getResultCode());
        assertTrue(sa.isFinishing());
        assertTrue(LitePal.findAll(SleepInfo.class).isEmpty());
    }

    @Test
    public void ringTimeDialogPredictsLengthAndKeepsTimeUnlessConfirmed() throws Exception {
        // The clock is read before the setup is built, because the setup's default ring time is
        // the current hour and minute.
        int[] start = now(0);
        NewNoticeActivity nn = Robolectric.buildActivity(NewNoticeActivity.class).setup().get();
        assertEquals(hm(start), text(nn, R.id.tv_ring_time));
        Dialog d = click(nn, R.id.rl_ring_time);
        // Later today, earlier this hour (across midnight), an earlier hour.
        for (int delta : new int[]{135, -1, -75}) {
            pickTime(d, now(delta));
            // Negative deltas wrap to the next day. For example, -1 gives 1439, shown as 23 h 59
            // min; -75 gives 1365, shown as 22 h 45 min; 135 gives 2 h 15 min.
            int ahead = (delta + 1440) % 1440;
            assertEquals("预计睡眠时间：" + ahead / 60 + "小时" + ahead % 60 + "分钟", text(d, R.id.tv_time_stop));
        }
        // Closed without confirming: the ring time in force stays.
        d.onBackPressed();
        // The idle lets the dialog's dismissal finish before the screen is read.
        idle(1100);
        assertEquals(hm(start), text(nn, R.id.tv_ring_time));
        click(nn, R.id.tv_sure);
        Intent next = shadowOf(nn).getNextStartedActivity();
        assertEquals(start[0], next.getIntExtra("end_hour", -1));
        assertEquals(start[1], next.getIntExtra("end_minute", -1));
        // The alarm switch is off unless it is toggled.
        assertFalse(next.getBooleanExtra("alarm_switch", true));
    }

    @Test
    public void setupResults101To103AndSaveButtonGuard() throws Exception {
        // Called only for its wait, so the ring time taken at build matches the current minute.
        now(0);
        ActivityController<NewNoticeActivity> c = Robolectric.buildActivity(NewNoticeActivity.class).setup();
        NewNoticeActivity nn = c.get();
        click(nn, R.id.tv_sure);
        Intent sleepingIntent = shadowOf(nn).getNextStartedActivity();
        // About a second after the session starts, the setup swaps tv_sure for the save button.
        idle(1000);
        assertEquals(View.GONE, shown(nn, R.id.tv_sure));
        assertEquals(View.VISIBLE, shown(nn, R.id.tvSaveFrequency));
        // The ring time is now's hour and minute: the save button refuses it.
        click(nn, R.id.tvSaveFrequency);
        assertEquals("当前选择的响铃时分已过！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(nn).getNextStartedActivity());

        // Result 102 sends back tempHour and tempMin; the setup shows them as the ring time and
        // restores tv_sure.
        shadowOf(nn).receiveResult(sleepingIntent, 102, new Intent().putExtra("tempHour", 6).putExtra("tempMin", 5));
        assertEquals("06:05", text(nn, R.id.tv_ring_time));
        assertEquals(View.VISIBLE, shown(nn, R.id.tv_sure));
        assertEquals(View.GONE, shown(nn, R.id.tvSaveFrequency));
        // With musicPlaying set, result 103 switches the play icon to pause, and the setup stays
        // open.
        AppConfig.musicPlaying = true;
        shadowOf(nn).receiveResult(sleepingIntent, 103, null);
        assertEquals(R.mipmap.icon_sleep_pause, shadowOf(((android.widget.ImageView) nn.findViewById(R.id.iv_sleep_start)).getDrawable()).getCreatedFromResId());
        assertFalse(nn.isFinishing());
        // Result 101 finishes the setup.
        shadowOf(nn).receiveResult(sleepingIntent, 101, null);
        assertTrue(nn.isFinishing());
        c.destroy();
        // Destroying the setup unregisters it from EventBus.
        assertFalse(EventBus.getDefault().isRegistered(nn));
    }

    @Test
    public void alarmSwitchOffSleepsWithoutRingAndLongSessionIsSaved() throws Exception {
        // Toggling twice hides the alarm options again, so the switch is a plain toggle.
        NewNoticeActivity nn = Robolectric.buildActivity(NewNoticeActivity.class).setup().get();
        assertEquals(View.GONE, shown(nn, R.id.ll_alarm_open));
        click(nn, R.id.sb_shock);
        assertEquals(View.VISIBLE, shown(nn, R.id.ll_alarm_open));
        click(nn, R.id.sb_shock);
        assertEquals(View.GONE, shown(nn, R.id.ll_alarm_open));

        // With the alarm off, the end time one minute ahead and the 5 min snooze go unused.
        SleepingActivity sa = sleeping(now(1), false, 5);
        assertEquals("睡眠中…", text(sa, R.id.remain_sleep_time));
        assertEquals(View.GONE, shown(sa, R.id.ll_ring_time));
        // Past the unused end time every tick still counts, and nothing rings.
        idle(3660_000);
        assertEquals(View.GONE, shown(sa, R.id.tv_more_sleep));
        slideUp(sa);
        assertEquals(101, shadowOf(sa).getResultCode());
        assertTrue(sa.isFinishing());
        List<SleepInfo> rows = LitePal.findAll(SleepInfo.class);
        assertEquals(1, rows.size());
        // The saved row is type "0", and the 3660 counted seconds become 1 h 1 min, dated with
        // DateUtils.formatDate.
        assertEquals("0", rows.get(0).getType());
        assertEquals(1, rows.get(0).getHour());
        assertEquals(1, rows.get(0).getMinute());
        assertEquals(DateUtils.formatDate(System.currentTimeMillis()), rows.get(0).getTime());
    }

    @Test
    public void changeAlarmAppliesOnlyConfirmedPicksAndIKnowReturns102() throws Exception {
        // A ring time equal to now is next day's, a full day ahead.
        SleepingActivity sa = sleeping(now(0), true, 0);
        // A ring time equal to now counts as a full day ahead, so the countdown starts at 23:59
        // and some seconds.
        assertTrue(text(sa, R.id.remain_sleep_time).startsWith("距离闹钟响起还有23:59:"));
        Dialog d = click(sa, R.id.tv_change_time);
        pickTime(d, new int[]{4, 0});
        d.findViewById(R.id.tv_continue_focus).performClick();
        assertEquals("04:00", text(sa, R.id.tv_ring_time));
        // The idle lets the dialog's dismissal finish before the next one opens.
        idle(1100);
        d = click(sa, R.id.tv_change_time);
        wheel(d, R.id.wheelMinuteView, 45);
        // Going back after turning the wheel to 45 does not apply it.
        d.onBackPressed();
        idle(1100);
        d = click(sa, R.id.tv_change_time);
        // The reopened dialog starts from the applied 04:00, not from the abandoned 45, so
        // confirming it untouched keeps 04:00.
        d.findViewById(R.id.tv_continue_focus).performClick();
        assertEquals("04:00", text(sa, R.id.tv_ring_time));
        idle(1100);
        d = click(sa, R.id.tv_change_time);
        // tv_i_know finishes the session with 102 and the ring time in force.
        d.findViewById(R.id.tv_i_know).performClick();
        assertEquals(102, shadowOf(sa).getResultCode());
        Intent back = shadowOf(sa).getResultIntent();
        assertEquals(4, back.getIntExtra("tempHour", -1));
        assertEquals(0, back.getIntExtra("tempMin", -1));
        assertTrue(sa.isFinishing());
    }

    @Test
    public void gentleWakeIsVipOnly() throws Exception {
        NewNoticeActivity nn = Robolectric.buildActivity(NewNoticeActivity.class).setup().get();
        com.sd.lib.switchbutton.FSwitchButton wake = nn.findViewById(R.id.sb_shock_wake);
        // iv_vip shows while the user is not a VIP.
        assertEquals(View.VISIBLE, shown(nn, R.id.iv_vip));
        // For a non-VIP, tapping the switch opens a purchase dialog and leaves the switch off.
        Dialog d = click(nn, R.id.sb_shock_wake);
        assertFalse(wake.isChecked());
        assertFalse(SpUtils.getBoolean("wake_up_lightly_sleep", false));
        PayUtil.setTestPaid(true);
        // With test payment on, tapping the purchase bar turns the switch on, stores the flag,
        // opens a dialog holding btn_update and hides iv_vip.
        d.findViewById(R.id.ll_pro_bottom).performClick();
        idle(100);
        assertTrue(wake.isChecked());
        assertTrue(SpUtils.getBoolean("wake_up_lightly_sleep", false));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_update));
        assertEquals(View.GONE, shown(nn, R.id.iv_vip));
        // A VIP toggles it directly.
        click(nn, R.id.sb_shock_wake);
        assertFalse(wake.isChecked());
        assertFalse(SpUtils.getBoolean("wake_up_lightly_sleep", true));
    }
}
