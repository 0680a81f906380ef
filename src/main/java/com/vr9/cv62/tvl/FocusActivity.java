/*
 * Lets the user choose a focus duration on hour and minute wheels, pick one of six labels and
 * toggle a "stay focus" mode, then starts FocusDetailActivity with the label index, hour and
 * minute. The wheel listeners and the label dialog share state through the fields hour, minute,
 * amPmIndex and labelIndex, which every launch path reads at click time. initView must build the
 * week and month lists and fill the wheels before restoreSavedFrequencies runs, because that
 * method marks list items and selects wheel positions. A result code of 101 from any started
 * activity closes this screen as well.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.fadai.particlesmasher.ParticleSmasher;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sd.lib.switchbutton.FSwitchButton;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HomeBanner;
import com.vr9.cv62.tvl.bean.LabelInfo;
import com.vr9.cv62.tvl.bean.SaveFrequencyBean;
import com.vr9.cv62.tvl.view.LightningView;
import com.zyyoona7.wheel.WheelView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.sd.lib.switchbutton.SwitchButton;
import app.ui.listeners.FocusLabelListener;
import app.ui.listeners.FocusCountdownTimer;
import app.util.FocusNotifier;
import app.sleep.ui.LabelAdapter;
import app.sleep.ui.SleepMarker;
import app.util.DateUtils;
import app.util.FrequencySpUtils;
import app.util.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 专注一会
 */
public class FocusActivity extends BaseActivity implements SleepMarker {

    /**
     * Shows the amPm entries; its listener copies the selected position into amPmIndex.
     */
    @BindView(R.id.wheelTypeView)
    public WheelView<String> wheelTypeView;
    /**
     * Holds the integers 0 to 3, so a selected position equals the hour value and the longest pick
     * is 3 hours 59 minutes.
     */
    @BindView(R.id.wheelHourView)
    public WheelView<Integer> wheelHourView;
    /**
     * Holds the strings "00" to "59"; the listener stores the position, so position 7 ("07")
     * becomes minute 7.
     */
    @BindView(R.id.wheelMinuteView)
    public WheelView<String> wheelMinuteView;
    @BindArray(R.array.frequency_period)
    public String[] frequencyPeriod;
    /**
     * Each entry becomes one "week" SaveFrequencyBean in weekList, carrying its array index.
     */
    @BindArray(R.array.frequency_week)
    public String[] weeks;
    @BindArray(R.array.frequency_am_pm)
    public String[] amPm;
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
    /**
     * hourList and minuteList are filled once by initWheelViews and become the wheel data;
     * amPmList takes the amPm array for the type wheel.
     */
    public List<String> periodList = new ArrayList<>();
    public List<Integer> hourList = new ArrayList<>();
    public List<String> amPmList = new ArrayList<>();
    public List<String> minuteList = new ArrayList<>();
    /**
     * Starts from FrequencySpUtils.getTypePosition in initView, then follows the type wheel;
     * saveAndFinish writes it back.
     */
    public int amPmIndex = 0;
    /**
     * hour and minute hold wheel positions, which equal the values because both lists start at 0.
     * The default of 5 minutes is the smallest value the save button accepts when hour is 0.
     */
    public int hour = 0;
    public int minute = 5;
    /**
     * Index 0 to 5 into the six labels. showLabelDialog reads it to mark the selected label, and
     * both launch paths send it as the "type" extra.
     */
    public int labelIndex = 0;
    /**
     * weekList and monthList start unselected; restoreSavedFrequencies sets isSelect on an entry
     * when a saved bean matches it through List.indexOf, which relies on SaveFrequencyBean
     * equality.
     */
    public List<SaveFrequencyBean> weekList = new ArrayList<>();

    public List<SaveFrequencyBean> monthList = new ArrayList<>();

    /**
     * Filled from the saved JSON by restoreSavedFrequencies. saveAndFinish serializes it again,
     * and it is also stored under "before_save_notify".
     */
    public List<SaveFrequencyBean> selectedList = new ArrayList<>();

    @BindView(R.id.native_container)
    public FrameLayout container;

