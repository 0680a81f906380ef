/*
 * Collects the settings for a sleep session and starts SleepingActivity with them as intent
 * extras. The settings are ring time, ring tone, timed stop, snooze minutes and the alarm switch.
 * Dialogs, wheel listeners, ring callbacks and activity results all write into shared fields
 * (endHour/endMinute, stopMinute, laterMinute, ringPath), and the tv_sure/tvSaveFrequency click
 * reads them when it builds the intent. initView must first fill the week and month frequency
 * lists, then restore saved frequencies, then read the stored ring time, in that order. A
 * ten-second tick count, EventBus events and the stored music flag keep the play button icon in
 * step with music playback.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HomeBanner;
import com.vr9.cv62.tvl.bean.SaveFrequencyBean;
import com.vr9.cv62.tvl.bean.UpdateEvent;
import com.vr9.cv62.tvl.bean.UpdateVip;
import com.vr9.cv62.tvl.utils.CallRingModule;
import com.zyyoona7.wheel.WheelView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.sd.lib.switchbutton.SwitchButton;
import app.sleep.ui.SleepMarker;
import lib.app.core.base.util.AppConfig;
import app.util.DateUtils;
import app.util.FrequencySpUtils;
import sleep.app.common.module.utils.RoundTransform;
import app.util.SpUtils;
import app.image.loader.ImageLoader;
import sleep.app.common.module.image.ImageOptions;
import app.focus.callback.RewardShowListener;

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
 * Receives ring choices from CallRingModule through RingSelectListener. It is registered with
 * EventBus from initView until onDestroy so it receives UpdateEvent and UpdateVip posts.
 */
public class NewNoticeActivity extends BaseActivity implements SleepMarker, CallRingModule.RingSelectListener {
    @BindView(R.id.tv_ring_name)
    public TextView tv_ring_name;
    @BindView(R.id.tv_ring_time)
    public TextView tv_ring_time;
    @BindView(R.id.tv_timer_stop_minute)
    public TextView tv_timer_stop_minute;
    @BindView(R.id.tv_later_minute)
    public TextView tv_later_minute;
    @BindArray(R.array.frequency_period)
    public String[] frequencyPeriod;
    @BindView(R.id.tvPageBack)
    public ImageView tvPageBack;
    @BindView(R.id.tvSaveFrequency)
    public TextView tvSaveFrequency;
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    @BindArray(R.array.frequency_am_pm)
    public String[] amPm;
    @BindView(R.id.sb_shock)
    public FSwitchButton sb_shock;
    @BindView(R.id.sb_shock_wake)
    public FSwitchButton sb_shock_wake;

