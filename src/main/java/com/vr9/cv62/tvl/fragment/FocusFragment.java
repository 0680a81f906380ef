/*
 * Sets up a focus session and launches it. Two wheels (hours 0–3, minutes 00–59) and three preset
 * buttons set selectedHour and selectedMinute. The start button sends these, with the chosen
 * labelIndex, to FocusDetailActivity. finishCreateView registers for EventBus, sets the greeting,
 * runs initSettings (frequency lists, wheels, saved state, the "stay_focus" switch) and only then
 * binds the click handlers. The "stay_focus" preference is shared by the switch, the notice dialog
 * and the start button: while it is true, starting goes through a six-second countdown dialog.
 * MusicActivity results and UpdateVip events refresh the music title and the VIP icon.
 */
package com.vr9.cv62.tvl.fragment;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.FocusDetailActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.MusicActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HomeBanner;
import com.vr9.cv62.tvl.bean.LabelInfo;
import com.vr9.cv62.tvl.bean.SaveFrequencyBean;
import com.vr9.cv62.tvl.bean.UpdateVip;
import com.zyyoona7.wheel.WheelView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.sd.lib.switchbutton.SwitchButton;
import app.sleep.ui.LabelAdapter;
import app.focus.ui.FocusLabelCallback;
import app.focus.ui.FocusCountdownTimer;
import app.focus.callback.RewardShowListener;
import app.util.DateUtils;
import app.util.SpUtils;
import app.util.FrequencySpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * View and array fields are assigned by FocusFragment_ViewBinding before finishCreateView runs, so
 * every method below may use them directly.
 */
