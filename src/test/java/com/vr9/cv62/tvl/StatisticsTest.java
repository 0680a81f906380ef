/*
 * Checks the statistics tab and the record history against rows written straight to LitePal,
 * shaped as the app's own screens save them: one HistoryInfo per focus day holding its entries as
 * JSON, and one SleepInfo per sleep or nap. Tests open MainActivity, switch to the record tab and
 * read the fragment's views and fields. VIP status, set with DateUtils.saveVipType or bought with
 * test payment on, decides whether the data or a banner shows. Calendar taps are built from cell
 * geometry, and a table of cases checks SleepScoreAdapter's score bands and tips.
 */
package com.vr9.cv62.tvl;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.NormalBean;
import com.vr9.cv62.tvl.bean.SleepInfo;
import com.vr9.cv62.tvl.bean.UpdateData;
import com.vr9.cv62.tvl.fragment.StatisticsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.sleep.ui.SleepScoreAdapter;
import app.util.DateUtils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.vr9.cv62.tvl.TestSupport.idle;
import static com.vr9.cv62.tvl.TestSupport.click;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Kept so tearDown can close MainActivity; it stays null in tests that never call
     * openStatistics.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @After
    public void tearDown() {
        // Pauses, stops and destroys the MainActivity the test opened.
        if (main != null) main.pause().stop().destroy();
    }



    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * A day of 0 or less keeps today. Month, year, seconds and milliseconds stay at the current
     * values. Example: at(1, 9, 0) is 09:00 on the 1st of this month.
     */
    private static long at(int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        if (day > 0) c.set(Calendar.DAY_OF_MONTH, day);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c.getTimeInMillis();
    }

    /** As FocusDetailActivity saves a day: one HistoryInfo row with the day's entries as JSON. */
    private static void saveFocus(long when, int... typeHourMinute) {
        // The arguments come in threes: type, hour, minute. Integer division drops a trailing one
        // or two. Example: (0, 1, 50, 2, 0, 30) gives type 0 at 1 h 50 and type 2 at 0 h 30.
        NormalBean[] beans = new NormalBean[typeHourMinute.length / 3];
        for (int i = 0; i < beans.length; i++) {
            beans[i] = new NormalBean();
            beans[i].setType(typeHourMinute[3 * i]);
            beans[i].setHour(typeHourMinute[3 * i + 1]);
            beans[i].setMinute(typeHourMinute[3 * i + 2]);
            beans[i].setStartTime(when);
            beans[i].setEndTime(when);
        }
        HistoryInfo info = new HistoryInfo();
        info.setTime(DateUtils.formatDate(when));
        info.setType(0);
        info.setFocusString(new Gson().toJson(Arrays.asList(beans)));
        info.save();
    }

    /** As SleepingActivity (type "0") and NapDetailActivity (type "1", all in minutes) save. */
    private static SleepInfo saveSleep(String type, long end, int hour, int minute) {
        SleepInfo info = new SleepInfo();
        info.setCurrentTime(DateUtils.formatDateTime(end));
        info.setTime(DateUtils.formatDate(end));
        info.setHour(hour);
        info.setType(type);
        info.setMinute(minute);
        // The start is the end minus the length. Example: 7 h 30 is 450 min, so the start is
        // 27,000,000 ms earlier; a nap saved as 0 h 75 starts 75 min earlier.
        info.setStartTime(end - (hour * 60L + minute) * 60000);
        info.setEndTime(end);
        info.save();
        return info;
    }

    private StatisticsFragment openStatistics() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get().findViewById(R.id.rl_main_record));
        idle(500); // layout passes fill the lists and the banner
        // Returns MainActivity's statisticsFragment field, which the record tab has now shown.
        return main.get().statisticsFragment;
    }

    /** Taps a day of the shown month (the calendar opens on the selected day's month). */
    private static void tapDay(CalendarView view, int day) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        // The cell index is the 1st's weekday (Sunday 0) plus day minus 1, on a 7-column, 6-row
        // grid below a 28 dp header. Example: if the 1st is a Wednesday, day 15 is cell 17, which
        // is column 3, row 2.
        int cell = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float header = 28 * view.getResources().getDisplayMetrics().density;
        float x = view.getWidth() / 7f * (cell % 7 + 0.5f);
        float y = header + (view.getHeight() - header) / 6f * (cell / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle(500); // the dialog's out-animation
    }

    private static String dayTitle(long ms) {
        return new SimpleDateFormat("yyyy年M月d日").format(new Date(ms));
    }

    @Test
    public void vipSeesTheDaysFocusSleepAndNapTotalsListsAndPie() {
        // With vip type 0, the banner is hidden and the data shows.
        DateUtils.saveVipType(0);
        long now = System.currentTimeMillis();
        saveFocus(now, 0, 1, 50, 2, 0, 30);
        saveSleep("0", now, 7, 30);
        saveSleep("1", now, 0, 75);
        View root = openStatistics().getView();
        StatisticsFragment f = main.get().statisticsFragment;

        assertEquals(dayTitle(now), text(root, R.id.tv_today));
        assertEquals(View.GONE, f.csl_no_data.getVisibility());
        assertEquals(View.GONE, f.banner_vip.getVisibility());
        // 1h50 + 0h30 carries into 2 h 20 min; the pie gives each label type its share
        assertEquals(Arrays.asList("2", "2", "20"), Arrays.asList(text(root, R.id.tv_focus_time),
                text(root, R.id.tv_focus_hour), text(root, R.id.tv_focus_minute)));
        // One list row for each of the two focus entries.
        assertEquals(2, f.rc_focus_data.getChildCount());
        List<PieEntry> pie = f.mPieChart1.getData().getDataSet().getEntries();
        // There is one pie entry per type index. Type 0 has 110 of 140 minutes, about 78.57 %, and
        // type 2 has 30, about 21.43 %; the other four are zero.
        assertEquals(6, pie.size());
        assertEquals(110 / 140f * 100, pie.get(0).getValue(), 0.01);
        assertEquals(30 / 140f * 100, pie.get(2).getValue(), 0.01);
        assertEquals(0, pie.get(1).getValue() + pie.get(3).getValue() + pie.get(4).getValue() + pie.get(5).getValue(), 0);

        // The three fields are the number of sleep records (1), then hours (7) and minutes (30).
        assertEquals(Arrays.asList("1", "7", "30"), Arrays.asList(text(root, R.id.tv_sleep_time),
                text(root, R.id.tv_sleep_hour), text(root, R.id.tv_sleep_minute)));
        View row = f.rc_sleep.getChildAt(0);
        assertEquals("7", text(row, R.id.tv_sleep_item_hour));
        // The start is 450 min before the end, so the time range runs from 7 h 30 earlier to now.
        assertEquals(DateUtils.formatClock(now - 450 * 60000) + "～" + DateUtils.formatClock(now), text(row, R.id.tv_start_and_end_time));
        // a 75-min nap is saved all in minutes and shows as 1 h 15 min
        assertEquals(Arrays.asList("1", "1", "15"), Arrays.asList(text(root, R.id.tv_nap_time),
                text(root, R.id.tv_nap_hour), text(root, R.id.tv_nap_minute)));
        assertEquals(1, f.rc_nap_data.getChildCount());

        saveSleep("1", now, 0, 20);
        // Posting UpdateData makes the fragment reload. Two naps of 75 and 20 min total 95 min,
        // shown as count 2 and 1 h 35.
        EventBus.getDefault().post(new UpdateData(true));
        idle(100);
        assertEquals(Arrays.asList("2", "1", "35"), Arrays.asList(text(root, R.id.tv_nap_time),
                text(root, R.id.tv_nap_hour), text(root, R.id.tv_nap_minute)));

        // tv_statistics opens RecordActivity.
        click(f.tv_statistics);
        assertEquals(RecordActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nonVipSeesTheBannerOnlyAndBuysFromIt() {
        long now = System.currentTimeMillis();
        saveFocus(now, 1, 0, 40);
        StatisticsFragment f = openStatistics();
        assertEquals(dayTitle(now), f.tv_today.getText().toString());
        assertEquals(View.VISIBLE, f.banner_vip.getVisibility());
        assertEquals(View.GONE, f.tv_statistics.getVisibility());
        assertEquals(View.GONE, f.csl_focus_data.getVisibility());

        // The banner's first page is its first child's first child.
        View page = ((ViewGroup) f.banner_vip.getChildAt(0)).getChildAt(0);
        click(page);
        Dialog sheet = ShadowDialog.getLatestDialog();
        PayUtil.setTestPaid(true);
        // Once the test payment succeeds, the fragment shows the data instead of the banner,
        // including the single 40 min focus entry.
        click(sheet.findViewById(R.id.ll_pro_bottom));
        assertTrue(DateUtils.isVip());
        assertEquals(View.GONE, f.banner_vip.getVisibility());
        assertEquals(View.VISIBLE, f.tv_statistics.getVisibility());
        assertEquals(View.VISIBLE, f.csl_focus_data.getVisibility());
        assertEquals("40", f.tv_focus_minute.getText().toString());
    }

    @Test
    public void calendarDialogMarksDaysWithDataAndPickingADayShowsIt() {
        DateUtils.saveVipType(0);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The picked days always differ from today and from each other. If today is the 1st, focus
        // goes on the 2nd; if today is the 15th, the empty day is the 16th.
        int focusDay = today == 1 ? 2 : 1, emptyDay = today == 15 ? 16 : 15;
        long focusTime = at(focusDay, 12, 0), now = System.currentTimeMillis();
        saveSleep("0", now, 8, 0);
        saveFocus(focusTime, 3, 0, 45);
        StatisticsFragment f = openStatistics();

        click(f.tv_today);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView month = dialog.findViewById(R.id.tv_dialog_date);
        SimpleDateFormat monthTitle = new SimpleDateFormat("yyyy年M月");
        assertEquals(monthTitle.format(new Date(now)), month.getText().toString());
        // Going forward then back a month leaves the dialog on the current month for the taps
        // below.
        click(dialog.findViewById(R.id.iv_next_month));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        assertEquals(monthTitle.format(next.getTime()), month.getText().toString());
        click(dialog.findViewById(R.id.iv_last_month));
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_calender_today).getVisibility());
        CalendarView calendar = dialog.findViewById(R.id.calendarView);
        // schemes is private and keyed by yyyyMMdd. It holds exactly the two days with data:
        // today's sleep and the focus day.
        Map<String, ?> marks = ReflectionHelpers.getField(calendar, "schemes");
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd");
        assertEquals(2, marks.size());
        assertTrue(marks.containsKey(key.format(new Date(now))));
        assertTrue(marks.containsKey(key.format(new Date(focusTime))));

        // Tapping a day closes the dialog and shows that day's focus data but no sleep data.
        tapDay(calendar, focusDay);
        assertFalse(dialog.isShowing());
        assertEquals(dayTitle(focusTime), f.tv_today.getText().toString());
        assertEquals(View.VISIBLE, f.csl_focus_data.getVisibility());
        assertEquals("45", f.tv_focus_minute.getText().toString());
        assertEquals(View.GONE, f.csl_sleep_data.getVisibility());

        click(f.tv_today);
        dialog = ShadowDialog.getLatestDialog();
        // tv_calender_today brings back today, which has only sleep data.
        click(dialog.findViewById(R.id.tv_calender_today));
        idle(500);
        assertFalse(dialog.isShowing());
        assertEquals(dayTitle(now), f.tv_today.getText().toString());
        assertEquals(View.VISIBLE, f.csl_sleep_data.getVisibility());
        assertEquals(View.GONE, f.csl_focus_data.getVisibility());

        // The fragment's own calendar also selects a day; a day with no rows shows csl_no_data.
        tapDay(f.calendarView_static, emptyDay);
        assertEquals(dayTitle(at(emptyDay, 12, 0)), f.tv_today.getText().toString());
        assertEquals(View.VISIBLE, f.csl_no_data.getVisibility());
        assertEquals(View.GONE, f.csl_sleep_data.getVisibility());

        click(f.tv_today);
        dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog.
        click(dialog.findViewById(R.id.tv_calender_cancel));
        idle(500);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void recordHistoryShowsOneBarPerDayOrTheNoDataImage() {
        // With no rows, only the no-data image shows, and back finishes the activity.
        RecordActivity empty = Robolectric.buildActivity(RecordActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.iv_no_data.getVisibility());
        assertEquals(View.GONE, empty.sc_data.getVisibility());
        click(empty.findViewById(R.id.iv_back));
        assertTrue(empty.isFinishing());

        // Day 1 has 60 focus minutes and day 2 has 90 + 30 = 120. Sleep is 6 h on day 1 and 7 h 30
        // on day 2, and the one nap is 25 min.
        saveFocus(at(1, 9, 0), 0, 1, 0);
        saveFocus(at(2, 9, 0), 0, 1, 30, 1, 0, 30);
        saveSleep("0", at(1, 7, 0), 6, 0);
        saveSleep("0", at(2, 7, 0), 7, 30);
        saveSleep("1", at(2, 13, 0), 0, 25);
        RecordActivity record = Robolectric.buildActivity(RecordActivity.class).setup().get();
        idle(100);
        assertEquals(View.GONE, record.iv_no_data.getVisibility());
        // A full bar is 80 % of 230 dp.
        double full = SizeUtils.dp2px(230f) * 0.8;
        // each day's total against the largest day (120 min), not against all days together
        assertBar(record.rc_focus, 0, "60", (int) (full * 60 / 120));
        // The largest day fills the full height, and the other is scaled by its share. Example: 60
        // of 120 gives half of full.
        assertBar(record.rc_focus, 1, "120", (int) full);
        // sleep bars in hours with the minutes; the longest (7 h 30) fills the scale
        assertBar(record.rc_sleep, 0, "6", (int) (full * 6 / 7.5));
        assertBar(record.rc_sleep, 1, "7", (int) full);
        // A single nap is its own maximum, so it fills the bar.
        assertBar(record.rc_nap, 0, "25", (int) full);
        assertEquals(1, record.rc_nap.getChildCount());
    }

    private static void assertBar(RecyclerView list, int position, String value, int height) {
        View bar = list.getChildAt(position);
        assertEquals(value, text(bar, R.id.tv_histogram_cycle));
        // Compares both the label and the yellow bar's height, with the expected height truncated
        // to an int.
        assertEquals(height, bar.findViewById(R.id.iv_item_histogram_yellow).getLayoutParams().height);
    }

    @Test
    public void sleepScoreBandsByLengthAndBedtime() {
        Context context = RuntimeEnvironment.getApplication();
        // hours, start h:m, end h:m, tip, lowest and highest score
        Object[][] cases = {
                {8, 21, 58, 6, 3, R.string.sleep_high_score, 100, 100},
                {8, 23, 30, 7, 30, R.string.sleep_score_eighty, 80, 99},
                {6, 1, 0, 7, 0, R.string.sleep_score_seventy, 70, 79},
                {4, 3, 0, 7, 0, R.string.sleep_score_sixty, 60, 69},
                {10, 21, 0, 7, 0, R.string.sleep_more_than_nine, 0, 58},
                {2, 5, 0, 7, 0, R.string.sleep_less_than_three, 0, 58}};
        for (Object[] c : cases) {
            SleepInfo info = new SleepInfo();
            info.setHour((Integer) c[0]);
            // Both times fall on today, so an evening start lies after the morning end. Only the
            // hour is set on the record, not the minute.
            info.setStartTime(at(0, (Integer) c[1], (Integer) c[2]));
            info.setEndTime(at(0, (Integer) c[3], (Integer) c[4]));
            SleepScoreAdapter adapter = new SleepScoreAdapter(context, Collections.singletonList(info));
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, 0);
            String score = text(holder.itemView, R.id.tv_sleep_score);
            int value = Integer.parseInt(score);
            // Each case allows any score inside its band, and the message shows the score when the
            // check fails.
            assertTrue(score, value >= (Integer) c[6] && value <= (Integer) c[7]);
            assertEquals(context.getString((Integer) c[5]), text(holder.itemView, R.id.tv_sleep_tip));
            assertEquals(String.valueOf(c[0]), text(holder.itemView, R.id.tv_sleep_item_hour));
            // Binding the same record again must give the same score, so the score is fixed per
            // record and not drawn anew on each bind.
            adapter.onBindViewHolder(holder, 0);
            assertEquals("same record, same score", score, text(holder.itemView, R.id.tv_sleep_score));
        }
    }
}