    /**
     * Hidden at the end of initView and again when the close button is clicked; the close click
     * also stores isShowFocusNavAd as false.
     */
    @BindView(R.id.rl_native_container)
    public RelativeLayout rl_native_container;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;

    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    @BindView(R.id.lv_light)
    public LightningView lv_light;

    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;

    @Override
    public int getLayout() {
        return R.layout.activity_focus;
    }

    /**
     * Initial setup. The week and month lists and the wheels must exist before the restore step,
     * and the switch state must be set before its callback is registered.
     */
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // selectedList is still empty at this point, so this first write always stores "[]". The
        // restored list is stored again at the end of restoreSavedFrequencies.
        SPUtils.getInstance().put("before_save_notify", new Gson().toJson(selectedList));
        // Each week name gets index i, so the first name has index 0.
        for (int i = 0; i < weeks.length; i++) {
            weekList.add(new SaveFrequencyBean("week", weeks[i], false, i));
        }
        // Creates 28 day entries whose child text runs from "1" to "28" and whose index runs from
        // 0 to 27.
        for (int i = 0; i < 28; i++) {
            monthList.add(new SaveFrequencyBean("month", String.valueOf(i + 1), false, i));
        }

        // 初始化滚轮
        initWheelViews();

        // 周期滚轮
        periodList.addAll(Arrays.asList(frequencyPeriod));

        new ParticleSmasher(this);

