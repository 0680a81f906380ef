/*
 * Runs one timed focus session. initView turns the hour and minute intent extras into a countdown
 * and starts a one-second Handler loop that updates the remaining and elapsed labels. The session
 * ends in one of two ways: the countdown reaches zero, or the user drags the slide label up far
 * enough after at least five minutes. Either way, saveRecord merges the elapsed hours and minutes
 * into today's HistoryInfo row as a JSON list of NormalBean, and showShareDialog opens. While the
 * "stay_focus" preference is on, tilting the phone opens a dialog that can end the session without
 * saving. The circle view floats up and down the whole time.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.HomeBanner;
import com.vr9.cv62.tvl.bean.NormalBean;
import com.vr9.cv62.tvl.bean.UpdateData;
import com.vr9.cv62.tvl.bean.UpdateEvent;
import com.vr9.cv62.tvl.view.VoisePlayingIcon;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import app.common.core.base.util.FocusState;
import app.ui.listeners.SaveImageListener;
import app.ui.listeners.ShareImageListener;
import lib.app.core.base.util.AppConfig;
import app.util.DateUtils;
import app.util.SpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class FocusDetailActivity extends BaseActivity implements SensorEventListener {

    @BindView(R.id.iv_focus_status)
    ImageView iv_focus_status;
    @BindView(R.id.tv_focus_status)
    TextView tv_focus_status;
    @BindView(R.id.tv_focus_current_time)
    TextView tv_focus_current_time;
    @BindView(R.id.tv_focus_end_time)
    TextView tv_focus_end_time;
    @BindView(R.id.csl_circle_time)
    ConstraintLayout csl_circle_time;
    @BindView(R.id.fl_slide_up)
    FrameLayout fl_slide_up;
    @BindView(R.id.tv_slide_up)
    TextView tv_slide_up;
    @BindView(R.id.tv_home_music)
    TextView tv_home_music;
    @BindView(R.id.iv_home_bg)
    ImageView iv_home_bg;
    @BindView(R.id.sl_music)
    VoisePlayingIcon sl_music;


    /**
     * Selects the label and icon in initView: 0 work, 1 study, 2 disable phone, 3 exercise, 4
     * brush question, and any other value meditation. saveRecord also uses it as the key when
     * merging into existing entries.
     */
    private int focusType = 0;
    /**
     * Seconds still to go, decremented once per tick. It starts at hour * 3600 + minute * 60, so 1
     * h 30 min gives 5400.
     */
    private long leftTime = 0;

    /**
     * The requested duration from the intent extras, used only to compute leftTime.
     */
    private int hour = 0;
    private int minute = 0;

    /**
     * Seconds counted by timer ticks rather than by the wall clock. The recorded hours and minutes
     * and the share dialog text are both derived from it.
     */
    private long elapsedTime = 0;
    /**
     * Wall-clock milliseconds at session start, stored as the start time of any new NormalBean.
     */
    private long startTime = 0;


    /**
     * Y positions in fl_slide_up's own coordinates. lastY keeps the moveY of the previous
     * ACTION_UP, so a release with no new move is ignored.
     */
    private float downY;
    private float moveY;
    private float lastY;

    private int lastX;
    /**
     * Raw screen Y of the previous touch event; the difference from the current raw Y drives the
     * label's translation.
     */
    private int lastRawY;
    private int dragOffset;

    /**
     * Both values are measured after layout through a post in initView, and stay 0 until that
     * runs.
     */
    private int viewTop = 0;
    private int centerY = 0;

    /**
     * Cleared when the share dialog opens or the finish dialog is confirmed. onSensorChanged opens
     * the finish dialog only while this is true.
     */
    private boolean focusActive = true;

    private Handler handler = new Handler();
    /**
     * Set while the finish dialog is up, so repeated sensor events cannot stack further copies;
     * the dismiss listener clears it.
     */
    private boolean finishShown;
    private SensorManager sensorManager;
    private Sensor motionSensor;

    public Bitmap shareBitmap = null;
    public int shareMode = 0;
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public String imagePath = "";

    private AnyLayer finishLayer;

    /**
     * One run per second. It reposts itself before checking leftTime, so the final branch has to
     * remove the callback or it would keep ticking.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            leftTime--;
            elapsedTime++;

            Log.e("2101", "leftTime=" + leftTime);
            handler.postDelayed(this, 1 * 1000);


            // The remaining label is not updated on the final tick, so it keeps showing the last
            // positive value.
            if (leftTime > 0) {
                tv_focus_end_time.setText(formatRemaining(leftTime));

            } else {
                // Session finished. Hours and minutes come from elapsedTime and leftover seconds
                // are dropped: 5400 s gives 1 h and 90 - 60 = 30 min.
                FocusState.isFocusing = false;
                sl_music.stop();
                // Posts UpdateEvent(true) only while AppConfig.musicPlaying is set, the opposite
                // condition from the post in initView.
                if(AppConfig.musicPlaying){
                    EventBus.getDefault().post(new UpdateEvent(true));
                }
                int hour = (int) (elapsedTime / 3600);
                int minute = (int) (elapsedTime / 60 - hour * 60);
                saveRecord(hour, minute);
                showShareDialog(hour, minute);

                if (handler != null) {
                    handler.removeCallbacks(timerRunnable);
                }
                EventBus.getDefault().post(new UpdateData(true));
            }

            // The elapsed label updates on every tick, including the final one.
            tv_focus_current_time.setText(formatElapsed(elapsedTime));
        }
    };


    @Override
    public int getLayout() {
        return R.layout.activity_focus_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Extras default to 0. If hour and minute are both 0, leftTime starts at 0, the first tick
        // makes it -1, and the session ends at once with 0 h 0 min recorded.
        focusType = getIntent().getIntExtra("type", 0);
        hour = getIntent().getIntExtra("hour", 0);
        minute = getIntent().getIntExtra("minute", 0);


        sl_music.start();
        FocusState.isFocusing = true;

        // The swipe-back gesture is disabled and onKeyDown swallows Back, so the screen closes
        // only through its dialogs.
        getSwipeBackLayout().setEnableGesture(false);
        if(!AppConfig.musicPlaying){
            EventBus.getDefault().post(new UpdateEvent(true));
        }

        bindSlideListener();


        // Computed in int arithmetic, then widened to long. For example, 2 h 15 min gives 7200 +
        // 900 = 8100.
        leftTime = hour * 60 * 60 + minute * 60;

        if (focusType == 0) {
            tv_focus_status.setText(getResources().getString(R.string.focus_work));
            iv_focus_status.setImageResource(R.mipmap.icon_meditation_s);
        } else if (focusType == 1) {
            tv_focus_status.setText(getResources().getString(R.string.study));
            iv_focus_status.setImageResource(R.mipmap.icon_study_s);
        } else if (focusType == 2) {
            tv_focus_status.setText(getResources().getString(R.string.disable_phone));
            iv_focus_status.setImageResource(R.mipmap.icon_disabel_phone_s);
        } else if (focusType == 3) {
            tv_focus_status.setText(getResources().getString(R.string.exercise));
            iv_focus_status.setImageResource(R.mipmap.icon_exercise_s);
        } else if (focusType == 4) {
            tv_focus_status.setText(getResources().getString(R.string.brush_question));
            iv_focus_status.setImageResource(R.mipmap.icon_brush_question_s);
        } else {
            tv_focus_status.setText(getResources().getString(R.string.meditation));
            iv_focus_status.setImageResource(R.mipmap.icon_label_meditation_s);
        }

        // Taken before the first tick is posted.
        startTime = System.currentTimeMillis();


        // post rather than postDelayed, so the first tick runs on the next pass of the message
        // loop and elapsedTime reaches 1 at once, not after a second.
        handler.post(timerRunnable);

        // Started through post so the view is laid out before its translation is read.
        csl_circle_time.post(new Runnable() {
            @Override
            public void run() {
                startFloatDown();
            }
        });

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The orientation sensor is chosen only when a magnetic field sensor exists; otherwise
        // motionSensor stays null.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            motionSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }


        // Waits for layout so getTop is valid. centerY is half the screen height minus the status
        // bar: 1920 and 60 give 930.
        tv_slide_up.post(() -> {
            centerY = ((ScreenUtils.getScreenHeight()) - ImmersionBar.getStatusBarHeight(this)) / 2;
            viewTop = tv_slide_up.getTop();
        });
    }


    /**
     * Adds the ending suffix to formatElapsed, for example 5400 gives "01:30:00 后结束".
     */
    public String formatRemaining(Long seconds) {
        return formatElapsed(seconds) + " 后结束";
    }

    /**
     * Adds one session to today's record. If no row exists for today's date, it inserts a new
     * HistoryInfo with a one-element list; otherwise it updates the first matching row.
     */
    private void saveRecord(int hour, int minute) {

        List<NormalBean> normalBeanList = new ArrayList<>();

        NormalBean normalBean = new NormalBean();

        // Matches rows by today's date string from DateUtils.formatDate; passing true asks LitePal
        // to load associations eagerly.
        List<HistoryInfo> allInfo = LitePal.where("time=?",
                DateUtils.formatDate(System.currentTimeMillis())).find(HistoryInfo.class, true);

        if (allInfo.size() == 0) {// 当前日期没有任何记录


            normalBean.setType(focusType);
            normalBean.setStartTime(startTime);
            normalBean.setEndTime(System.currentTimeMillis());
            normalBean.setHour(hour);
            normalBean.setMinute(minute);
            normalBeanList.add(normalBean);


            // A new row always gets type 0 here, whatever focusType is.
            HistoryInfo historyInfo = new HistoryInfo();
            historyInfo.setTime(DateUtils.formatDate(System.currentTimeMillis()));
            historyInfo.setType(0);

            if (TextUtils.isEmpty(historyInfo.getFocusString())) {

                String listString = new Gson().toJson(normalBeanList, new TypeToken<List<NormalBean>>() {
                }.getType());
                historyInfo.setFocusString(listString);

            } else {
                List<NormalBean> list = new Gson().fromJson(historyInfo.getFocusString(), new TypeToken<List<NormalBean>>() {
                }.getType());
                list.addAll(normalBeanList);
                String listString = new Gson().toJson(list, new TypeToken<List<NormalBean>>() {
                }.getType());
                historyInfo.setFocusString(listString);
            }

            // save inserts the new row; the else branch uses updateAll instead.
            historyInfo.save();

        } else {
            // If several rows share today's date, only the first is read.
            HistoryInfo historyInfo = allInfo.get(0);

            String listString;

            if (TextUtils.isEmpty(historyInfo.getFocusString())) {
                normalBean.setType(focusType);
                normalBean.setStartTime(startTime);
                normalBean.setEndTime(System.currentTimeMillis());
                normalBean.setHour(hour);
                normalBean.setMinute(minute);
                normalBeanList.add(normalBean);

                listString = new Gson().toJson(normalBeanList, new TypeToken<List<NormalBean>>() {
                }.getType());
            } else {
                List<NormalBean> list = new Gson().fromJson(historyInfo.getFocusString(), new TypeToken<List<NormalBean>>() {
                }.getType());


                // Every entry with the same type gets this session's hours and minutes added.
                // Minutes are not carried into hours, so 40 + 30 is stored as 70, and the existing
                // start and end times stay unchanged.
                boolean contains = false;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getType() == focusType) {
                        contains = true;
                        list.get(i).setHour(list.get(i).getHour() + hour);
                        list.get(i).setMinute(list.get(i).getMinute() + minute);
                    }
                }


                // No entry of this type exists yet, so a full new bean is appended.
                if (!contains) {
                    normalBean.setType(focusType);
                    normalBean.setStartTime(startTime);
                    normalBean.setEndTime(System.currentTimeMillis());
                    normalBean.setHour(hour);
                    normalBean.setMinute(minute);
                    normalBeanList.add(normalBean);
                    list.addAll(normalBeanList);

                }

                listString = new Gson().toJson(list, new TypeToken<List<NormalBean>>() {
                }.getType());
            }

            historyInfo.setFocusString(listString);


            // Writes the new focus string to every row whose time equals today's date.
            historyInfo.updateAll("time=?",historyInfo.getTime());
        }


    }


    /**
     * Splits seconds into h:mm:ss with two-digit padding: 3725 gives 1 h, 62 - 60 = 2 min, 3725 -
     * 3600 - 120 = 5 s, so "01:02:05". Hours of 100 or more show three digits.
     */
    public String formatElapsed(Long seconds) {
        long hour = seconds / 3600;
        long minute = seconds / 60 - hour * 60;
        long second = seconds - hour * 3600 - minute * 60;


        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);
        String secondStr = String.valueOf(second);

        if (hourStr.length() == 1) {
            hourStr = "0" + hourStr;
        }
        if (minuteStr.length() == 1) {
            minuteStr = "0" + minuteStr;
        }
        if (secondStr.length() == 1) {
            secondStr = "0" + secondStr;
        }
        return hourStr + ":" + minuteStr + ":" + secondStr;
    }


    @SuppressLint("ClickableViewAccessibility")
    private void bindSlideListener() {
        // The label follows the finger and fades as it rises. On release, an upward drag of more
        // than 200 px ends the session, or warns if it is under five minutes.
        fl_slide_up.setOnTouchListener((v, event) -> {

            int y = (int) event.getRawY();
            int x = (int) event.getRawX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveY = event.getY();
                    // lastRawY is set at the end of every event, including ACTION_DOWN, so the
                    // first move is measured from the touch point and later moves add up.
                    dragOffset = y - lastRawY;
                    tv_slide_up.setTranslationY((int) (tv_slide_up.getTranslationY() + dragOffset));

                    // Fades as the finger rises. With downY 100, moveY 40, viewTop 1500 and
                    // centerY 930, the result is 1 - 60 / (100 + 570) ≈ 0.91.
                    tv_slide_up.setAlpha(1 - ((downY - moveY) / (downY + (viewTop - centerY))));
                    break;
                case MotionEvent.ACTION_UP:
                    if (moveY - downY > 0) {
                        if (Math.abs(moveY - downY) > 25) {

                        } else {
                            if (moveY - downY < 0) {
                                Math.abs(moveY - downY);
                            }
                        }
                    }
                    // Skips releases whose moveY equals the previous release's, such as a tap with
                    // no ACTION_MOVE since then.
                    if (moveY != lastY) {

                        if (downY - moveY > 200) {//上滑结束
                            Log.e("2101", "上滑结束");

                            int hour = (int) (elapsedTime / 3600);
                            int minute = (int) (elapsedTime / 60 - hour * 60);

                            // Under five minutes only shows the notice; the timer keeps running
                            // and nothing is saved.
                            if (hour == 0 && minute < 5) {
                                showStopNotice();
                            } else {
                                // The timer is stopped before saving, so elapsedTime cannot change
                                // while the record and the dialog are built.
                                if (handler != null) {
                                    handler.removeCallbacks(timerRunnable);
                                }
                                FocusState.isFocusing = false;
                                sl_music.stop();

                                saveRecord(hour, minute);
                                EventBus.getDefault().post(new UpdateData(true));
                                if(AppConfig.musicPlaying){
                                    EventBus.getDefault().post(new UpdateEvent(true));
                                }
                                showShareDialog(hour, minute);
                            }

                        }

                        // Snaps the label back after any release that moved, including one that
                        // ended the session.
                        tv_slide_up.setTranslationY(0);
                        tv_slide_up.setAlpha(1);

                    }
                    Log.e("1904", "mCurPosY: " + moveY + " , mPosY: " + downY + " , mPosY: " + lastY);
                    lastY = moveY;

                    break;
                default:
                    break;
            }
            lastX = x;
            lastRawY = y;
            // Returning true consumes every event so the whole gesture keeps arriving here.
            return true;
        });
    }


    /**
     * Builds the result card that the save and share buttons work on. Touch outside and Back
     * cannot dismiss it; only the close icon does.
     */
    private void showShareDialog(int hour, int minute) {

        // Stops tilt detection so the finish dialog cannot open on top of the share dialog, also
        // after onResume registers the listener again.
        sensorManager.unregisterListener(this);
        focusActive = false;

        AnyLayer.with(this).contentView(R.layout.dialog_focus_share).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundColorInt(getResources().getColor(R.color.dialog_bg)).gravity(Gravity.CENTER).defaultContentAnimDuration(1000).contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createAlphaOutAnim(target);
            }
        }).bindData(layer -> {
            ConstraintLayout shareCenter = layer.getView(R.id.csl_share_center);
            ImageView shareBg = layer.getView(R.id.iv_share_bg);
            TextView focusTime = layer.getView(R.id.tv_focus_time);
            TextView save = layer.getView(R.id.tv_save);
            TextView share = layer.getView(R.id.tv_share);
            shareBg.setImageResource(DateUtils.getCurrentMusic().getResSrc());
            String focusTimeText = "";
            // With hour 0 the text reads the prefix plus "25min"; otherwise, for example,
            // "1h30min".
            if (hour == 0) {
                focusTimeText = getResources().getString(R.string.time_of_focus) + minute + "min";
            } else {
                focusTimeText = getResources().getString(R.string.time_of_focus) + hour + "h" + minute + "min";
            }
            focusTime.setText(focusTimeText);

            // Both listeners receive the card view shareCenter, not the whole dialog.
            save.setOnClickListener(new SaveImageListener(FocusDetailActivity.this, shareCenter));
            share.setOnClickListener(new ShareImageListener(FocusDetailActivity.this, shareCenter));

        }).onClickToDismiss(R.id.iv_share_close, (layer, v) -> {
            // Returns result code 101 to the caller, posts UpdateEvent(false), then closes the
            // screen.
            setResult(101);
            EventBus.getDefault().post(new UpdateEvent(false));

            finish();
        }).show();
    }


    /**
     * Moves from +25 px to -25 px around the current translationY over 2 s, and on end starts
     * startFloatDown. The two keep alternating until the view stops animating. A view animation
     * does not change getTranslationY, so both directions use the same base.
     */
    private void startFloatUp() {
        Animation translateAnimation = new TranslateAnimation(0, 0,
                csl_circle_time.getTranslationY() + 25,
                csl_circle_time.getTranslationY() - 25);
        translateAnimation.setDuration(2000);

        //启用动画保留模式，中断会恢复
        translateAnimation.setFillEnabled(true);
        //设置保留动画模式，中断不会恢复
        translateAnimation.setFillAfter(true);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startFloatDown();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (csl_circle_time != null) {
            csl_circle_time.startAnimation(translateAnimation);
        }
    }


    /**
     * Mirror of startFloatUp, from -25 px to +25 px. Its end listener starts the upward move.
     */
    private void startFloatDown() {
        Animation translateAnimation = new TranslateAnimation(0, 0,
                csl_circle_time.getTranslationY() - 25,
                csl_circle_time.getTranslationY() + 25);
        translateAnimation.setDuration(2000);

        //启用动画保留模式，中断会恢复
        translateAnimation.setFillEnabled(true);
        //设置保留动画模式，中断不会恢复
        translateAnimation.setFillAfter(true);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startFloatUp();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        if (csl_circle_time != null) {
            csl_circle_time.startAnimation(translateAnimation);
        }
    }


    private void showStopNotice() {


        AnyLayer.with(this).contentView(R.layout.dialog_stop_notice).cancelableOnTouchOutside(true).cancelableOnClickKeyBack(true).backgroundColorInt(getResources().getColor(R.color.dialog_bg)).gravity(Gravity.CENTER).defaultContentAnimDuration(1000).contentAnim(new LayerManager.IAnim() {
            @Override
            public Animator inAnim(View target) {
                return AnimHelper.createAlphaInAnim(target);
            }

            @Override
            public Animator outAnim(View target) {
                return AnimHelper.createAlphaOutAnim(target);
            }
        }).bindData(layer -> {
            TextView title = layer.getView(R.id.tv_dialog_title);
            TextView tip = layer.getView(R.id.tv_dialog_tip);
            title.setText(getResources().getString(R.string.finish_focus));
            tip.setText(getResources().getString(R.string.finish_focus_error));

        }).onClickToDismiss(R.id.tv_i_know, (layer, v) -> {
            EventBus.getDefault().post(new UpdateEvent(false));
            finish();
        }).show();

    }


    private void showFinishDialog() {
        if (finishShown) {
            return;
        }
        finishShown = true;
        Log.e("afdsfas", "aaa");

        finishLayer = AnyLayer.with(this).contentView(R.layout.dialog_finish_focus);
        finishLayer.cancelableOnTouchOutside(true).
                cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg)).gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000).onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
            @Override
            public void onDismissing(AnyLayer layer) {

            }

            @Override
            public void onDismissed(AnyLayer layer) {
                // Cleared once fully dismissed, so a later tilt can open the dialog again.
                finishShown = false;
            }
        })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                }).onClick(R.id.tv_i_know, (layer, v) -> {
            layer.dismiss();
            focusActive = false;
            EventBus.getDefault().post(new UpdateEvent(false));
            finish();
        }).onClickToDismiss(R.id.tv_continue_focus).show();
    }

    /**
     * Stops the tick loop and the sensor, and clears the global focusing flag however the screen
     * closes.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        leftTime = 0;
        FocusState.isFocusing = false;

        if (handler != null) {
            handler.removeCallbacks(timerRunnable);
        }
        sensorManager.unregisterListener(this);
    }


    @OnClick({R.id.csl_music})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.csl_music) {

            // Opens MusicActivity only when the top activity is not already a MusicActivity.
            if(ActivityUtils.getTopActivity() instanceof MusicActivity){

            }else{
                MusicActivity.startActivity(this,true);
            }


        }
    }

    /**
     * Refreshes the music title and background on every resume, such as after returning from
     * MusicActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeBanner banner = DateUtils.getCurrentMusic();
        if (banner != null) {
            tv_home_music.setText(banner.getTitle());
            iv_home_bg.setImageResource(banner.getResSrc());


        }
        // Registered on every resume; onDestroy and showShareDialog unregister it.
        sensorManager.registerListener(this, motionSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }


    /**
     * Does anything only when the "stay_focus" preference is true, defaulting to false.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (SpUtils.getBoolean("stay_focus",false)) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            Log.e("2101", "x: " + x + " ,y: " + y + " ,z: " + z);

            if (focusActive) {
                // For the orientation sensor, values[1] and values[2] are pitch and roll in
                // degrees, so tilting past 5 either way (pitch 12, say) opens the finish dialog.
                // Events keep coming, so finishShown is what stops repeats.
                if (Math.abs(y) > 5 || Math.abs(z) > 5) {

                    showFinishDialog();
                }
            }
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    /**
     * Back is consumed and does nothing. Every other key returns false without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }


    /**
     * Handles the storage permission result by saving or sharing shareBitmap according to
     * shareMode. This class assigns neither field beyond its default, 0 and null, and with mode 0
     * neither branch runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only when the first requested permission is WRITE_EXTERNAL_STORAGE, and reads
        // only the first grant result.
        if (permissions.length <= 0 || !permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (shareMode == 1) {
                if (shareBitmap == null) {
                    return;
                }
                try {
                    // The file is named by the current milliseconds. The scan broadcast makes the
                    // saved image visible to the media store.
                    String fileName = System.currentTimeMillis() + ".png";
                    DateUtils.saveBitmap(shareBitmap, fileName, FocusDetailActivity.this);
                    File file = new File(DateUtils.getSavePath(FocusDetailActivity.this) + fileName);
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(file));
                    sendBroadcast(intent);
                    Toast.makeText(FocusDetailActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                // Mode 2 saves the image the same way and hands it to a system share chooser.
                if (shareMode == 2) {
                    try {
                        String fileName = System.currentTimeMillis() + ".png";
                        DateUtils.saveBitmap(shareBitmap, fileName, FocusDetailActivity.this);
                        File file = new File(DateUtils.getSavePath(FocusDetailActivity.this) + fileName);
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setAction(Intent.ACTION_SEND);//设置分享行为
                        Uri uri;
                        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //android 7.0适配
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), fileName, null));
                        } else {
                            uri = Uri.fromFile(new File(file.getPath()));
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri);//分享内容
                        intent.setType("image/*");//分享类型
                        startActivity(Intent.createChooser(intent, "分享到："));//目标应用选择对话框的标题
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        } else {
            // Permission denied: only a toast, and nothing is saved.
            Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
        }
    }


}
