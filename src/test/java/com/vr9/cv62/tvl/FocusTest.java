/*
 * Robolectric tests for the focus tab in MainActivity, the FocusDetailActivity session and
 * FocusActivity. Each test starts from TestSupport.setUp() and registers the test object on the
 * default EventBus. It records each UpdateEvent and, when UpdateData arrives, how many HistoryInfo
 * rows exist at that moment. Activities are built through start(), which keeps their controllers
 * so tearDown can destroy them. Timers, countdowns and session ticks are driven by idle(ms) calls.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.UpdateData;
import com.vr9.cv62.tvl.bean.UpdateEvent;
import com.vr9.cv62.tvl.bean.UpdateVip;
import com.vr9.cv62.tvl.fragment.FocusFragment;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.common.core.base.util.FocusState;
import app.util.DateUtils;
import app.util.SpUtils;
import lib.app.core.base.util.AppConfig;
import static com.vr9.cv62.tvl.TestSupport.idle;
import static com.vr9.cv62.tvl.TestSupport.click;

/** The focus tab, starting a session, the session itself, FocusActivity, the call pause. */
@RunWith(RobolectricTestRunner.class)
public class FocusTest {
    /**
     * Holds events in the order they arrive: UpdateEvent objects, or Integer row counts recorded
     * when UpdateData arrives.
     */
    private final List<Object> events = new ArrayList<>();
    private MainActivity main;
    private FocusFragment focus;

    @Before
    public void setUp() {
        TestSupport.setUp();
        // The @Subscribe methods below receive nothing unless the test object is registered here;
        // tearDown unregisters it again.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Destroying every activity built during the test stops its timers and listeners before
        // the next test runs.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
    }

