/*
 * Shows the statistics for one chosen day and keeps them in step with the calendars, the VIP state
 * and data-change events. The shared field selectedDate, a "year-month-day" string, drives
 * everything. The inline calendar and the dialog calendar both set it, and refreshRecords uses it
 * to query SleepInfo and HistoryInfo through LitePal. refreshRecords then fills the focus, sleep
 * and nap sections and the pie chart, and swaps in the empty-state views when the day has no
 * records. When DateUtils.isVip() is false, a banner replaces the records and its click opens the
 * membership dialog in MainActivity. EventBus events from elsewhere trigger a refresh or reveal
 * the VIP-only views.
 */
package com.vr9.cv62.tvl.fragment;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ms.banner.Banner;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.listener.OnBannerClickListener;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.RecordActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.NormalBean;
import com.vr9.cv62.tvl.bean.SleepInfo;
import com.vr9.cv62.tvl.bean.UpdateData;
import com.vr9.cv62.tvl.bean.UpdateVip;

import app.sleep.ui.FocusRecordAdapter;
import app.sleep.ui.NapAdapter;
import app.sleep.ui.SleepScoreAdapter;
import app.focus.callback.RewardShowListener;
import app.module.main.core.decoration.SpaceItemDecoration;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class StatisticsFragment extends BaseFragment {

    @BindView(R.id.tv_today)
    public TextView tv_today;
    @BindView(R.id.calendarView_static)
    public CalendarView calendarView_static;
    /**
     * Stored in the DateUtils.formatDate form and later split on "-" into year, month and day, so
     * that form must be three numeric parts. LitePal queries compare it against the stored "time"
     * column by exact string match.
     */
    public String selectedDate = "";
    /**
     * Set once in finishCreateView and never updated afterwards. The dialog's "today" button
     * scrolls both calendars to this value.
     */
    public String today = "";
    @BindView(R.id.pie_chart1)
    public PieChart mPieChart1;
    @BindView(R.id.tv_statistics)
    public TextView tv_statistics;
    @BindView(R.id.rc_sleep)
    public RecyclerView rc_sleep;
    @BindView(R.id.csl_sleep_data)
    public ConstraintLayout csl_sleep_data;
    /**
     * Created on the first refresh that finds sleep records. Later refreshes only hand it a new
     * list, so the layout manager and item decoration are attached a single time.
     */
    public SleepScoreAdapter sleepAdapter;
    @BindView(R.id.rc_focus_data)
    public RecyclerView rc_focus_data;
    @BindView(R.id.csl_focus_data)
    public ConstraintLayout csl_focus_data;
    /**
     * Built on the first non-empty focus refresh and reused after that through setItems.
     */
    public FocusRecordAdapter focusAdapter;
    @BindView(R.id.tv_sleep_time)
    public TextView tv_sleep_time;
    @BindView(R.id.tv_sleep_hour)
    public TextView tv_sleep_hour;
    @BindView(R.id.tv_sleep_minute)
    public TextView tv_sleep_minute;
    @BindView(R.id.tv_focus_time)
    public TextView tv_focus_time;
    @BindView(R.id.tv_focus_hour)
    public TextView tv_focus_hour;
    @BindView(R.id.tv_focus_minute)
    public TextView tv_focus_minute;
    @BindView(R.id.csl_outside_no_data)
    public ConstraintLayout csl_outside_no_data;
    @BindView(R.id.ll_record_data)
    public LinearLayout ll_record_data;
    @BindView(R.id.csl_no_data)
    public ConstraintLayout csl_no_data;
    @BindView(R.id.banner_vip)
    public Banner banner_vip;
    @BindView(R.id.rc_nap_data)
    public RecyclerView rc_nap_data;
    /**
     * Created lazily in the same way as sleepAdapter and updated through setSleepInfos.
     */
    public NapAdapter napAdapter;
    @BindView(R.id.tv_nap_time)
    public TextView tv_nap_time;
    @BindView(R.id.tv_nap_hour)
    public TextView tv_nap_hour;
    @BindView(R.id.tv_nap_minute)
    public TextView tv_nap_minute;
    @BindView(R.id.csl_nap_data)
    public ConstraintLayout csl_nap_data;
    /**
     * Holds drawable resource ids, not bitmaps, and each id becomes one banner page through
     * VipBannerCreator.
     */
    public List<Integer> bannerImages = new ArrayList<>();

    /**
     * Supplies the page views the Banner asks for, one per entry in bannerImages.
     */
    public class VipBannerCreator implements BannerViewHolder<Integer> {
        @Override
        public View createView(Context context, int position, Integer imageRes) {
            // Inflating with a null parent drops the root's layout_ attributes, so the page sizing
            // comes from the Banner itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_statistics_vip, null);
            ImageView iv_image = view.findViewById(R.id.iv_image);
            iv_image.setImageResource(imageRes);
            return view;
        }
    }

    /**
     * Turns a day's focus records into six pie slices, one per type 0 to 5, each as a percentage
     * of the total minutes. For example, type 0 at 1h00 (60 min) and type 1 at 0h30 (30 min) give
     * a total of 90, so slice 0 is 66.67 and slice 1 is 33.33. The count argument only feeds
     * xValues, which nothing reads.
     */
    public final PieData createPieData(int count, List<NormalBean> dataList) {
        List<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            xValues.add("Quarterly" + (i + 1));
        }
        // y轴的数值
        List<PieEntry> yValue = new ArrayList<PieEntry>();
        // One accumulator per record type, each summing hour*60 + minute for the records of that
        // type.
        float sleep = 0;
        float focus = 0;
        float chat = 0;
        float email = 0;
        float short_video = 0;
        float others = 0;
        // Despite its name, this is the minutes of every record whatever its type, and it is the
        // denominator for all six slices. A record whose type is outside 0 to 5 adds to this total
        // only, so the six shares then sum to less than 100.
        float allFocus = 0;
        for (int i = 0; i < dataList.size(); i++) {
            allFocus += (float) (dataList.get(i).getHour() * 60 + dataList.get(i).getMinute());
            if (dataList.get(i).getType() == 0) {
                sleep += (float) (dataList.get(i).getHour() * 60 + dataList.get(i).getMinute());
            } else if (dataList.get(i).getType() == 1) {
                focus += (float) (dataList.get(i).getHour() * 60 + dataList.get(i).getMinute());
            } else if (dataList.get(i).getType() == 2) {
                chat += (float) (dataList.get(i).getHour() * 60 + dataList.get(i).getMinute());
            } else if (dataList.get(i).getType() == 3) {
                email += (float) (dataList.get(i).getHour() * 60 + dataList.get(i).getMinute());
            } else if (dataList.get(i).getType() == 4) {
                short_video += (float) (dataList.get(i).getHour() * 60 + dataList.get(i).getMinute());
            } else if (dataList.get(i).getType() == 5) {
                others += (float) (dataList.get(i).getHour() * 60 + dataList.get(i).getMinute());
            }
        }
        // Slices are always added in type order 0 to 5, and each carries its type as the entry's
        // data object. Types with zero minutes still get an entry with the value 0.
        yValue.add(new PieEntry((sleep / allFocus * 100), "", 0));
        yValue.add(new PieEntry((focus / allFocus * 100), "", 1));
        yValue.add(new PieEntry((chat / allFocus * 100), "", 2));
        yValue.add(new PieEntry((email / allFocus * 100), "", 3));
        yValue.add(new PieEntry((short_video / allFocus * 100), "", 4));
        yValue.add(new PieEntry((others / allFocus * 100), "", 5));

        /**
         * 此处设置mPieChart的主要数据及颜色
         */
        PieDataSet pieDataSet = new PieDataSet(yValue, "Label");
        pieDataSet.setSliceSpace(0f);
        //创建颜色集合添加所需颜色
        List<Integer> colors = new ArrayList<Integer>();
        // Colours are matched to entries by position, so the first colour belongs to type 0 and
        // the sixth to type 5. Reordering either list changes which colour a type shows.
        colors.add((getResources().getColor(R.color.color_755DFF)));
        colors.add((getResources().getColor(R.color.color_FFB5A9)));
        colors.add((getResources().getColor(R.color.color_FFCE73)));
        colors.add((getResources().getColor(R.color.color_9637F3)));
        colors.add((getResources().getColor(R.color.color_89B6FF)));
        colors.add((getResources().getColor(R.color.color_C2BCFF)));
        pieDataSet.setColors(colors);
        //设置pieData
        int densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Converts 5 dp to pixels for the slice selection shift. At 480 dpi the scale is 3, which
        // gives 15 px.
        float scale = densityDpi / 160f;//dpi的比例
        float dp = 5;//修改的dp
        float px = dp * scale;
        pieDataSet.setSelectionShift(px);
        return new PieData(pieDataSet);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Must precede any event delivery, and onDestroy removes the registration.
        EventBus.getDefault().register(this);
        // Both fields start as the current day, so the first view shows today's data.
        selectedDate = DateUtils.formatDate(System.currentTimeMillis());
        today = DateUtils.formatDate(System.currentTimeMillis());
        tv_today.setText(DateUtils.formatDayTitle(selectedDate));

        calendarView_static.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The calendar gives unpadded numbers, for example "2024-5-7". Parsing and
                // re-formatting turns this into the same form the records were saved with, so the
                // "time=?" query can match.
                String format = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();

                selectedDate = DateUtils.formatDate(DateUtils.parseDate(format));

                tv_today.setText(DateUtils.formatDayTitle(selectedDate));

                Log.e("231312", "initRecyclerView: 1");
                // Records are loaded only for VIP users. Otherwise only the title date changes and
                // the banner stays.
                if (DateUtils.isVip()) {
                    refreshRecords();
                }

            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });
        // Moves the inline calendar to the starting date, split back into year, month and day.
        calendarView_static.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));

        // Exactly one of the two branches runs: either the banner is set up, or the day's data is
        // loaded and the banner is hidden.
        if (!DateUtils.isVip()) {
            loadBanner();
        } else {
            Log.e("231312", "initRecyclerView: 2");
            refreshRecords();
            banner_vip.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the two-page membership banner and wires its click to MainActivity's purchase dialog.
     * This is called only when isVip() is false at view creation.
     */
    public final void loadBanner() {
        bannerImages = new ArrayList<>();
        bannerImages.add(R.mipmap.ic_statistics_vip_banner_1);
        bannerImages.add(R.mipmap.ic_statistics_vip_banner_2);
        // The offscreen limit equals the page count, here 2, so both pages stay built. start()
        // must come last in the chain, as noted below.
        banner_vip.setPages(bannerImages, new VipBannerCreator())
                .setOffscreenPageLimit(bannerImages.size())
                //设置指示器位置（当banner模式中有指示器时）
                .setBannerStyle(0)
                //方法最后调用
                .start();
        // The cast to MainActivity means this fragment must be hosted by that activity, or the
        // click throws ClassCastException.
        banner_vip.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void onBannerClick(List list, int position) {
                //跳转会员弹窗
                ((MainActivity) (requireActivity())).showProDialogNew(6, new RewardShowListener() {
                    @Override
                    public void onRewardSuccessShow() {
                        // The reward callback can arrive after the fragment is detached.
                        // requireActivity() would then throw IllegalStateException, so the handler
                        // returns early instead.
                        if (!isAdded()) return;
                        banner_vip.setVisibility(View.GONE);
                        ((MainActivity) (requireActivity())).showVipDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in finishCreateView; without it, EventBus would keep
        // delivering events to a destroyed fragment's views.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because refreshRecords touches views. The event only causes a
     * reload when needEvent is set and the user is VIP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateData event) {
        if (event.needEvent) {
            Log.e("231312", "initRecyclerView:3 ");
            if (DateUtils.isVip())
                refreshRecords();
        }
    }

    /**
     * Handles the switch to VIP at runtime: it loads the current day's records, shows the
     * statistics entry and hides the banner. An event with isVip false changes nothing, so the
     * views are not reverted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVip event) {
        if (event.isVip) {
            Log.e("231312", "initRecyclerView: 4");

            // Called without an isVip() check, since the event itself says the user is now VIP.
            refreshRecords();
            tv_statistics.setVisibility(View.VISIBLE);
            banner_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Configures the chart as a donut with no legend, no description, no center text and no tap
     * highlighting. The first slice starts at the top, because of the -90° rotation. It then
     * installs fresh data from createPieData.
     */
    public final void setupPieChart(List<NormalBean> mDatas) {
        //饼状图是否是空心
        mPieChart1.setTransparentCircleRadius(0f);
        //饼状图起始位置
        mPieChart1.setRotationAngle(-90f);
        mPieChart1.getLegend().setEnabled(false);
        mPieChart1.setHoleRadius(52); // 半径
        mPieChart1.setRotationEnabled(false);
        mPieChart1.setHighlightPerTapEnabled(false);//不能点击
        mPieChart1.setDrawEntryLabels(true); //显示项目文字
        //是否显示饼状图中间显示文字
        Description description = new Description();
        description.setText("");
        mPieChart1.setDescription(description);
        mPieChart1.setDrawCenterText(false);
        // Six matches the six slice types built inside createPieData.
        ChartData data = createPieData(6, mDatas);
        data.setDrawValues(true);
        // The entry values are already percentages, so the formatter only adds the percent sign to
        // each label.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(getResources().getColor(R.color.alp));
        mPieChart1.setData(data);
        mPieChart1.postInvalidate();
    }

    /**
     * Counts selection callbacks in the current calendar dialog. showCalendarDialog resets it to 0
     * each time it opens.
     */
    public int selectCount = 0;

    /**
     * Reloads every section for selectedDate. The focus section uses the first HistoryInfo row's
     * JSON list, the sleep section uses SleepInfo rows of type "0", and the nap section uses rows
     * of type "1". Each section is shown only when its source has data. When neither table has a
     * row for the day, all sections hide and the no-data views appear instead.
     */
    public final void refreshRecords() {
        Log.e("231312", "initRecyclerView: ");
        // This list holds every SleepInfo type for the day. It is used only for the empty check,
        // and the sleep and nap sections run their own typed queries below.
        List<SleepInfo> sleepInfo = LitePal.where("time=?", selectedDate).find(SleepInfo.class);
        List<HistoryInfo> historyInfo = LitePal.where("time=?", selectedDate).find(HistoryInfo.class);
        // Both tables are checked, so the empty state appears only when the day has no sleep rows
        // and no history rows.
        if (historyInfo.size() == 0 && sleepInfo.size() == 0) {
            csl_outside_no_data.setVisibility(View.VISIBLE);
            csl_no_data.setVisibility(View.VISIBLE);
            csl_sleep_data.setVisibility(View.GONE);
            csl_focus_data.setVisibility(View.GONE);
            csl_nap_data.setVisibility(View.GONE);
        } else {
            csl_outside_no_data.setVisibility(View.GONE);
            csl_no_data.setVisibility(View.GONE);
            //焦点数据加载
            if (historyInfo.size() != 0) {
                csl_focus_data.setVisibility(View.VISIBLE);
                List<NormalBean> focusRecords = null;
                // Only the first matching row is read, so any further HistoryInfo rows for the
                // same date are not shown.
                HistoryInfo info = historyInfo.get(0);
                // The first load builds the adapter and a two-column grid. Later loads reuse the
                // adapter and only replace its items. Both paths recompute the count, the totals
                // and the pie chart.
                if (focusAdapter == null) {
                    if (!TextUtils.isEmpty(info.getFocusString())) {
                        focusRecords = new Gson()
                                .fromJson(info.getFocusString(), new TypeToken<List<NormalBean>>() {
                                }.getType());

                        tv_focus_time.setText(String.valueOf(focusRecords.size()));
                        // Minutes over 60 carry into the hours, so 1h50 and 0h30 show as 2 and 20.
                        // The same applies to the sleep and nap totals.
                        int mhour = 0;
                        int mminute = 0;
                        for (int i = 0; i < focusRecords.size(); i++) {
                            mhour += focusRecords.get(i).getHour();
                            mminute += focusRecords.get(i).getMinute();
                        }
                        tv_focus_hour.setText(String.valueOf(mhour + mminute / 60));
                        tv_focus_minute.setText(String.valueOf(mminute % 60));


                        focusAdapter = new FocusRecordAdapter(requireActivity(), focusRecords);
                        // Two columns lay the focus records out as a grid, unlike the
                        // single-column sleep and nap lists.
                        GridLayoutManager layoutManager = new GridLayoutManager(requireActivity(), 2);
                        rc_focus_data.setLayoutManager(layoutManager);
                        rc_focus_data.setAdapter(focusAdapter);
                        setupPieChart(focusRecords);
                    }
                } else {
                    // Same parsing and totals as the creation branch, with the adapter's items
                    // swapped instead of a new adapter being built.
                    if (!TextUtils.isEmpty(info.getFocusString())) {
                        focusRecords = new Gson()
                                .fromJson(info.getFocusString(), new TypeToken<List<NormalBean>>() {
                                }.getType());

                        tv_focus_time.setText(String.valueOf(focusRecords.size()));
                        int mhour = 0;
                        int mminute = 0;
                        for (int i = 0; i < focusRecords.size(); i++) {
                            mhour += focusRecords.get(i).getHour();
                            mminute += focusRecords.get(i).getMinute();
                        }
                        tv_focus_hour.setText(String.valueOf(mhour + mminute / 60));
                        tv_focus_minute.setText(String.valueOf(mminute % 60));

                        // Replaces the adapter's data in place, so the RecyclerView keeps its
                        // existing layout manager.
                        focusAdapter.setItems(focusRecords);
                        // The pie chart is drawn from focus records only; sleep and nap rows never
                        // feed it.
                        setupPieChart(focusRecords);
                    }
                }
            } else {
                csl_focus_data.setVisibility(View.GONE);
            }
            //睡眠数据加载
            List<SleepInfo> sl = LitePal.where("type = ? and time = ?", "0", selectedDate).find(SleepInfo.class);
            if (sl.size() != 0) {
                csl_sleep_data.setVisibility(View.VISIBLE);
                tv_sleep_time.setText(String.valueOf(sl.size()));
                int mhour = 0;
                int mminute = 0;
                for (int i = 0; i < sl.size(); i++) {
                    mhour += sl.get(i).getHour();
                    mminute += sl.get(i).getMinute();
                }
                tv_sleep_hour.setText(String.valueOf(mhour + mminute / 60));
                tv_sleep_minute.setText(String.valueOf(mminute % 60));
                // The decoration is added only when the adapter is first created. Adding it on
                // every refresh would stack the 16 dp spacing again each time.
                if (sleepAdapter == null) {
                    // Index 0 puts this decoration first among the RecyclerView's decorations.
                    rc_sleep.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dp2px(16), false), 0);
                    sleepAdapter = new SleepScoreAdapter(requireActivity(), sl);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
                    rc_sleep.setLayoutManager(layoutManager);
                    rc_sleep.setAdapter(sleepAdapter);
                } else {
                    sleepAdapter.setSleepList(sl);
                }
            } else {
                csl_sleep_data.setVisibility(View.GONE);
            }
            //午睡数据加载
            List<SleepInfo> n = LitePal.where("type = ? and time = ?", "1", selectedDate).find(SleepInfo.class);
            if (n.size() != 0) {
                csl_nap_data.setVisibility(View.VISIBLE);
                tv_nap_time.setText(String.valueOf(n.size()));
                int mhour = 0;
                int mminute = 0;
                for (int i = 0; i < n.size(); i++) {
                    mhour += n.get(i).getHour();
                    mminute += n.get(i).getMinute();
                }
                tv_nap_hour.setText(String.valueOf(mhour + mminute / 60));
                tv_nap_minute.setText(String.valueOf(mminute % 60));
                if (napAdapter == null) {
                    rc_nap_data.addItemDecoration(new SpaceItemDecoration(1, SizeUtils.dp2px(16), false), 0);
                    napAdapter = new NapAdapter(requireActivity(), n);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
                    rc_nap_data.setLayoutManager(layoutManager);
                    rc_nap_data.setAdapter(napAdapter);
                } else {
                    napAdapter.setSleepInfos(n);
                }
            } else {
                csl_nap_data.setVisibility(View.GONE);
            }
        }
        // Runs on both the empty and the non-empty path, so the statistics entry always follows
        // the current VIP state.
        if (DateUtils.isVip()) {
            tv_statistics.setVisibility(View.VISIBLE);
        } else {
            tv_statistics.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Both clicks return early when BaseFragment.isFastClick() is true, so a quick second tap does
     * nothing.
     */
    @OnClick({R.id.tv_today, R.id.tv_statistics})
    public void onViewClicked(View view) {
        // Skips the whole switch on a repeated tap, so a double tap cannot open two dialogs or two
        // activities.
        if (BaseFragment.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_today:
                showCalendarDialog();
                break;
            case R.id.tv_statistics:
                RecordActivity.startActivity(requireActivity());
                break;

        }
    }

    /**
     * Opens a full calendar dialog with days marked where any sleep or history record exists. The
     * allowed range starts at the earliest record. Picking a day updates selectedDate, the title
     * and the inline calendar, then reloads the records for VIP users.
     */
    public final void showCalendarDialog() {
        // Must be reset before the dialog is shown, so that the first selection callback in this
        // dialog leaves it open.
        selectCount = 0;
        // The dialog slides in from the top and closes on an outside touch, on back, or on the
        // cancel and bottom views.
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_calendar)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.dialog_bg))
                .cancelableOnTouchOutside(true)//外部点击取消
                .cancelableOnClickKeyBack(true)//按返回键取消
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createTopInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createTopOutAnim(target);
                    }
                })
                .onClickToDismiss(R.id.tv_calender_cancel, R.id.rl_calendar_bottom)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        CalendarView calendarView = anyLayer.getView(R.id.calendarView);
                        TextView tv_dialog_date = anyLayer.getView(R.id.tv_dialog_date);
                        final TextView today_ly = anyLayer.getView(R.id.tv_calender_today);
                        tv_dialog_date.setText(DateUtils.formatMonthTitle(selectedDate));
                        ImageView iv_next_month = anyLayer.getView(R.id.iv_next_month);
                        ImageView iv_last_month = anyLayer.getView(R.id.iv_last_month);
                        // Reads every record in both tables, not just the selected day's, to mark
                        // all days that have data.
                        List<SleepInfo> s = LitePal.findAll(SleepInfo.class);
                        List<HistoryInfo> h = LitePal.findAll(HistoryInfo.class);
                        // Keyed by the marker Calendar's string form. createScheme is called twice
                        // per record, once to build the key and once to build the stored value.
                        // The color is opaque black (ARGB) and the scheme text is empty.
                        Map<String, Calendar> map = new ConcurrentHashMap<>();
                        List<String> times = new ArrayList<>();
                        if (h.size() != 0 || s.size() != 0) {
                            // Days come from the sleep records and from the focus history.
                            if (s.size() != 0) {
                                for (int i = 0; i < s.size(); i++) {
                                    times.add(s.get(i).getTime());
                                    String[] split = s.get(i).getTime().split("-");
                                    int year = Integer.parseInt(split[0]);
                                    int month = Integer.parseInt(split[1]);
                                    int day = Integer.parseInt(split[2]);
                                    // A day found in both tables is put again under the same key,
                                    // so it keeps one marker entry.
                                    map.put(createScheme(year, month, day, 0xff000000, "").toString(), createScheme(year, month, day, 0xff000000, ""));
                                }
                            }
                            if (h.size() != 0) {
                                for (int i = 0; i < h.size(); i++) {
                                    times.add(h.get(i).getTime());
                                    String[] split = h.get(i).getTime().split("-");
                                    int year = Integer.parseInt(split[0]);
                                    int month = Integer.parseInt(split[1]);
                                    int day = Integer.parseInt(split[2]);
                                    map.put(createScheme(year, month, day, 0xff000000, "").toString(), createScheme(year, month, day, 0xff000000, ""));
                                }
                            }

                        }
                        // The earliest record's year and month, or selectedDate when there are
                        // none, are passed along with maxYear, which is that year plus 2.
                        if (times.size() != 0) {
                            // Collections.min picks the lexically smallest string. That string is
                            // the earliest date only when the stored form is zero-padded to a
                            // fixed width. An earliest "2022-05-14" gives a range from 1 May 2022
                            // to 31 Dec 2024.
                            String[] split = Collections.min(times).split("-");
                            int minYear = Integer.parseInt(split[0]);
                            int minMonth = Integer.parseInt(split[1]);
                            // The upper bound always ends on 31 December of that year.
                            int maxYear = Integer.parseInt(split[0]) + 2;
                            calendarView.setRange(minYear, minMonth, 1, maxYear, 12, 31);
                        } else {
                            String[] split = selectedDate.split("-");
                            int minYear = Integer.parseInt(split[0]);
                            int minMonth = Integer.parseInt(split[1]);
                            int maxYear = Integer.parseInt(split[0]) + 2;
                            calendarView.setRange(minYear, minMonth, 1, maxYear, 12, 31);
                        }
                        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {

                            @Override
                            public void onMonthChange(int year, int month) {
                                Log.e("1903", "year: " + year + " , month: " + month);
                                // Keeps the dialog title in year 年 month 月 form as the user pages
                                // between months. The title starts out with
                                // formatMonthTitle(selectedDate).
                                tv_dialog_date.setText(year + "年" + month + "月");

                            }
                        });
                        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
                            @Override
                            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                                String format = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
                                // The "today" shortcut is hidden when the picked day is today and
                                // shown for any other day.
                                if (DateUtils.compareWithToday(format) == 0) {
                                    today_ly.setVisibility(View.GONE);
                                } else {
                                    today_ly.setVisibility(View.VISIBLE);
                                }

                                // Normalises the unpadded calendar string in the same way as the
                                // inline calendar's listener, then changes the shared selection.
                                selectedDate = DateUtils.formatDate(DateUtils.parseDate(format));

                                tv_today.setText(DateUtils.formatDayTitle(selectedDate));

                                // Keeps the inline calendar on the same day as the dialog's pick.
                                calendarView_static.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));

                                Log.e("231312", "initRecyclerView:5 ");
                                if (DateUtils.isVip()) {
                                    refreshRecords();
                                }
                                // The first callback after the dialog opens leaves it open; each
                                // later one dismisses it.
                                if (selectCount != 0) {
                                    anyLayer.dismiss();
                                }
                                selectCount++;

                            }

                            @Override
                            public void onCalendarOutOfRange(Calendar calendar) {

                            }
                        });
                        today_ly.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Jumps both calendars to the stored today value, then closes the
                                // dialog.
                                calendarView.scrollToCalendar(Integer.parseInt(today.split("-")[0]), Integer.parseInt(today.split("-")[1]), Integer.parseInt(today.split("-")[2]));
                                calendarView_static.scrollToCalendar(Integer.parseInt(today.split("-")[0]), Integer.parseInt(today.split("-")[1]), Integer.parseInt(today.split("-")[2]));
                                anyLayer.dismiss();
                            }
                        });
                        iv_last_month.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Pages the dialog calendar back one month; the next-month button
                                // does the reverse.
                                calendarView.scrollToPre();
                            }
                        });
                        iv_next_month.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                calendarView.scrollToNext();
                            }
                        });
                        if (calendarView != null) {
                            // Applies the record markers to the dialog calendar's days.
                            calendarView.setSchemeDate(map);
                        }
                        // Opens the dialog on the currently selected day rather than on the
                        // library's default month.
                        calendarView.scrollToCalendar(Integer.parseInt(selectedDate.split("-")[0]), Integer.parseInt(selectedDate.split("-")[1]), Integer.parseInt(selectedDate.split("-")[2]));
                    }
                })
                .show();
    }

    /**
     * Builds a marker Calendar for one day with the given scheme color and text. It is used both
     * as a map key source and as the marker itself.
     */
    public final Calendar createScheme(int year, int month, int day, int color,
                                   String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }
}