        // 恢复上次保存的时间或者其他频率设置
        amPmIndex = FrequencySpUtils.getTypePosition();
        // Restores the wheel positions and the selected frequencies, and marks the matching week
        // and month entries as selected.
        restoreSavedFrequencies();
        // The switch is set before setOnCheckedChangeCallback is attached below, so restoring a
        // saved "stay_focus" of true never opens the notice dialog.
        if(SpUtils.getBoolean("stay_focus",false)){
            sb_shock.setChecked(
                    true,
                    false,
                    false
            );
        }else{
            sb_shock.setChecked(
                    false,
                    false,
                    false
            );
        }
        // Turning the switch on opens the notice dialog only if "stay_focus" is still false. That
        // dialog writes true only when tv_i_know is tapped, so closing it with Back or an outside
        // tap leaves the switch on while the flag stays false. Turning the switch off clears the
        // flag at once.
        sb_shock.setOnCheckedChangeCallback(new SwitchButton.OnCheckedChangeCallback() {
            @Override
            public void onCheckedChanged(boolean checked, SwitchButton view) {
                if(checked){
                    if(!SpUtils.getBoolean("stay_focus",false)){
                        showStopNoticeDialog();
                    }
                }else{
                    SpUtils.putBoolean("stay_focus",false);
                }
            }
        });
        rl_native_container.setVisibility(View.GONE);
    }

    // 取出保存的提醒频率，让滚轮选中并选中列表的item
    public final void restoreSavedFrequencies() {
        // With no saved JSON nothing is restored, and the wheels keep hour 0 and minute 5.
        if (TextUtils.isEmpty(FrequencySpUtils.getFrequencyJson())) {
            return;
        }
        // The anonymous TypeToken subclass keeps the generic element type so Gson can build a
        // List<SaveFrequencyBean>.
        List<SaveFrequencyBean> savedFrequencyList = new Gson().fromJson(FrequencySpUtils.getFrequencyJson(), new TypeToken<List<SaveFrequencyBean>>() {
        }.getType());
        // Gson returns null for JSON text that is the literal null, so this check stops before
        // anything is added.
        if (savedFrequencyList == null) {
            return;
        }
        // Appends to selectedList, which is still empty on the first call from initView.
        selectedList.addAll(savedFrequencyList);
        // 滚轮的选中
        wheelHourView.setSelectedItemPosition(FrequencySpUtils.getHourPosition());
        wheelMinuteView.setSelectedItemPosition(FrequencySpUtils.getMinutePosition());
        wheelTypeView.setSelectedItemPosition(FrequencySpUtils.getTypePosition());

        if (savedFrequencyList.size() == 0) {
            return;
        }
        StringBuilder labelBuilder = new StringBuilder();
        for (SaveFrequencyBean bean : savedFrequencyList) {
            switch (bean.type) {
                case "everyday":
                    labelBuilder.append(bean.child);
                    break;
                case "week":
                    // Marks the matching weekList entry as selected.
                    weekList.get(weekList.indexOf(bean)).isSelect = true;
                    labelBuilder.append(bean.child.substring(1));
                    break;
                case "month":
                    monthList.get(monthList.indexOf(bean)).isSelect = true;
                    labelBuilder.append(bean.child).append(getString(R.string.day));
                    break;
                default:
                    // An unknown type skips the comma below through continue, so only everyday,
                    // week and month entries are counted.
                    continue;
            }
            labelBuilder.append(",");
        }
        // This second write stores the restored list, after the empty one stored at the start of
        // initView.
        SPUtils.getInstance().put("before_save_notify", new Gson().toJson(selectedList));
    }


    // 滚轮初始化
    public final void initWheelViews() {
        // Gives the hour wheel the values 0, 1, 2 and 3.
        for (int i = 0; i < 4; i++) {
            hourList.add(i);
        }
        for (int i = 0; i < 60; i++) {
            // Zero-pads single digits, so 7 becomes "07" while 12 stays "12".
            if (i < 10) {
                minuteList.add("0" + i);
            } else {
                minuteList.add(String.valueOf(i));
            }
        }
        wheelHourView.setTypeface(App.typeface);
        wheelHourView.setData(hourList);
        wheelMinuteView.setTypeface(App.typeface);
        wheelMinuteView.setData(minuteList);

        wheelTypeView.setTypeface(App.typeface);
        amPmList.addAll(Arrays.asList(amPm));
        wheelTypeView.setData(amPmList);
        // Only stores the position; the value is persisted later by saveAndFinish.
        wheelTypeView.setOnItemSelectedListener((view, data, position) -> {
            amPmIndex = position;
        });
        // 设置时 分滚轮的监听
        wheelHourView.setOnItemSelectedListener((view, data, position) -> {
            hour = position;
            tv_end_time.setText(hour + getResources().getString(R.string.hour) + minute + getResources().getString(R.string.minute_finish));
        });
        wheelMinuteView.setOnItemSelectedListener((view, data, position) -> {
            minute = position;
            tv_end_time.setText(hour + getResources().getString(R.string.hour) + minute + getResources().getString(R.string.minute_finish));
        });

        // Sets the defaults, 0 hours and 5 minutes, after setData so that the positions exist.
        wheelHourView.setSelectedItemPosition(hour);
        wheelMinuteView.setSelectedItemPosition(minute);
    }

    /**
     * Closes this screen whenever the returned result code is 101. The request code, which both
     * launch paths set to 0, is not checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==101){
            finish();
        }
    }

    // 保存并finish
    public final void saveAndFinish() {
        FrequencySpUtils.setTypePosition(amPmIndex);
        FrequencySpUtils.setHourPosition(hour);
        FrequencySpUtils.setMinutePosition(minute);
        FrequencySpUtils.setFrequencyJson(new Gson().toJson(selectedList));

        // 提醒
        FocusNotifier.updateReminder(this);
        finish();
    }

    /**
     * Dispatches the five bound click targets, each wired through FocusActivity_ViewBinding.
     */
    @OnClick({R.id.tvPageBack, R.id.tvSaveFrequency, R.id.rl_focus_label, R.id.rl_music, R.id.iv_close_ad})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_ad:
                SpUtils.putBoolean("isShowFocusNavAd",false);
                rl_native_container.setVisibility(View.GONE);
                break;
            case R.id.tvPageBack:
                finish();
                break;
            case R.id.rl_focus_label:
                showLabelDialog();
                break;
            case R.id.rl_music:
                // Returns without starting anything if MusicActivity is already on top, so a
                // repeated tap does not stack a second copy.
                if (ActivityUtils.getTopActivity() instanceof MusicActivity) {
                    return;
                }
                startActivity(new Intent(FocusActivity.this, MusicActivity.class));
                break;
            case R.id.tvSaveFrequency:
                // Enforces a minimum of 5 minutes. Hour 0 with minute 4 shows a toast and returns,
                // while hour 1 with minute 0 passes because the minute check runs only when hour
                // is 0.
                if (hour == 0) {
                    if (minute < 5) {
                        ToastUtils.showShort(getResources().getString(R.string.focus_time_need));
                        return;
                    }
                }
                // In stay-focus mode, the launch waits for the tap on tv_i_know in the countdown
                // dialog; otherwise it happens here.
                if(SpUtils.getBoolean("stay_focus",false)){
                    showStayFocusDialog();
                }else {
                    if (ActivityUtils.getTopActivity() instanceof FocusDetailActivity) {
                        return;
                    }
                    DateUtils.trackEvent(activity, "035_.1.1.0_function6");
                    Intent focusDetail = new Intent(FocusActivity.this, FocusDetailActivity.class);
                    focusDetail.putExtra("type", labelIndex);
                    focusDetail.putExtra("hour", hour);
                    focusDetail.putExtra("minute", minute);
                    // Uses request code 0; onActivityResult reacts only to the result code.
                    startActivityForResult(focusDetail, 0);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                // Android delivers empty result arrays when a permission request is cancelled, so
                // the length check comes before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveAndFinish();
                } else {
                    Toast.makeText(this, "请允许该权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Builds a new list of six labels each time it opens and marks the one at labelIndex as
     * selected. The adapter gets a FocusLabelListener holding this activity and the layer, and the
     * iv_sure button then shows the label chosen at labelIndex.
     */
    public final void showLabelDialog() {
        AnyLayer.with(this)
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
                    RecyclerView rcLabels = layer.getView(R.id.rc_labels);
                    List<LabelInfo> labelInfoList = new ArrayList<>();
                    // i runs from 0 to 5, so the final else branch builds only the meditation
                    // label, at index 5.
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
                        labelInfoList.add(labelInfo);
                    }
                    LabelAdapter labelAdapter = new LabelAdapter(this, labelInfoList, new FocusLabelListener(this, layer));
                    // Two columns lay the six labels out as three rows.
                    rcLabels.setLayoutManager(new GridLayoutManager(this, 2));
                    rcLabels.setAdapter(labelAdapter);
                })
                .onClick(R.id.iv_sure, (layer, v) -> {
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
                }).show();
    }

    /**
     * Created again each time showStayFocusDialog binds its view, and cancelled when that dialog
     * closes.
     */
    public FocusCountdownTimer durationCountDown;

    // 保持专注提示弹窗，倒计时后点击进入详情页
    public final void showStayFocusDialog(){
        AnyLayer.with(this)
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
                        // Closing the dialog by any route stops the countdown, so it cannot start
                        // the session after the dialog was closed by Back or an outside tap.
                        durationCountDown.cancel();
                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                    }
                })
                .bindData(layer -> {
                    TextView tv_i_know = layer.getView(R.id.tv_i_know);
                    // Counts down a total of 6000 ms in 1000 ms ticks and receives tv_i_know and
                    // the layer.
                    durationCountDown = new FocusCountdownTimer(this,6000,1000,tv_i_know,layer);
                    durationCountDown.start();
                })
                .onClickToDismiss(R.id.tv_i_know,(dialog,view) -> {
                    // Does not start a second FocusDetailActivity if one is already on top.
                    if (ActivityUtils.getTopActivity() instanceof FocusDetailActivity) {
                        return;
                    }
                    DateUtils.trackEvent(activity, "035_.1.1.0_function6");
                    Intent focusDetail = new Intent(FocusActivity.this, FocusDetailActivity.class);
                    focusDetail.putExtra("type", labelIndex);
                    focusDetail.putExtra("hour", hour);
                    focusDetail.putExtra("minute", minute);
                    startActivityForResult(focusDetail, 0);
                })
                .show();
    }

    //保持专注弹窗
    public final void showStopNoticeDialog(){
        AnyLayer.with(this)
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
                .onClickToDismiss(R.id.tv_i_know,(dialog, view) -> {
                    SpUtils.putBoolean("stay_focus",true);
                })
                .show();
    }


    /**
     * Runs on every return to this screen, including after MusicActivity, so the music title shows
     * the current choice. A null result leaves the previous text in place.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeBanner attentionMuiscBanner = DateUtils.getCurrentMusic();
        if (attentionMuiscBanner != null) {
            tv_focus_music.setText(attentionMuiscBanner.getTitle());
        }
    }
}