public class FocusFragment extends BaseFragment {
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.tv_home_hello)
    public TextView tv_home_hello;

    @BindView(R.id.tv_home_today)
    public TextView tv_home_today;

    @BindArray(R.array.frequency_period)
    public String[] frequencyPeriod;

    @BindArray(R.array.frequency_week)
    public String[] weeks;

    @BindArray(R.array.frequency_am_pm)
    public String[] amPm;

    public List<String> periodNames=new ArrayList<>();

    /**
     * Filled with 0..3 by initWheelViews, so a hour-wheel position is also the hour value itself.
     */
    public List<Integer> hourOptions=new ArrayList<>();
    public List<String> amPmOptions=new ArrayList<>();

    /**
     * Holds "00".."59" in order, so a minute-wheel position equals the minute value, which both
     * wheel listeners and setSelectedTime rely on.
     */
    public List<String> minuteOptions=new ArrayList<>();

    @BindView(R.id.wheelHourView)
    public WheelView<Integer> wheelHourView;
    @BindView(R.id.wheelMinuteView)
    public WheelView<String> wheelMinuteView;

    /**
     * One "week" entry per element of weeks, indexed 0..n-1. restoreSavedFrequencies finds entries
     * here with indexOf, so matching goes through SaveFrequencyBean's equality.
     */
    public List<SaveFrequencyBean> weekFrequencies=new ArrayList<>();

    /**
     * Filled with 28 "month" entries whose child values are "1".."28" and indexes 0..27.
     */
    public List<SaveFrequencyBean> monthFrequencies=new ArrayList<>();

    /**
     * Loaded from the JSON kept by FrequencySpUtils and written back, serialised, under
     * "before_save_notify".
     */
    public List<SaveFrequencyBean> selectedFrequencies=new ArrayList<>();

    /**
     * Defaults of 0 h 5 min are exactly the shortest duration the start button accepts, because
     * only hour 0 with minute below 5 is rejected.
     */
    public int selectedHour=0;
    public int selectedMinute=5;

    @BindView(R.id.ll_label_detail)
    public LinearLayout ll_label_detail;

    @BindView(R.id.tv_end_time)
    public TextView tv_end_time;

    @BindView(R.id.iv_label_s)
    public ImageView iv_label_s;

    @BindView(R.id.tv_label_s)
    public TextView tv_label_s;

    @BindView(R.id.sb_shock)
    public FSwitchButton sb_shock;

    @BindView(R.id.tv_focus_music)
    public TextView tv_focus_music;

    @BindView(R.id.iv_vip)
    public ImageView iv_vip;

    /**
     * Range 0–5, following the order of the label dialog. It is changed through setLabelIndex and
     * sent as the "type" extra. Any value other than 0–4 is shown as meditation.
     */
    public int labelIndex=0;

    /**
     * Appends 60 zero-padded strings on every call without clearing the list, so it must run only
     * once, from initWheelViews, before the minute wheel gets its data.
     */
    public void fillMinuteOptions(int hour) {
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteOptions.add("0" + i);
            } else minuteOptions.add(String.valueOf(i));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record;
    }

    /**
     * Order matters: the wheels and the switch must exist in initSettings before
     * bindClickListeners can route taps into setSelectedTime and the dialogs.
     */
    @Override
    public void finishCreateView(Bundle state) {
        // Registration lets onMessageEvent receive UpdateVip events on the main thread.
        EventBus.getDefault().register(this);
        setStatusHeight(iv_screen);
        updateGreeting();
        initSettings();
        bindClickListeners();
    }

    /**
     * One lambda serves all six clickable ids and dispatches on the view id.
     */
    public final void bindClickListeners() {
        addClick(new int[]{R.id.llt_ten_minute, R.id.llt_twenty_five_minute,
                R.id.llt_ninety_minute, R.id.tv_start_focus, R.id.rl_focus_label, R.id.rl_music}, view -> {
            // Returns early when isFastClick reports true, so a quick double tap acts once.
            if (isFastClick()) {
                return;
            }
            Intent intent;
            switch (view.getId()) {
                case R.id.llt_ten_minute:
                    setSelectedTime(0, 10);
                    break;
                case R.id.llt_twenty_five_minute:
                    setSelectedTime(0, 25);
                    break;
                case R.id.llt_ninety_minute:
                    // The 90-minute preset is expressed as 1 hour 30 minutes, because the hour
                    // wheel only goes up to 3.
                    setSelectedTime(1, 30);
                    break;
                case R.id.rl_focus_label:
                    showLabelDialog();
                    break;
                case R.id.rl_music:
                    // Does nothing when the top activity is already a MusicActivity.
                    if (ActivityUtils.getTopActivity() instanceof MusicActivity) {
                        return;
                    }
                    intent = new Intent(requireActivity(), MusicActivity.class);
                    // Request code 150 is the one onActivityResult checks before refreshing the
                    // music title.
                    startActivityForResult(intent, 150);
                    break;
                case R.id.tv_start_focus:
                    // Example: 0 h 4 min shows the toast, placed 150 dp below the top edge. 0 h 5
                    // min or 1 h 0 min pass through.
                    if (selectedHour == 0 && selectedMinute < 5) {
                        Toast toast = Toast.makeText(requireActivity(), getResources().getString(R.string.focus_time_need), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(150.0F));
                        toast.show();
                        break;
                    }

                    // With strict focus on, launching is handed to showStayFocusDialog, whose
                    // tv_i_know handler sends the same intent.
                    if (SpUtils.getBoolean("stay_focus", false)) {
                        showStayFocusDialog();
                        return;
                    }

                    // Skips launching while a FocusDetailActivity is already on top, so a second
                    // session screen is not stacked.
                    if (ActivityUtils.getTopActivity() instanceof FocusDetailActivity) {

                    } else {
                        DateUtils.trackEvent(requireActivity(), "035_.1.1.0_function6");//专注页点击开始专注
                        intent = new Intent(requireActivity(), FocusDetailActivity.class);
                        // FocusDetailActivity reads these three extras: the label index, the
                        // hours, and the minutes.
                        intent.putExtra("type", labelIndex);
                        intent.putExtra("hour", selectedHour);
                        intent.putExtra("minute", selectedMinute);
                        startActivityForResult(intent, 0);
                    }
                    break;
            }
        });
    }

    /**
     * Fields are set before the wheels move, so the end-time text uses the new values. Example:
     * setSelectedTime(1, 30) moves the hour wheel to position 1 and the minute wheel to position
     * 30, and builds the text "1" + hour string + "30" + minute_finish string.
     */
    public void setSelectedTime(int hour, int minute) {
        selectedHour = hour;
        wheelHourView.setSelectedItemPosition(selectedHour);
        selectedMinute = minute;
        wheelMinuteView.setSelectedItemPosition(selectedMinute);
        tv_end_time.setText(selectedHour + getResources().getString(R.string.hour) + selectedMinute
                + getResources().getString(R.string.minute_finish));
    }


    public final void initSettings() {
        // Written before anything is restored, so "before_save_notify" holds the current list's
        // JSON (an empty "[]" on first creation). restoreSavedFrequencies overwrites it when saved
        // data exists.
        SPUtils.getInstance().put("before_save_notify", new Gson().toJson(selectedFrequencies));
        for (int i = 0; i < weeks.length; i++) {
            weekFrequencies.add(new SaveFrequencyBean("week", weeks[i], false, i));
        }
        //add month day
        for (int i = 0; i < 28; i++) {
            monthFrequencies.add(new SaveFrequencyBean("month", String.valueOf(i + 1),
                    false, i));
        }

        // The wheels must have their data before restoreSavedFrequencies sets their positions from
        // preferences.
        initWheelViews();
        periodNames.addAll(Arrays.asList(frequencyPeriod));
        // FrequencySpUtils is initialised before restoreSavedFrequencies reads its JSON and wheel
        // positions.
        FrequencySpUtils.init();
        restoreSavedFrequencies();

        // Mirrors the saved flag onto the switch before the change callback is attached.
        if (SpUtils.getBoolean("stay_focus", false)) {
            sb_shock.setChecked(true, false, false);
        } else {
            sb_shock.setChecked(false, false, false);
        }
        sb_shock.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            // 切换状态回调
            @Override
            public void onCheckedChanged(boolean checked, SwitchButton button) {
                // Non-VIP users never keep the switch on directly: it is reset to off right after
                // the tap. It turns on again only inside onRewardSuccessShow of the dialog shown
                // by MainActivity.
                if (!DateUtils.isVip()) {
                    if (!isFastClick()) {
                        ((MainActivity) requireActivity()).showProDialogNew(3, new RewardShowListener() {
                            @Override
                            public void onRewardSuccessShow() {
                                // The notice dialog is the only place that sets "stay_focus" true,
                                // so it is shown only while the flag is still false.
                                if (!SpUtils.getBoolean("stay_focus", false)) {
                                    showStopNoticeDialog();
                                }
                                sb_shock.setChecked(true, false, false);
                                ((MainActivity) requireActivity()).showVipDialog();
                            }
                        });
                    }
                    sb_shock.setChecked(false, false, false);
                } else {
                    // For VIP users, turning the switch on does not store the flag by itself; the
                    // flag becomes true when the notice is acknowledged. Turning it off clears the
                    // flag at once.
                    if (checked) {
                        // 严格停止通知过一次后不再提醒
                        if (!SpUtils.getBoolean("stay_focus", false)) {
                            showStopNoticeDialog();
                        }
                    } else {
                        SpUtils.putBoolean("stay_focus", false);
                    }
                }
            }
        });

        // The VIP badge is shown only to non-VIP users. Later upgrades hide it through
        // onMessageEvent.
        if (DateUtils.isVip()) {
            iv_vip.setVisibility(View.GONE);
        } else {
            iv_vip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tapping tv_i_know dismisses the dialog and stores "stay_focus" as true. Dismissing by back
     * key or an outside touch leaves the flag unchanged, even though the switch may already show
     * checked.
     */
    public final void showStopNoticeDialog() {
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_stop_notice)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    TextView tv_dialog_title = layer.getView(R.id.tv_dialog_title);
                    TextView tv_dialog_tip = layer.getView(R.id.tv_dialog_tip);
                    tv_dialog_title.setText(getResources().getString(R.string.stay_focused));
                    tv_dialog_tip.setText(getResources().getString(R.string.stay_focus_tip));
                })
                .onClickToDismiss(R.id.tv_i_know, (layer, v) -> {
                    SpUtils.putBoolean("stay_focus", true);
                })
                .show();
    }

    /**
     * Greeting by current hour: 6–10 morning, 11–12 noon, 13–18 afternoon, 19–21 evening, 22–23
     * time to sleep, and 0–5 (the final else) staying up late. Example: 12:30 gives hour 12, which
     * selects noon. It runs only from finishCreateView.
     */
    public final void updateGreeting() {
        tv_home_today.setText(DateUtils.getTodayText(System.currentTimeMillis()));
        int nowhour = DateUtils.getHour(System.currentTimeMillis());
        if (nowhour < 11 && nowhour >= 6) {
            tv_home_hello.setText(getResources().getString(R.string.good_morning));
        } else if (nowhour >= 11 && (nowhour < 13)) {
            tv_home_hello.setText(getResources().getString(R.string.noon));
        } else if (nowhour >= 13 && (nowhour < 19)) {
            tv_home_hello.setText(getResources().getString(R.string.good_afternoon));
        } else if (nowhour >= 19 && (nowhour < 22)) {
            tv_home_hello.setText(getResources().getString(R.string.good_evening));
        } else if (nowhour >= 22 && (nowhour < 24)) {
            tv_home_hello.setText(getResources().getString(R.string.time_to_sleep));
        } else {
            tv_home_hello.setText(getResources().getString(R.string.stay_up_late));
        }
    }

    /**
     * Fills hourOptions and minuteOptions before passing them to setData, then attaches listeners
     * and applies the default positions.
     */
    public final void initWheelViews() {
        for (int i = 0; i < 4; i++) {
            hourOptions.add(i);
        }
        fillMinuteOptions(0);
        wheelHourView.setTypeface(App.typeface);
        wheelHourView.setData(hourOptions);

        wheelMinuteView.setTypeface(App.typeface);
        wheelMinuteView.setData(minuteOptions);

        amPmOptions.addAll(Arrays.asList(amPm));

        // Each listener stores the position as the value and rebuilds the same end-time text as
        // setSelectedTime.
        wheelHourView.setOnItemSelectedListener((view, o, position) -> {
            selectedHour = position;
            tv_end_time.setText(selectedHour + getResources().getString(R.string.hour) + selectedMinute
                    + getResources().getString(R.string.minute_finish));
        });
        wheelMinuteView.setOnItemSelectedListener((view, s, position) -> {
            selectedMinute = position;
            tv_end_time.setText(selectedHour + getResources().getString(R.string.hour) + selectedMinute
                    + getResources().getString(R.string.minute_finish));
        });
        // Applies the defaults 0 and 5. restoreSavedFrequencies may then move the wheels to saved
        // positions.
        wheelHourView.setSelectedItemPosition(selectedHour);
        wheelMinuteView.setSelectedItemPosition(selectedMinute);
    }

    /**
     * Returns without changes when the saved JSON is empty or parses to null. For any parsed list,
     * even an empty one, it appends the beans to selectedFrequencies and restores both wheel
     * positions. Only a non-empty list goes on to mark matching week and month entries.
     */
    public final void restoreSavedFrequencies() {
        if (TextUtils.isEmpty(FrequencySpUtils.getFrequencyJson())) {
            return;
        }
        List<SaveFrequencyBean> saveFrequencyBeanList = new Gson().fromJson(FrequencySpUtils.getFrequencyJson(),
                new TypeToken<List<SaveFrequencyBean>>() {
                }.getType());
        if (saveFrequencyBeanList == null) {
            return;
        }
        selectedFrequencies.addAll(saveFrequencyBeanList);
        wheelHourView.setSelectedItemPosition(FrequencySpUtils.getHourPosition());
        wheelMinuteView.setSelectedItemPosition(FrequencySpUtils.getMinutePosition());

        if (saveFrequencyBeanList.size() == 0) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (SaveFrequencyBean bean : saveFrequencyBeanList) {
            switch (bean.type) {
                case "everyday":
                    stringBuilder.append(bean.child);
                    stringBuilder.append(",");
                    break;
                case "week":
                    // Marks the matching prebuilt week entry as selected, found through indexOf.
                    int weekIndex = weekFrequencies.indexOf(bean);
                    weekFrequencies.get(weekIndex).isSelect = true;
                    stringBuilder.append(bean.child.substring(1));
                    stringBuilder.append(",");
                    break;
                case "month":
                    // Same lookup for day-of-month entries among the 28 prebuilt ones.
                    int dayIndex = monthFrequencies.indexOf(bean);
                    monthFrequencies.get(dayIndex).isSelect = true;
                    stringBuilder.append(bean.child);
                    stringBuilder.append(getString(R.string.day));
                    stringBuilder.append(",");
                    break;
            }
        }
        // Stores the restored selection as the "before_save_notify" snapshot, replacing the one
        // written at the start of initSettings.
        SPUtils.getInstance().put("before_save_notify", new Gson().toJson(selectedFrequencies));
    }

    /**
     * Builds the six labels fresh on each opening and marks the one equal to labelIndex as
     * selected. The iv_sure button then shows the current labelIndex in the label summary row.
     */
    public final void showLabelDialog() {
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_focus_label)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .bindData(layer -> {
                    RecyclerView rc_labels = layer.getView(R.id.rc_labels);
                    List<LabelInfo> labelInfos = new ArrayList<>();
                    // The order of these six branches must match the chain under iv_sure and the
                    // "type" extra, because both use the same 0–5 index.
                    for (int i = 0; i < 6; i++) {
                        LabelInfo labelInfo = new LabelInfo();
                        if (i == 0) {
                            labelInfo.setTitle(getResources().getString(R.string.focus_work));
                            labelInfo.setSrc(R.mipmap.icon_label_focus_work);
                            if (labelIndex == i) {
                                labelInfo.setSelect(true);
                            }
                        } else if (i == 1) {
                            labelInfo.setTitle(getResources().getString(R.string.study));
                            labelInfo.setSrc(R.mipmap.icon_label_study);
                            if (labelIndex == i) {
                                labelInfo.setSelect(true);
                            }
                        } else if (i == 2) {
                            labelInfo.setTitle(getResources().getString(R.string.disable_phone));
                            labelInfo.setSrc(R.mipmap.icon_label_disable_phone);
                            if (labelIndex == i) {
                                labelInfo.setSelect(true);
                            }
                        } else if (i == 3) {
                            labelInfo.setTitle(getResources().getString(R.string.exercise));
                            labelInfo.setSrc(R.mipmap.icon_label_exercise);
                            if (labelIndex == i) {
                                labelInfo.setSelect(true);
                            }
                        } else if (i == 4) {
                            labelInfo.setTitle(getResources().getString(R.string.brush_question));
                            labelInfo.setSrc(R.mipmap.icon_label_brush_questions);
                            if (labelIndex == i) {
                                labelInfo.setSelect(true);
                            }
                        } else {
                            labelInfo.setTitle(getResources().getString(R.string.meditation));
                            labelInfo.setSrc(R.mipmap.icon_label_meditation);
                            if (labelIndex == i) {
                                labelInfo.setSelect(true);
                            }
                        }
                        labelInfos.add(labelInfo);
                    }
                    // FocusLabelCallback receives this fragment and the layer; LabelAdapter is
                    // given it for label taps.
                    LabelAdapter labelAdapter = new LabelAdapter(requireActivity(), labelInfos, new FocusLabelCallback(this, layer));
                    // Lays the six labels out in two columns, three rows.
                    rc_labels.setLayoutManager(new GridLayoutManager(requireActivity(), 2));
                    rc_labels.setAdapter(labelAdapter);
                })
                .onClick(R.id.iv_sure, (layer, view) -> {
                    // The dialog closes first, then the summary row becomes visible and shows the
                    // title and icon for labelIndex.
                    layer.dismiss();
                    ll_label_detail.setVisibility(View.VISIBLE);
                    if (labelIndex == 0) {
                        tv_label_s.setText(getResources().getString(R.string.focus_work));
                        iv_label_s.setImageResource(R.mipmap.icon_label_focus_work);
                    } else if (labelIndex == 1) {
                        tv_label_s.setText(getResources().getString(R.string.study));
                        iv_label_s.setImageResource(R.mipmap.icon_label_study);
                    } else if (labelIndex == 2) {
                        tv_label_s.setText(getResources().getString(R.string.disable_phone));
                        iv_label_s.setImageResource(R.mipmap.icon_label_disable_phone);
                    } else if (labelIndex == 3) {
                        tv_label_s.setText(getResources().getString(R.string.exercise));
                        iv_label_s.setImageResource(R.mipmap.icon_label_exercise);
                    } else if (labelIndex == 4) {
                        tv_label_s.setText(getResources().getString(R.string.brush_question));
                        iv_label_s.setImageResource(R.mipmap.icon_label_brush_questions);
                    } else {
                        tv_label_s.setText(getResources().getString(R.string.meditation));
                        iv_label_s.setImageResource(R.mipmap.icon_label_meditation);
                    }
                })
                .show();
    }

    /**
     * Stores the index with no range check and no UI refresh; the summary changes only when
     * iv_sure is tapped.
     */
    public void setLabelIndex(int labelIndex) {
        this.labelIndex = labelIndex;
    }

    /**
     * Replaced on each showStayFocusDialog call, and cancelled both when that dialog is dismissed
     * and when tv_i_know is tapped.
     */
    public CountDownTimer countDownTimer;

    /**
     * Runs a six-second FocusCountdownTimer bound to tv_i_know and the layer. Tapping tv_i_know
     * dismisses the dialog and, unless a FocusDetailActivity is already on top, cancels the timer
     * and launches the session with the current label and duration.
     */
    public final void showStayFocusDialog() {
        AnyLayer.with(requireActivity())
                .contentView(R.layout.dialog_stay_focus)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                })
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        // Runs on every kind of dismissal, so the timer never keeps ticking
                        // against a closed layer.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }
                })
                .bindData(layer -> {
                    TextView tv_i_know = layer.getView(R.id.tv_i_know);
                    // 6000 ms total with 1000 ms ticks, so the timer ticks about once per second
                    // for six seconds.
                    countDownTimer = new FocusCountdownTimer(this, 1000 * 6, 1000, tv_i_know, layer);
                    countDownTimer.start();
                })
                .onClickToDismiss(R.id.tv_i_know, (layer, view) -> {
                    // Same guard as the start button, so a second session screen is not opened.
                    if (ActivityUtils.getTopActivity() instanceof FocusDetailActivity) {
                        return;
                    } else {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        DateUtils.trackEvent(requireActivity(), "035_.1.1.0_function6");//专注页点击开始专注
                        Intent intent = new Intent(requireActivity(), FocusDetailActivity.class);
                        intent.putExtra("type", labelIndex);
                        intent.putExtra("hour", selectedHour);
                        intent.putExtra("minute", selectedMinute);
                        startActivityForResult(intent, 0);
                    }
                })
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Returns early when detached, because requireActivity would throw. It updates the title only
     * when a current music entry exists, then asks MainActivity to reset its home state.
     */
    public void refreshMusicBanner() {
        if (!isAdded()) {
            return;
        }
        HomeBanner homeBannerInfo = DateUtils.getCurrentMusic();
        if (homeBannerInfo != null) {
            tv_focus_music.setText(homeBannerInfo.getTitle());
            ((MainActivity)requireActivity()).resetHomeState();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requireActivity and the views are used only while the fragment is attached.
        if (!isAdded()) {
            return;
        }
        // Only request 150 (the music list) with result 1011 refreshes the music title.
        if (requestCode == 150 && resultCode == 1011) {
            HomeBanner homeBannerInfo = DateUtils.getCurrentMusic();
            if (homeBannerInfo != null) {
                tv_focus_music.setText(homeBannerInfo.getTitle());
            }
        }
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN. A message with isVip false leaves
     * the icon as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVip  message) {
        if (!isAdded()) {
            return;
        }
        if (message.isVip) {
            hideVipIcon();
        }
    }

    /**
     * The isAdded check makes it a no-op once the fragment is detached.
     */
    public void hideVipIcon() {
        if (isAdded()) {
            iv_vip.setVisibility(View.GONE);
        }
    }
}