    public List<String> periodOptions = new ArrayList<>();
    /**
     * Ring time on a 24-hour clock. The 1:30 default is always replaced in initView by the stored
     * time or the current time. The ring time dialog and result code 102 write it, and it is sent
     * as end_hour/end_minute.
     */
    public int endHour = 1, endMinute = 30;
    /**
     * Scratch values for the ring time wheels. They reach endHour/endMinute only when
     * tv_continue_focus is tapped.
     */
    public int pickHour, pickMinute;
    /**
     * stopMinute is 0 for no timed stop, otherwise 8 to 30 from the timer wheel. laterMinute is
     * one of 0, 3, 5 or 10 from the snooze wheel.
     */
    public int stopMinute = 0, laterMinute = 0;
    /**
     * Stays empty until CallRingModule reports a ring. It is sent as the "path" extra.
     */
    public String ringPath = "";
    /**
     * Each bean stores its label and its position in the source list. restoreSavedFrequencies
     * marks entries here as selected and fills savedFrequencies from the stored JSON.
     */
    public List<SaveFrequencyBean> weekFrequencies = new ArrayList<>();
    public List<SaveFrequencyBean> monthFrequencies = new ArrayList<>();
    public List<SaveFrequencyBean> savedFrequencies = new ArrayList<>();
    @BindArray(R.array.frequency_week)
    public String[] weeks;
    @BindView(R.id.iv_sleep_start)
    public ImageView iv_sleep_start;
    @BindView(R.id.ll_alarm_open)
    public LinearLayout ll_alarm_open;
    @BindView(R.id.flTitle)
    public FrameLayout flTitle;
    @BindView(R.id.iv_vip)
    public ImageView iv_vip;
    @BindView(R.id.iv_music_bg)
    public ImageView iv_music_bg;
    @BindView(R.id.tv_sleep_music)
    public TextView tv_sleep_music;
    public CallRingModule callRingModule;
    /**
     * Counts one-second ticks. Only the exact value 10 triggers the pause below, so it fires once
     * unless iv_sleep_start resets the count to 0.
     */
    public int sleepTickCount = 0;
    /**
     * Lasts 10,000,000 ms, about 2 h 47 min, ticking each second. For practical purposes only the
     * tenth tick matters: about ten seconds after start or reset it posts UpdateEvent(false) and
     * shows the start icon.
     */
    public CountDownTimer sleepCountDownTimer = new CountDownTimer(10000000L, 1000L) {

        @Override
        public void onTick(long l) {
            sleepTickCount++;
            if (sleepTickCount == 10) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new UpdateEvent(false));
                        iv_sleep_start.setImageResource(R.mipmap.icon_sleep_start);
                    }
                });
            }
        }

        @Override
        public void onFinish() {
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_notice;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        getIntent().getIntExtra("type", 0);
        // savedFrequencies is still empty here, so "before_save_notify" is reset to an empty JSON
        // list. restoreSavedFrequencies writes it again only when stored entries exist.
        SPUtils.getInstance().put("before_save_notify", new Gson().toJson(savedFrequencies));

        for (int i = 0; i < weeks.length; i++) {
            weekFrequencies.add(new SaveFrequencyBean("week", weeks[i], false, i));
        }
        // Balanced by unregister in onDestroy. Until then both onMessageEvent handlers receive
        // posts on the main thread.
        EventBus.getDefault().register(this);
        // Always 28 entries labelled "1" to "28" with indices 0 to 27, so a saved day above 28 has
        // no matching entry.
        for (int i = 0; i < 28; i++) {
            monthFrequencies.add(new SaveFrequencyBean("month", String.valueOf(i + 1), false, i));
        }
        periodOptions.addAll(Arrays.asList(frequencyPeriod));

        FrequencySpUtils.init();
        // The module reports the current and later-picked ring through
        // onRingLoaded/onRingSelected, and those callbacks set ringPath and the ring label.
        callRingModule = new CallRingModule(this);
        callRingModule.setRingSelectListener(this);
        // Must run after weekFrequencies and monthFrequencies are filled and after
        // FrequencySpUtils.init(). Saved entries are matched against those lists.
        restoreSavedFrequencies();
        // The panel under the alarm switch is visible only while it is on. The same checked state
        // is sent as alarm_switch.
        sb_shock.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean checked, SwitchButton view) {
                ll_alarm_open.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
        // Both stored values being 0 is treated as "never set", so a saved ring time of 00:00 also
        // falls back to the current clock time.
        if (SpUtils.getInt("ringHour", 0) == 0 && SpUtils.getInt("ringMinute", 0) == 0) {
            tv_ring_time.setText(DateUtils.formatClock(System.currentTimeMillis()));
            endHour = DateUtils.getHour(System.currentTimeMillis());
            endMinute = DateUtils.getMinute(System.currentTimeMillis());
        } else {
            // Shows the stored hour and minute joined by a colon and loads them into
            // endHour/endMinute so the dialog opens at them.
            tv_ring_time.setText(DateUtils.padZero(String.valueOf(SpUtils.getInt("ringHour", 0))) + ":" + DateUtils.padZero(String.valueOf(SpUtils.getInt("ringMinute", 0))));
            endHour = SpUtils.getInt("ringHour", 0);
            endMinute = SpUtils.getInt("ringMinute", 0);
        }
        iv_sleep_start.setImageResource(AppConfig.musicPlaying ? R.mipmap.icon_sleep_pause : R.mipmap.icon_sleep_start);
        if (DateUtils.isVip()) {
            iv_vip.setVisibility(View.GONE);
        } else {
            iv_vip.setVisibility(View.VISIBLE);
        }
        // The stored flag is applied before the callback below is attached, so restoring it never
        // runs the VIP check.
        if (SpUtils.getBoolean("wake_up_lightly_sleep", false)) {
            sb_shock_wake.setChecked(true, false, false);
        } else {
            sb_shock_wake.setChecked(false, false, false);
        }
        sb_shock_wake.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean checked, SwitchButton view) {
                // Without VIP, every toggle is undone at once by the setChecked(false) after this
                // block. If the click is not a fast repeat, a pro dialog of type 7 is shown, and
                // only its reward callback turns the switch on, stores the flag and opens the VIP
                // dialog.
                if (!DateUtils.isVip()) { //没有购买会员，提示购买
                    if (!isFastClick()) {
                        showProDialogNew(7, new RewardShowListener() {
                            @Override
                            public void onRewardSuccessShow() {
                                sb_shock_wake.setChecked(true, false, false);
                                SpUtils.putBoolean("wake_up_lightly_sleep", true);
                                showVipDialog();
                            }
                        });
                    }
                    sb_shock_wake.setChecked(false, false, false);
                } else {
                    // With VIP the stored flag simply follows the switch.
                    if (checked) {
                        SpUtils.putBoolean("wake_up_lightly_sleep", true);
                    } else {
                        SpUtils.putBoolean("wake_up_lightly_sleep", false);
                    }
                }
            }
        });
        // Starts the ten-tick countdown that sends the first pause event.
        sleepCountDownTimer.start();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 101) {
            finish();
        } else if (resultCode == 102) {
            // Without data the ring time stays as it was, but the buttons are still switched back
            // to tv_sure.
            if (data != null) {
                endHour = data.getIntExtra("tempHour", 0);
                endMinute = data.getIntExtra("tempMin", 0);
                tv_ring_time.setText(DateUtils.padZero(String.valueOf(endHour)) + ":" + DateUtils.padZero(String.valueOf(endMinute)));
            }
            tv_sure.setVisibility(View.VISIBLE);
            tvSaveFrequency.setVisibility(View.GONE);
            tvPageBack.setVisibility(View.GONE);
        } else if (resultCode == 103) {
            iv_sleep_start.setImageResource(AppConfig.musicPlaying ? R.mipmap.icon_sleep_pause : R.mipmap.icon_sleep_start);
        }
    }

    @Override
    public void onRingSelected(String ringPath, String ringName) {
        if (tv_ring_name == null) return;
        runOnUiThread(() -> {
            this.ringPath = ringPath;
if (tv_ring_name != null) {
            tv_ring_name.setText(shortenRingName(ringName));
}        });
    }

    @Override
    public void onRingLoaded(boolean isSystemRing, String ringPath, String ringName) {
        if (tv_ring_name == null) return;
        runOnUiThread(() -> {
            this.ringPath = ringPath;
if (tv_ring_name != null) {
            tv_ring_name.setText(shortenRingName(ringName));
}        });
    }

    /**
     * tv_sure and tvSaveFrequency share one launch path, while the other ids open dialogs, the
     * music screen or the ring picker, or toggle playback.
     */
    @OnClick({R.id.tv_sure, R.id.tvSaveFrequency, R.id.csl_music
            , R.id.rl_ring_time, R.id.rl_timer_stop, R.id.rl_sleep_later, R.id.rl_ring_name
            , R.id.iv_stop_notice, R.id.tvPageBack, R.id.iv_sleep_start})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_sure:
            case R.id.tvSaveFrequency:
                // When music is playing, UpdateEvent(true) is posted before the sleep screen
                // starts.
                if (AppConfig.musicPlaying) EventBus.getDefault().post(new UpdateEvent(true));
                // only the save button checks whether the chosen ring time has passed
                if (v.getId() == R.id.tvSaveFrequency) {
                    // Only an exact hour-and-minute match blocks the save. For example, at 22:15 a
                    // ring time of 22:15 shows the toast, but 22:14 goes through.
                    int hour = DateUtils.getHour(System.currentTimeMillis());
                    int min = DateUtils.getMinute(System.currentTimeMillis());
                    if (endHour == hour) {
                        if (min == endMinute) {
                            Toast toast = Toast.makeText(this, "当前选择的响铃时分已过！", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, SizeUtils.dp2px(150.0F));
                            toast.show();
                            return;
                        }
                    }
                }
                // The launch is skipped when the top activity is a SleepingActivity instance, so
                // repeated taps do not stack another one.
                if (ActivityUtils.getTopActivity() instanceof SleepingActivity) {
                    return;
                }
                DateUtils.trackEvent(activity, "031_.1.1.0_function2");
                intent = new Intent(this, SleepingActivity.class);
                // SleepingActivity receives every session setting as extras. The request code is
                // 0, and its result codes are handled in onActivityResult.
                intent.putExtra("stop_minute", stopMinute);
                intent.putExtra("end_hour", endHour);
                intent.putExtra("end_minute", endMinute);
                intent.putExtra("later_minute", laterMinute);
                intent.putExtra("alarm_switch", sb_shock.isChecked());
                intent.putExtra("path", ringPath);
                startActivityForResult(intent, 0);
                // Only tv_sure stops the tick timer. One second after launch it hides tv_sure and
                // shows the save and back buttons, which result code 102 later reverses.
                if (v.getId() == R.id.tv_sure) {
                    if (sleepCountDownTimer != null) sleepCountDownTimer.cancel();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tv_sure.setVisibility(View.GONE);
                            tvSaveFrequency.setVisibility(View.VISIBLE);
                            tvPageBack.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                }
                break;
            case R.id.tvPageBack:
                finish();
                break;
            case R.id.csl_music:
                // Skipped if MusicActivity is already on top. Its result code 103 refreshes the
                // play icon.
                if (ActivityUtils.getTopActivity() instanceof MusicActivity) return;
                intent = new Intent(this, MusicActivity.class);
                startActivityForResult(intent, 150);

                break;
            case R.id.iv_sleep_start:
                // The icon is chosen from AppConfig.musicPlaying as it stands after the post. When
                // music is playing, the tick count is reset so the timer pauses it again ten ticks
                // later.
                EventBus.getDefault().post(new UpdateEvent(true));
                if (AppConfig.musicPlaying) sleepTickCount = 0;
                iv_sleep_start.setImageResource(AppConfig.musicPlaying ? R.mipmap.icon_sleep_pause : R.mipmap.icon_sleep_start);
                break;
            case R.id.rl_ring_name:
                callRingModule.showRingPicker();
                break;
            case R.id.rl_ring_time:
                showRingTimeDialog();
                break;
            case R.id.rl_timer_stop:
                showTimerStopDialog();
                break;
            case R.id.rl_sleep_later:
                showStopLaterDialog();
                break;
            case R.id.iv_stop_notice:
                showStopNoticeDialog();
                break;

        }
    }


    /**
     * 预计睡眠时间
     *
     * @param hour
     * @param minute
     */
    public final String getPredictedSleepText(int hour, int minute) {
        // Returns the time from now until hour:minute, wrapping to the next day. For example, at
        // 22:40 with target 6:15, subH = 6+24-22 = 8; since 15 < 40, subH becomes 7 and minute
        // becomes 75, giving 7 h plus 35 min. At 6:50 with target 8:10 the result is 1 h 20 min.
        int curHour = DateUtils.getHour(System.currentTimeMillis());
        int curMinute = DateUtils.getMinute(System.currentTimeMillis());
        int totalSeconds = 0;
        if (curHour < hour) {
            int subH = hour - curHour;
            if (minute < curMinute) {
                subH--;
                minute += 60;
                totalSeconds += 60 * 60 * subH;
            } else {
                totalSeconds += 60 * 60 * subH;
            }
            totalSeconds += ((minute - curMinute) * 60);
        } else if (curHour <= hour) {
            if (minute >= curMinute) {
                totalSeconds += ((minute - curMinute) * 60);
            } else {
                minute += 60;
                totalSeconds += ((minute - curMinute) * 60);
                totalSeconds += 23 * 60 * 60;
            }
        } else {
            int subH = hour + 24 - curHour;
            if (minute < curMinute) {
                subH--;
                minute += 60;
                totalSeconds += 60 * 60 * subH;
            } else {
                totalSeconds += 60 * 60 * subH;
            }
            totalSeconds += ((minute - curMinute) * 60);
        }
        // Whole hours first, then the leftover minutes. For example, 27,300 s gives 7 h and 455 -
        // 420 = 35 min.
        int sleepHours = totalSeconds / 60 / 60;
        int sleepMinutes = (totalSeconds / 60) - (sleepHours * 60);
        return "预计睡眠时间：" + sleepHours + getResources().getString(R.string.hour) + sleepMinutes + getResources().getString(R.string.minute);
    }

    public final String shortenRingName(String ringName) {
        // Returns null for a null or empty name, so the TextView shows nothing. Names longer than
        // 8 characters keep their first 8 followed by "...". A 10-character name becomes 8
        // characters plus the dots.
        if (TextUtils.isEmpty(ringName)) return null;
        if (ringName.length() > 8) {
            return ringName.substring(0, 8) + "...";
        }
        return ringName;
    }

    public final void restoreSavedFrequencies() {
        // Returns without change when nothing is stored. The JSON is read a second time for
        // parsing below.
        if (TextUtils.isEmpty(FrequencySpUtils.getFrequencyJson())) return;
        Gson gson = new Gson();
        List<SaveFrequencyBean> frequencies = gson.fromJson(FrequencySpUtils.getFrequencyJson(), new TypeToken<List<SaveFrequencyBean>>() {
        }.getType());
        if (frequencies == null) return;
        // Parsed entries are added before the empty check, so an empty stored list leaves
        // savedFrequencies empty and skips the rewrite at the end.
        savedFrequencies.addAll(frequencies);
        if (frequencies.size() == 0) return;
        StringBuffer stringBuffer = new StringBuffer();
        for (SaveFrequencyBean bean : frequencies) {
            String tip = "";
            switch (bean.type) {
                case "week":
                    // The matching list entry is found through indexOf, which relies on
                    // SaveFrequencyBean.equals. The tip drops the first character of the week
                    // label.
                    weekFrequencies.get(weekFrequencies.indexOf(bean)).isSelect = true;
                    tip = bean.child.substring(1);
                    break;
                case "month":
                    monthFrequencies.get(monthFrequencies.indexOf(bean)).isSelect = true;
                    tip = bean.child + getString(R.string.day);
                    break;
                case "everyday":
                    tip = bean.child;
                    break;
                // Beans with any other type add no tip and no comma. Each handled bean appends its
                // tip and a comma, so two beans give "A,B,".
                default:
                    continue;
            }
            stringBuffer.append(tip);
            stringBuffer.append(",");
        }
        // Stores the restored entries under the same key initView reset, so it ends up holding the
        // saved list.
        SPUtils.getInstance().put("before_save_notify", new Gson().toJson(savedFrequencies));

    }

    public final void showRingTimeDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_ring_time)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(this.getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000L)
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
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        // Wheel positions equal the values: hour position 5 is 5 o'clock, and
                        // minute position 7 is "07". The listeners therefore store position
                        // directly.
                        List<Integer> hours = new ArrayList<>();
                        for (int i = 0; i < 24; i++) {
                            hours.add(i);
                        }
                        List<String> mins = new ArrayList<>();
                        for (int i = 0; i < 60; i++) {
                            mins.add(i < 10 ? "0" + i : String.valueOf(i));
                        }
                        TextView title = anyLayer.getView(R.id.tv_label_title);
                        TextView subTitle = anyLayer.getView(R.id.tv_time_stop);
                        WheelView cpHour = anyLayer.getView(R.id.wheelHourView);
                        WheelView cpMinute = anyLayer.getView(R.id.wheelMinuteView);
                        cpHour.setTypeface(App.typeface);
                        cpHour.setData(hours);
                        cpMinute.setTypeface(App.typeface);
                        cpMinute.setData(mins);
                        cpHour.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<Integer>() {
                            @Override
                            public void onItemSelected(WheelView wheelView, Integer item, int position) {
                                // The wheels write only the picks; tv_continue_focus applies
                                // and persists them, so closing the dialog another way keeps the
                                // ring time.
                                pickHour = position;
                                title.setText(DateUtils.padZero(String.valueOf(pickHour)) + ":" + DateUtils.padZero(String.valueOf(pickMinute)));
                                subTitle.setText(getPredictedSleepText(pickHour, pickMinute));
                            }
                        });
                        cpMinute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(WheelView wheelView, String s, int position) {
                                pickMinute = position;
                                title.setText(DateUtils.padZero(String.valueOf(pickHour)) + ":" + DateUtils.padZero(String.valueOf(pickMinute)));
                                subTitle.setText(getPredictedSleepText(pickHour, pickMinute));
                            }
                        });
                        // The picks are seeded from the current ring time, so confirming without
                        // scrolling keeps it. If setSelectedItemPosition fires a listener, the
                        // other pick already holds its seeded value.
                        pickHour = endHour;
                        pickMinute = endMinute;
                        cpHour.setSelectedItemPosition(endHour);
                        cpMinute.setSelectedItemPosition(endMinute);

                    }
                })
                .onClickToDismiss(R.id.tv_continue_focus, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Applies the picks, updates the label and persists them as
                        // ringHour/ringMinute, which initView reads on the next start.
                        endHour = pickHour;
                        endMinute = pickMinute;
                        tv_ring_time.setText(DateUtils.padZero(String.valueOf(endHour)) + ":" + DateUtils.padZero(String.valueOf(endMinute)));
                        SpUtils.putInt("ringHour", endHour);
                        SpUtils.putInt("ringMinute", endMinute);

                    }
                })
                .show();
    }


    public final void showTimerStopDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_timer_stop)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(this.getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000L)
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
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        // Position 0 is the "not needed" entry. Positions 1 to 23 are labelled
                        // i+7, that is 8 to 30 minutes, matching stopMinute = position + 7.
                        List<String> mins = new ArrayList<>();
                        for (int i = 0; i < 24; i++) {
                            mins.add(i == 0 ? getResources().getString(R.string.not_needed) : String.valueOf(i + 7));
                        }
                        TextView subTitle = anyLayer.getView(R.id.tv_time_stop);
                        WheelView cpMinute = anyLayer.getView(R.id.wheelMinuteView);
                        cpMinute.setTypeface(App.typeface);
                        cpMinute.setData(mins);
                        cpMinute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(WheelView wheelView, String s, int position) {
                                String text;
                                // stopMinute is written while scrolling, so it holds the last
                                // wheel value even if the dialog is closed another way. Only the
                                // label waits for tv_i_know. For example, position 5 gives
                                // stopMinute 12.
                                if (position == 0) {
                                    text = getResources().getString(R.string.no_timer_stop);
                                    stopMinute = 0;
                                } else {
                                    stopMinute = position + 7;
                                    text = stopMinute + getResources().getString(R.string.stop_timer_minute);
                                }
                                subTitle.setText(text);
                            }
                        });
                        // The wheel opens at position 0 each time, not at the current stopMinute.
                        cpMinute.setSelectedItemPosition(0);

                    }
                })
                .onClickToDismiss(R.id.tv_i_know, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // A value of 0 hides the timer label. Any other value shows it in minutes.
                        if (stopMinute == 0) {
                            tv_timer_stop_minute.setVisibility(View.GONE);
                        } else {
                            tv_timer_stop_minute.setVisibility(View.VISIBLE);
                            tv_timer_stop_minute.setText(stopMinute + getResources().getString(R.string.minute));
                        }
                    }
                })
                .show();
    }

    public final void showStopLaterDialog() {
        // Reuses the timer-stop layout but replaces its title and subtitle, and the subtitle
        // starts from the current laterMinute.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_timer_stop)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(this.getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000L)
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
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        List<String> mins = new ArrayList<>();
                        // Four choices whose wheel positions 0 to 3 map to 0, 3, 5 and 10 minutes,
                        // the same mapping as in the listener.
                        for (int i = 0; i < 4; i++) {
                            mins.add(i == 0 ? "不需要" : i == 1 ? "3" : i == 2 ? "5" : "10");
                        }
                        TextView title = anyLayer.getView(R.id.tv_label_title);
                        TextView subTitle = anyLayer.getView(R.id.tv_time_stop);
                        title.setText(getResources().getString(R.string.sleep_later));
                        subTitle.setText(getResources().getString(R.string.ring) + laterMinute + getResources().getString(R.string.remind_minute_later));
                        WheelView cpMinute = anyLayer.getView(R.id.wheelMinuteView);
                        cpMinute.setTypeface(App.typeface);
                        cpMinute.setData(mins);
                        cpMinute.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(WheelView wheelView, String s, int position) {
                                // Like stopMinute, laterMinute changes on every scroll, so the
                                // value is kept even when the dialog is not confirmed.
                                laterMinute = position == 0 ? 0 : (position == 1 ? 3 : (position == 2 ? 5 : 10));
                                subTitle.setText(position == 0 ? "关闭再睡一会" : getResources().getString(R.string.ring) + laterMinute + getResources().getString(R.string.remind_minute_later));
                            }
                        });
                        cpMinute.setSelectedItemPosition(0);

                    }
                })
                .onClickToDismiss(R.id.tv_i_know, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        // Zero shows the "not needed" text, which is the same literal used for the
                        // wheel's first entry.
                        tv_later_minute.setText(laterMinute != 0 ? laterMinute + getResources().getString(R.string.minute) : "不需要");
                    }
                })
                .show();
    }

    public final void showStopNoticeDialog() {
        // A notice with no data binding, closed by tv_i_know or by touching outside or pressing
        // back.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_stop_notice)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(this.getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000L)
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
                .onClickToDismiss(R.id.tv_i_know)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(this, "请允许该权限", Toast.LENGTH_SHORT).show();
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("2313213", "onClick: " + SpUtils.getString("current_music", ""));
        // When a current music entry exists, its title and cover are shown, with the cover cropped
        // to rounded corners of 24. A pause event is then posted and the start icon shown, so each
        // return to this screen shows music as stopped.
        HomeBanner banner = DateUtils.getCurrentMusic();
        if (banner != null) {
            Log.e("2313213", "onResume: " + banner.getTitle());
            tv_sleep_music.setText(banner.getTitle());
            ImageLoader.with(this).load(banner.getResSrc()).apply(new ImageOptions().transform(new RoundTransform(24))).into(iv_music_bg);
            EventBus.getDefault().post(new UpdateEvent(false));
            iv_sleep_start.setImageResource(R.mipmap.icon_sleep_start);
        }

    }

    @Override
    public void onDestroy() {
        // Releases the ring module, stops the tick timer and undoes the EventBus registration made
        // in initView.
        super.onDestroy();
        if (callRingModule != null) callRingModule.release();
        if (sleepCountDownTimer != null) sleepCountDownTimer.cancel();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEvent updateEvent) {
        if (updateEvent.mPause) {
        } else {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVip updateVip) {
        if (isFinishing()) {
            return;
        }
        if (updateVip.isVip) { //更新状态
            hideVipIcon();
        }
    }

    /**
     * Guarded by isFinishing because it runs from event and dialog callbacks that may arrive
     * during teardown.
     */
    public void hideVipIcon() {
        if (!isFinishing()) {
            iv_vip.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a VIP notice that touching outside cannot close, then hides the badge and posts
     * UpdateVip(true). Subscribers, including this activity's own handler, hide their badges too.
     * btn_update closes mAnyLayer if it is showing, then this dialog.
     */
    public void showVipDialog() {

        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.btn_update, (anyLayer, v) -> {
                    if (mAnyLayer != null && mAnyLayer.isShow()) {
                        mAnyLayer.dismiss();
                    }
                    anyLayer.dismiss();
                })
                .show();
        hideVipIcon();
        EventBus.getDefault().post(new UpdateVip(true));
    }

}