    private final List<ActivityController<?>> started = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        started.add(c);
        return c.get();
    }

    private static String blankjToast() {
        // Reads the text from the latest toast's own view rather than through
        // getTextOfLatestToast. focusActivity uses it for the toast FocusActivity shows.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Subscribe
    public void on(UpdateEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(UpdateData e) {
        // The statistics refresh must find the record already stored.
        events.add(LitePal.findAll(HistoryInfo.class).size());
    }



    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int iconOf(View root, int id) {
        // Compares icons by the resource id the shadow recorded when the drawable was created.
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View dialogView(int id) {
        // Looks only in the newest dialog. Tests that need an older dialog keep their own
        // reference to it, as card and guard do.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private View openFocusTab() {
        main = start(MainActivity.class, null);
        // The permission request counts as a started activity, so it would otherwise be what the
        // next getNextStartedActivity call returns.
        shadowOf(main).clearNextStartedActivities(); // the phone permission request
        click(main.findViewById(R.id.rl_main_focus));
        focus = main.focusFragment;
        return focus.getView();
    }

    /** Starts the session the fragment asked for, as Android would. */
    private FocusDetailActivity startedSession() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checks the target screen before building it, so that a wrong destination fails here.
        assertEquals(FocusDetailActivity.class.getName(), intent.getComponent().getClassName());
        return start(FocusDetailActivity.class, intent);
    }

    private static Intent session(int type, int hour, int minute) {
        // Uses the same extra keys as the intent the focus tab sends, which startFocus checks, so
        // a session can be started directly.
        return new Intent(RuntimeEnvironment.getApplication(), FocusDetailActivity.class)
                .putExtra("type", type).putExtra("hour", hour).putExtra("minute", minute);
    }

    private static void swipeUp(FocusDetailActivity activity) {
        View target = activity.findViewById(R.id.fl_slide_up);
        long t = SystemClock.uptimeMillis();
        // A drag from y 900 to y 500, with the move 50 ms after the down; the following idle lets
        // the swipe's result, a dialog or share card, appear.
        target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 500, 0));
        target.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        idle(100);
    }

    private static String focusRecord() {
        List<HistoryInfo> rows = LitePal.findAll(HistoryInfo.class);
        assertEquals(1, rows.size());
        // Exactly one row with today's date shows that sessions on the same day are merged into a
        // single record.
        assertEquals(DateUtils.formatDate(System.currentTimeMillis()), rows.get(0).getTime());
        return rows.get(0).getFocusString();
    }

    // Greeting, presets, label dialog, music title, VIP badge.
    @Test
    public void focusTabSetup() {
        View root = openFocusTab();
        // The greeting text is only checked for being non-empty; its hour bands are tested in
        // HomeAndMusicTest.
        assertEquals(TestSupport.today(), text(root, R.id.tv_home_today));
        assertFalse(text(root, R.id.tv_home_hello).isEmpty());
        click(root.findViewById(R.id.llt_twenty_five_minute));
        // Presets are shown as hours and minutes: 25 gives 0 h 25 min, and 90 gives 1 h 30 min.
        assertEquals("0小时25分钟后结束", text(root, R.id.tv_end_time));
        click(root.findViewById(R.id.llt_ninety_minute));
        assertEquals("1小时30分钟后结束", text(root, R.id.tv_end_time));
        assertEquals(DateUtils.getCurrentMusic().getTitle(), text(root, R.id.tv_focus_music));
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_vip).getVisibility());

        click(root.findViewById(R.id.rl_focus_label));
        RecyclerView labels = (RecyclerView) dialogView(R.id.rc_labels);
        // Lets the RecyclerView lay out its rows so that getChildAt returns one.
        idle(100);
        assertEquals(6, labels.getAdapter().getItemCount());
        click(labels.getChildAt(1).findViewById(R.id.csl_item_search));
        assertEquals(1, focus.labelIndex);
        // Row 1 of the six labels is the study label, with its text and icon.
        assertEquals("学习", text(root, R.id.tv_label_s));
        assertEquals(R.mipmap.icon_label_study, iconOf(root, R.id.iv_label_s));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_label_detail).getVisibility());

        // Posting UpdateVip hides the badge without isPro being stored.
        EventBus.getDefault().post(new UpdateVip(true));
        assertEquals(View.GONE, root.findViewById(R.id.iv_vip).getVisibility());
    }

    // The music list's result (request 150) refreshes the title.
    @Test
    public void musicResultRefreshesTitle() {
        View root = openFocusTab();
        click(root.findViewById(R.id.rl_music));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MusicActivity.class.getName(), intent.getComponent().getClassName());
        // Stores another row's title as the current music, as MusicActivity does, before the
        // result arrives.
        String other = LitePal.findAll(com.vr9.cv62.tvl.bean.HomeBanner.class).get(1).getTitle();
        SpUtils.putString("current_music", other);
        // 1011 is the result code MusicActivity sets on back (see HomeAndMusicTest); delivering it
        // makes the tab read current_music again.
        shadowOf(main).receiveResult(intent, 1011, null);
        assertEquals(other, text(root, R.id.tv_focus_music));
    }

    // The strict switch is VIP-only; for a VIP the notice's button stores stay_focus.
    @Test
    public void strictSwitch() {
        View root = openFocusTab();
        View sb = root.findViewById(R.id.sb_shock);
        click(sb);
        // For a non-VIP the click leaves the switch off and opens the VIP sheet instead.
        assertFalse(focus.sb_shock.isChecked());
        assertNotNull(dialogView(R.id.iv_pro_back)); // the VIP sheet
        assertFalse(SpUtils.getBoolean("stay_focus", false));

        SpUtils.putBoolean("isPro", true);
        click(sb);
        assertTrue(focus.sb_shock.isChecked());
        assertEquals("严格专注", ((TextView) dialogView(R.id.tv_dialog_title)).getText().toString());
        // Only the notice's button stores stay_focus; checking the switch alone does not.
        click(dialogView(R.id.tv_i_know));
        assertTrue(SpUtils.getBoolean("stay_focus", false));
        click(sb);
        // The default here is true, so the assert passes only if false was actually written.
        assertFalse(SpUtils.getBoolean("stay_focus", true));
    }

    // Under five minutes is refused; otherwise the session opens with type, hour, minute.
    @Test
    public void startFocus() {
        View root = openFocusTab();
        // Minute wheel position 4 with hour 0 means 4 minutes, which is under the five-minute
        // floor.
        focus.wheelMinuteView.setSelectedItemPosition(4);
        click(root.findViewById(R.id.tv_start_focus));
        assertEquals("专注时间不能少于5分钟", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // One hour plus four minutes makes 64 minutes, so the start is accepted; the minute extra
        // still carries 4.
        focus.wheelHourView.setSelectedItemPosition(1); // any hour passes
        click(root.findViewById(R.id.tv_start_focus));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("hour", -1));
        assertEquals(4, intent.getIntExtra("minute", -1));
        // type 0 is the label used when none has been chosen.
        assertEquals(0, intent.getIntExtra("type", -1));
    }

    // Strict mode counts down six seconds, then opens the session; closing the dialog stops it.
    @Test
    public void strictStartCountsDown() {
        SpUtils.putBoolean("stay_focus", true);
        View root = openFocusTab();
        click(root.findViewById(R.id.llt_ten_minute));
        click(root.findViewById(R.id.tv_start_focus));
        TextView iKnow = (TextView) dialogView(R.id.tv_i_know);
        idle(1000);
        // One second into the six-second countdown the button shows 4 or 5 seconds left, depending
        // on when the ticks fall.
        assertTrue(iKnow.getText().toString().matches("我知道了\\([45]s\\)"));
        assertNull(shadowOf(main).getNextStartedActivity());
        // After 7 s in total the countdown is over and the session intent carries the 10-minute
        // preset.
        idle(6000);
        assertEquals(10, shadowOf(main).getNextStartedActivity().getIntExtra("minute", -1));

        click(root.findViewById(R.id.tv_start_focus));
        // Closing the dialog with back must cancel the countdown; 8 s is longer than the
        // countdown, so any late start would be caught.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(8000);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // The session runs with label and music; once the phone permission that the
    // start asks for is granted, a call pauses the music once.
    @Test
    public void sessionAndCallPause() {
        View root = openFocusTab();
        String[] phone = {Manifest.permission.READ_PHONE_STATE};
        // MainActivity asks for the phone permission at launch.
        assertEquals(phone[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(phone);
        // Robolectric does not call back by itself, so the grant result is delivered by hand.
        main.onRequestPermissionsResult(MainActivity.PHONE_STATE_REQUEST, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        click(root.findViewById(R.id.rl_focus_label));
        RecyclerView labels = (RecyclerView) dialogView(R.id.rc_labels);
        idle(100);
        // Row 3 of the label list is the exercise label.
        click(labels.getChildAt(3).findViewById(R.id.csl_item_search));
        click(root.findViewById(R.id.tv_start_focus));
        FocusDetailActivity session = startedSession();
        // Three ticks count three seconds of a 300-second session, so 300 − 3 = 297 s shows as
        // 00:04:57 remaining.
        idle(2500); // ticks at 0, 1 and 2 s
        assertEquals("运动", text(session.getWindow().getDecorView(), R.id.tv_focus_status));
        assertEquals(R.mipmap.icon_exercise_s, iconOf(session.getWindow().getDecorView(), R.id.iv_focus_status));
        assertEquals("00:04:57 后结束", text(session.getWindow().getDecorView(), R.id.tv_focus_end_time));
        assertEquals("00:00:03", text(session.getWindow().getDecorView(), R.id.tv_focus_current_time));
        assertEquals(DateUtils.getCurrentMusic().getTitle(), text(session.getWindow().getDecorView(), R.id.tv_home_music));
        assertTrue(FocusState.isFocusing);
        assertTrue(AppConfig.musicPlaying);
        // Clears earlier events so that only the ones caused by the call are counted.
        events.clear();

        TelephonyManager tm = (TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE);
        // Both RINGING and OFFHOOK are fed in. Exactly one pause UpdateEvent must follow, so a
        // second call state does not pause again.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        idle(100);
        assertEquals(1, events.size());
        assertTrue(((UpdateEvent) events.get(0)).mPause);
        assertFalse(AppConfig.musicPlaying);
    }

    // The timer end stores today's record and shows the share card; the same label adds up.
    @Test
    public void sessionEndsByTimerAndMerges() {
        // Two five-minute sessions with type 2 run on the same day.
        for (int i = 0; i < 2; i++) {
            FocusDetailActivity session = start(FocusDetailActivity.class, session(2, 0, 5));
            // 300 s is the session length; the extra second covers the final tick.
            idle(300_000 + 1000);
            assertFalse(FocusState.isFocusing);
            // The single row's minute total grows from 5 to 10 as the sessions merge.
            assertTrue(focusRecord().contains("\"minute\":" + (5 * (i + 1))));
            // The share card shows this session's length, not the day's total.
            assertEquals("专注时长：5min", ((TextView) dialogView(R.id.tv_focus_time)).getText().toString());
            click(dialogView(R.id.iv_share_close));
            assertTrue(session.isFinishing());
            // Result 101 is the code that makes FocusActivity finish (see focusActivity).
            assertEquals(101, shadowOf(session).getResultCode());
        }
        start(FocusDetailActivity.class, session(4, 0, 5));
        idle(300_000 + 1000);
        String record = focusRecord();
        // A session with another type adds a second type entry to the same row instead of creating
        // a new row.
        assertTrue(record, record.contains("\"type\":2") && record.contains("\"type\":4"));
    }

    // A swipe up ends the session: under five minutes nothing is saved; later it saves before the refresh.
    @Test
    public void sessionEndsBySwipe() {
        FocusDetailActivity session = start(FocusDetailActivity.class, session(0, 1, 0));
        // Only 1 minute of a 60-minute session has passed when the swipe comes.
        idle(60_000);
        swipeUp(session);
        assertEquals("结束专注", ((TextView) dialogView(R.id.tv_dialog_title)).getText().toString());
        click(dialogView(R.id.tv_i_know));
        assertTrue(session.isFinishing());
        // The swipe is confirmed, but under five minutes no record is stored.
        assertTrue(LitePal.findAll(HistoryInfo.class).isEmpty());

        session = start(FocusDetailActivity.class, session(1, 1, 0));
        // Six minutes in, no confirmation click follows the swipe; the record and the share card
        // come directly.
        idle(360_000);
        swipeUp(session);
        assertTrue(focusRecord().contains("\"minute\":6"));
        // Integer 1 means UpdateData arrived when the row already existed.
        assertTrue(events.contains(1));
        assertFalse(FocusState.isFocusing);
        assertEquals("专注时长：6min", ((TextView) dialogView(R.id.tv_focus_time)).getText().toString());
    }

    // The share card saves a PNG once the storage permission is granted, and shares one
    // through the file provider.
    @Test
    public void shareCardSavesAndSharesImage() {
        FocusDetailActivity session = start(FocusDetailActivity.class, session(0, 0, 5));
        // 301 s ends the five-minute session and opens the share card.
        idle(301_000);
        // The card is kept because the permission explanation becomes the latest dialog.
        Dialog card = ShadowDialog.getLatestDialog();
        click(dialogView(R.id.tv_save));
        click(dialogView(R.id.tvKnow)); // the permission explanation
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertEquals(perms[0], shadowOf(session).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        // The grant is delivered by hand with request code 0.
        session.onRequestPermissionsResult(0, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        // Exactly one file in the save folder shows that one image was written.
        File[] files = new File(DateUtils.getSavePath(session)).listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".png"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        click(card.findViewById(R.id.tv_share));
        Intent chooser = shadowOf(session).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到：", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        android.net.Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is shared as a FileProvider URI with this authority.
        assertEquals("com.vr9.cv62.tvl.utilcode.fileprovider", image.getAuthority());
    }

    // In strict mode a tilt asks to stop; continue resumes, quitting saves nothing.
    @Test
    public void tiltGuard() {
        SpUtils.putBoolean("stay_focus", true);
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Both sensors are registered so that the session finds them when it starts.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        FocusDetailActivity session = start(FocusDetailActivity.class, session(0, 0, 5));
        // Events are sent through the activity's SensorManager, where the session's listeners are
        // registered.
        SensorManager activitySm = (SensorManager) session.getSystemService(Context.SENSOR_SERVICE);
        // In strict mode, an orientation reading with 20 in its second value counts as a tilt.
        SensorEvent tilt = SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_ORIENTATION), new float[]{0, 20, 0}).build();
        shadowOf(activitySm).sendSensorEventToListeners(tilt);
        idle(100);
        Dialog guard = ShadowDialog.getLatestDialog();
        click(guard.findViewById(R.id.tv_continue_focus));
        // Continue closes the guard, and the session keeps running.
        idle(1500);
        assertFalse(guard.isShowing());
        assertFalse(session.isFinishing());
        shadowOf(activitySm).sendSensorEventToListeners(tilt);
        idle(100);
        // The second tilt brings the guard back; the quit button ends the session, and because it
        // ran for under five minutes nothing is stored.
        click(dialogView(R.id.tv_i_know));
        assertTrue(session.isFinishing());
        assertTrue(LitePal.findAll(HistoryInfo.class).isEmpty());
    }

    // FocusActivity's start, its strict countdown (closing the dialog stops it), back, result 101.
    @Test
    public void focusActivity() {
        FocusActivity activity = start(FocusActivity.class, null);
        // Position 3 means 3 minutes, which is refused. This screen's toast is read through its
        // own view.
        activity.wheelMinuteView.setSelectedItemPosition(3);
        click(activity.findViewById(R.id.tvSaveFrequency));
        assertEquals("专注时间不能少于5分钟", blankjToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Position 20 updates the end-time text straight away.
        activity.wheelMinuteView.setSelectedItemPosition(20);
        assertEquals("0小时20分钟后结束", text(activity.getWindow().getDecorView(), R.id.tv_end_time));

        click(activity.findViewById(R.id.sb_shock)); // no VIP gate here
        // Here the switch opens the strict notice directly, and its button stores stay_focus.
        click(dialogView(R.id.tv_i_know));
        assertTrue(SpUtils.getBoolean("stay_focus", false));
        click(activity.findViewById(R.id.tvSaveFrequency));
        // Back closes the countdown dialog, and 8 s pass without any start.
        ShadowDialog.getLatestDialog().onBackPressed();
        idle(8000);
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(activity.findViewById(R.id.tvSaveFrequency));
        // 6.5 s covers the six-second countdown, so this time the session intent is sent.
        idle(6500);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(20, intent.getIntExtra("minute", -1));

        // Result 101, as a session returns it, closes FocusActivity.
        shadowOf(activity).receiveResult(intent, 101, null);
        assertTrue(activity.isFinishing());
    }
}
