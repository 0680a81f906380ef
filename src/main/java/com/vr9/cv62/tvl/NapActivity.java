/*
 * Sets up a nap alarm. The picker, the three preset buttons and a 102 result from the detail
 * screen all set napMinutes, then recompute endCalendar as the current time plus that many minutes
 * and refresh both the minute label and the ring-time text. A wheel dialog sets stopMinute,
 * CallRingModule reports the chosen ring through the RingSelectListener callbacks, and the
 * light-wake switch is stored under the wake_up_lightly preference, behind a reward dialog for
 * users who are not VIP. The confirm and save buttons pass stopMinute, napMinutes and ringPath to
 * NapDetailActivity, and result code 101 closes this screen.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HomeBanner;
import com.vr9.cv62.tvl.bean.UpdateEvent;
import com.vr9.cv62.tvl.bean.UpdateVip;
import com.vr9.cv62.tvl.utils.CallRingModule;
import com.vr9.cv62.tvl.view.BitmapScrollPicker;
import com.vr9.cv62.tvl.view.ScrollPickerView;
import com.zyyoona7.wheel.WheelView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sd.lib.switchbutton.SwitchButton;
import app.util.DateUtils;
import app.util.SpUtils;

import app.focus.callback.RewardShowListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class NapActivity extends BaseActivity implements CallRingModule.RingSelectListener {

    //铃声名称
    @BindView(R.id.tv_ring_name)
    public TextView tv_ring_name;
    /**
     * Hidden when stopMinute is 0; otherwise shows the minutes followed by 分, set when the
     * timer-stop dialog is confirmed.
     */
    @BindView(R.id.tv_timer_stop_minute)
    public TextView tv_timer_stop_minute;
    /**
     * Holds 18 identical bitmaps. Position p stands for (p + 1) * 5 minutes, so positions 0..17
     * cover 5..90 minutes.
     */
    @BindView(R.id.pickerWeight)
    public BitmapScrollPicker pickerWeight;
    @BindView(R.id.tv_nap_min)
    public TextView tv_nap_min;
    /**
     * Shows the clock time at which the alarm will ring, rebuilt every time napMinutes changes.
     */
    @BindView(R.id.tv_end_time)
    public TextView tv_end_time;
    @BindView(R.id.tv_nap_music)
    public TextView tv_nap_music;
    /**
     * tv_sure, tvPageBack and tvSaveFrequency swap visibility: confirming hides tv_sure and shows
     * the other two, and a 102 result reverses this.
     */
    @BindView(R.id.tv_sure)
    public TextView tv_sure;
    @BindView(R.id.tvPageBack)
    public ImageView tvPageBack;
    @BindView(R.id.tvSaveFrequency)
    public TextView tvSaveFrequency;
    @BindView(R.id.iv_vip)
    public ImageView iv_vip;
    @BindView(R.id.sb_shock)
    public FSwitchButton sb_shock;

    /**
     * Stays empty until CallRingModule reports a ring; it is sent to NapDetailActivity as the path
     * extra.
     */
    public String ringPath = "";
    /**
     * Created once in initView and reused. Each recompute resets it to the current time before
     * adding the nap length, so the offset is never added twice.
     */
    public Calendar endCalendar;
    /**
     * A stopMinute of 0 means no timer stop; otherwise the wheel gives 8..30. The default
     * napMinutes of 30 maps to picker position (30 - 5) / 5 = 5.
     */
    public int stopMinute = 0, napMinutes = 30;
    public CallRingModule callRingModule;


    /**
     * Returns null for null or empty input and keeps names of up to 8 characters whole. Longer
     * names are cut to their first 8 characters plus an ellipsis, e.g. abcdefghij becomes
     * abcdefgh....
     */
    public final String shortenName(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        } else {
            if (name.length() > 8) {
                return name.substring(0, 8) + "...";
            } else {
                return name;
            }
        }
    }

    //隐藏会员图标
    public void hideVipIcon() {
        // Skipped while the activity is finishing, because the call can come from a dialog or
        // reward callback that arrives after finish.
        if (!isFinishing())
            iv_vip.setVisibility(View.GONE);
    }

    @Override
    public void onRingSelected(String path, String ringName) {
        // The early return skips posting once the views are cleared. The check inside the posted
        // block covers views cleared between posting and running.
        if (tv_ring_name == null) return;
        runOnUiThread(() -> {
            ringPath = path;
            if (tv_ring_name != null)
                tv_ring_name.setText(shortenName(ringName));
        });
    }

    /**
     * Handled the same way as onRingSelected, so a ring loaded at startup and one picked by the
     * user both fill ringPath and the label.
     */
    @Override
    public void onRingLoaded(boolean isRingtone, String path, String ringName) {
        if (tv_ring_name == null) return;
        runOnUiThread(() -> {
            ringPath = path;
            if (tv_ring_name != null)
                tv_ring_name.setText(shortenName(ringName));
        });
    }

    /**
     * Shows a dialog that an outside tap cannot close. Its update button closes the dialog and
     * also mAnyLayer if that is showing. The VIP icon is hidden and UpdateVip(true) is posted on
     * the EventBus as soon as the dialog appears.
     */
    public void showUpdateVipDialog() {
        AnyLayer anyLayer = AnyLayer.with(NapActivity.this).contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(NapActivity.this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.btn_update, (layer, v) -> {
                    if (null != mAnyLayer && mAnyLayer.isShow())
                        mAnyLayer.dismiss();
                    layer.dismiss();
                });
        anyLayer.show();
        hideVipIcon();
        EventBus.getDefault().post(new UpdateVip(true));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_nap;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The ring module is created first so that its callbacks find this activity registered as
        // listener.
        callRingModule = new CallRingModule(this);
        callRingModule.setRingSelectListener(this);
        endCalendar = Calendar.getInstance();
        CopyOnWriteArrayList<Bitmap> bitmaps = new CopyOnWriteArrayList<>();
        // 18 entries give positions 0..17; the 90-minute preset maps to (90 - 5) / 5 = 17, the
        // last one.
        for (int i = 0; i < 18; i++) {
            bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_yellow));
        }
        pickerWeight.setData(bitmaps);
        // Data must be set before the selection, or the position has no entry to land on.
        pickerWeight.setSelectedPosition((napMinutes - 5) / 5);
        pickerWeight.setOnSelectedListener(new ScrollPickerView.ScrollSelectListener() {
            @Override
            public void onSelected(ScrollPickerView pickerView, int selectedPosition) {
            }

            //每格5分钟
            @Override
            public void onSelected(int selectedPosition) {
                // Picker position to minutes: position 5 gives (5 + 1) * 5 = 30 minutes, so the
                // end time is now plus 30 * 60 * 1000 = 1,800,000 ms.
                tv_nap_min.setText(String.valueOf((selectedPosition + 1) * 5));
                napMinutes = (selectedPosition + 1) * 5;
                // Measured from the current time, not from the previous end time, so scrolling
                // back and forth does not drift.
                endCalendar.setTimeInMillis(System.currentTimeMillis());
                endCalendar.setTimeInMillis(endCalendar.getTimeInMillis() + napMinutes * 60 * 1000);
                // Hour and minute are padded through padZero, so 14:05 reads as 14点05分.
                tv_end_time.setText("闹钟将于 " + DateUtils.padZero(String.valueOf(DateUtils.getHour(endCalendar.getTimeInMillis()))) + "点" + DateUtils.padZero(String.valueOf(DateUtils.getMinute(endCalendar.getTimeInMillis()))) + "分 响起");
            }
        });
        // Fills the ring-time text for the default 30 minutes before the user touches the picker.
        endCalendar.setTimeInMillis(System.currentTimeMillis());
        endCalendar.setTimeInMillis(endCalendar.getTimeInMillis() + napMinutes * 60 * 1000);
        tv_end_time.setText("闹钟将于 " + DateUtils.padZero(String.valueOf(DateUtils.getHour(endCalendar.getTimeInMillis()))) + "点" + DateUtils.padZero(String.valueOf(DateUtils.getMinute(endCalendar.getTimeInMillis()))) + "分 响起");
        if (DateUtils.isVip()) {
            iv_vip.setVisibility(View.GONE);
        } else {
            iv_vip.setVisibility(View.VISIBLE);
        }
        // Restores the switch from the saved preference so it matches what was stored last time.
        if (SpUtils.getBoolean("wake_up_lightly", false)) {
            sb_shock.setChecked(true, false, false);
        } else {
            sb_shock.setChecked(false, false, false);
        }
        sb_shock.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean bChecked, SwitchButton view) {
                //非会员不能直接打开，先弹出解锁弹窗
                if (!DateUtils.isVip()) {
                    // The fast-click guard only limits opening the unlock dialog; the switch is
                    // still turned back off below.
                    if (!isFastClick()) {
                        showProDialogNew(5, new RewardShowListener() {
                            @Override
                            public void onRewardSuccessShow() {
                                // After the reward succeeds, the switch is turned on and the
                                // preference saved, and only then is the VIP dialog shown.
                                sb_shock.setChecked(true, false, false);
                                SpUtils.putBoolean("wake_up_lightly", true);
                                showUpdateVipDialog();
                            }
                        });
                    }
                    // Runs every time a user who is not VIP changes the switch, even while the
                    // unlock dialog is opening; only the reward callback can turn it on.
                    sb_shock.setChecked(false, false, false);
                    return;
                }
                // VIP users save the new state straight away.
                if (bChecked)
                    SpUtils.putBoolean("wake_up_lightly", true);
                else
                    SpUtils.putBoolean("wake_up_lightly", false);
            }
        });
    }

    /**
     * Static accessors take the activity explicitly. getStopMinute is read when the timer-stop
     * dialog is confirmed.
     */
    public static int getNapMinutes(NapActivity napActivity) {
        return napActivity.napMinutes;
    }

    public static Calendar getEndCalendar(NapActivity napActivity) {
        return napActivity.endCalendar;
    }

    public static int getStopMinute(NapActivity napActivity) {
        return napActivity.stopMinute;
    }

    /**
     * Stores the value and returns the same value.
     */
    public static int setNapMinutes(NapActivity napActivity, int i) {
        napActivity.napMinutes = i;
        return i;
    }

    /**
     * Rebuilds the wheel data and resets the selection to the first entry each time it opens, so
     * the wheel does not show the previous choice.
     */
    public final void showTimerStopDialog() {
        AnyLayer.with(NapActivity.this).contentView(R.layout.dialog_timer_stop)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .bindData((anyLayer) -> {
                    // 24 entries: index 0 is the not-needed label, and index i is labelled i + 7,
                    // giving 8..30.
                    List<String> data = new ArrayList<String>();
                    for (int i = 0; i < 24; i++) {
                        if (i == 0)
                            data.add(getResources().getString(R.string.not_needed));
                        else
                            data.add(i + 7 + "");
                    }
                    TextView tv_time_stop = anyLayer.getView(R.id.tv_time_stop);
                    WheelView wheelMinuteView = anyLayer.getView(R.id.wheelMinuteView);
                    wheelMinuteView.setTypeface(App.typeface);
                    wheelMinuteView.setData(data);
                    wheelMinuteView.setOnItemSelectedListener((wheel, item, position) -> {
                        final String word;
                        if (position == 0) {
                            stopMinute = 0;
                            word = getResources().getString(R.string.no_timer_stop);
                        } else {
                            // Matches the labels: position 3 gives stopMinute 3 + 7 = 10.
                            stopMinute = position + 7;
                            word = stopMinute + getResources().getString(R.string.stop_timer_minute);
                        }
                        tv_time_stop.setText(word);
                    });
                    wheelMinuteView.setSelectedItemPosition(0);
                })
                .onClickToDismiss(R.id.tv_i_know, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // Runs on the confirm button, which also dismisses the dialog; the label
                        // is hidden again when the choice is 0.
                        if (getStopMinute(NapActivity.this) == 0) {
                            tv_timer_stop_minute.setVisibility(View.GONE);
                        } else {
                            tv_timer_stop_minute.setVisibility(View.VISIBLE);
                            tv_timer_stop_minute.setText(getStopMinute(NapActivity.this) + "分");
                        }
                    }
                })
                .show();
    }

    /**
     * One handler for all nine clickable views, dispatched on the view id.
     */
    @OnClick({R.id.tvPageBack, R.id.tv_sure, R.id.tvSaveFrequency, R.id.csl_science_break, R.id.fl_lunch_break, R.id.fl_complete_lunch, R.id.rl_timer_stop, R.id.rl_music, R.id.rl_ring_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPageBack:
                finish();
                break;
            case R.id.tv_sure:
                // Launching is skipped when the top activity already is a NapDetailActivity.
                if (ActivityUtils.getTopActivity() instanceof NapDetailActivity) {
                    return;
                }
                // Records an analytics event before the detail screen opens.
                DateUtils.trackEvent(activity, "033_.1.1.0_function4");
                Intent intentSure = new Intent(this, NapDetailActivity.class);
                // The detail screen reads these keys: stop_minute, end_minute and path.
                intentSure.putExtra("stop_minute", stopMinute);
                intentSure.putExtra("end_minute", napMinutes);
                intentSure.putExtra("path", ringPath);
                // Request code 0. onActivityResult checks only the result code, not the request
                // code.
                startActivityForResult(intentSure, 0);
                if (null != countDownTimer)
                    countDownTimer.cancel();
                // After one second, confirm is hidden and save and back are shown; a 102 result
                // restores the original buttons.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_sure.setVisibility(View.GONE);
                        tvSaveFrequency.setVisibility(View.VISIBLE);
                        tvPageBack.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                break;
            case R.id.tvSaveFrequency:
                // Same launch as confirm, but with no timer cancel and no button swap.
                if (ActivityUtils.getTopActivity() instanceof NapDetailActivity) {
                    return;
                }
                DateUtils.trackEvent(activity, "033_.1.1.0_function4");
                Intent intentCount = new Intent(this, NapDetailActivity.class);
                intentCount.putExtra("stop_minute", stopMinute);
                intentCount.putExtra("end_minute", napMinutes);
                intentCount.putExtra("path", ringPath);
                startActivityForResult(intentCount, 0);
                break;
            case R.id.csl_science_break:
                // Preset 10 minutes moves the picker to position (10 - 5) / 5 = 1; 25 moves it to
                // 4 and 90 to 17.
                napMinutes = 10;
                tv_nap_min.setText(String.valueOf(napMinutes));
                pickerWeight.setSelectedPosition((napMinutes - 5) / 5);
                endCalendar.setTimeInMillis(System.currentTimeMillis());
                endCalendar.setTimeInMillis(endCalendar.getTimeInMillis() + napMinutes * 60 * 1000);
                tv_end_time.setText("闹钟将于 " + DateUtils.padZero(String.valueOf(DateUtils.getHour(endCalendar.getTimeInMillis()))) + "点" + DateUtils.padZero(String.valueOf(DateUtils.getMinute(endCalendar.getTimeInMillis()))) + "分 响起");
                break;
            case R.id.fl_lunch_break:
                napMinutes = 25;
                tv_nap_min.setText(String.valueOf(napMinutes));
                pickerWeight.setSelectedPosition((napMinutes - 5) / 5);
                endCalendar.setTimeInMillis(System.currentTimeMillis());
                endCalendar.setTimeInMillis(endCalendar.getTimeInMillis() + napMinutes * 60 * 1000);
                tv_end_time.setText("闹钟将于 " + DateUtils.padZero(String.valueOf(DateUtils.getHour(endCalendar.getTimeInMillis()))) + "点" + DateUtils.padZero(String.valueOf(DateUtils.getMinute(endCalendar.getTimeInMillis()))) + "分 响起");
                break;
            case R.id.fl_complete_lunch:
                napMinutes = 90;
                tv_nap_min.setText(String.valueOf(napMinutes));
                pickerWeight.setSelectedPosition((napMinutes - 5) / 5);
                endCalendar.setTimeInMillis(System.currentTimeMillis());
                endCalendar.setTimeInMillis(endCalendar.getTimeInMillis() + napMinutes * 60 * 1000);
                tv_end_time.setText("闹钟将于 " + DateUtils.padZero(String.valueOf(DateUtils.getHour(endCalendar.getTimeInMillis()))) + "点" + DateUtils.padZero(String.valueOf(DateUtils.getMinute(endCalendar.getTimeInMillis()))) + "分 响起");
                break;
            case R.id.rl_timer_stop:
                showTimerStopDialog();
                break;
            case R.id.rl_music:
                // Skipped when MusicActivity is already on top, so repeated taps do not stack
                // copies.
                if (ActivityUtils.getTopActivity() instanceof MusicActivity) return;
                startActivityForResult(new Intent(this, MusicActivity.class), 150);
                break;
            case R.id.rl_ring_name:
                // The picked ring arrives later through onRingSelected.
                callRingModule.showRingPicker();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 closes this screen; 102 restores a duration and the original buttons. Any other
        // result code changes nothing.
        if (resultCode == 101) {
            this.finish();
        } else if (resultCode == 102) {
            if (data != null) {
                // tempMin defaults to 0 when the extra is missing.
                napMinutes = data.getIntExtra("tempMin", 0);
                tv_nap_min.setText(String.valueOf(napMinutes));
                pickerWeight.setSelectedPosition((napMinutes - 5) / 5);
                endCalendar.setTimeInMillis(System.currentTimeMillis());
                endCalendar.setTimeInMillis(endCalendar.getTimeInMillis() + napMinutes * 60 * 1000);
                tv_end_time.setText("闹钟将于 " + DateUtils.padZero(String.valueOf(DateUtils.getHour(endCalendar.getTimeInMillis()))) + "点" + DateUtils.padZero(String.valueOf(DateUtils.getMinute(endCalendar.getTimeInMillis()))) + "分 响起");
            }
            // Buttons are restored even when no data came back.
            tv_sure.setVisibility(View.VISIBLE);
            tvSaveFrequency.setVisibility(View.GONE);
            tvPageBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after super.onDestroy, guarded in case initView never created the module.
        if (callRingModule != null)
            callRingModule.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the music title each time the screen resumes, for example after returning from
        // MusicActivity. UpdateEvent(false) is posted only when a current track exists.
        HomeBanner homeBanner = DateUtils.getCurrentMusic();
        if (homeBanner != null) {
            tv_nap_music.setText(homeBanner.getTitle());
            EventBus.getDefault().post(new UpdateEvent(false));
        }
    }
}
