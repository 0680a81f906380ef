/*
 * Runs a sleep session screen: it reads the alarm time, snooze length, stop timer, alarm switch
 * and ring sound from the launching intent, then drives everything from a one-second tick posted
 * on a Handler. updateAlarmTime turns the alarm hour and minute into remainingSeconds, which the
 * tick counts down; at exactly zero the looping ring sound starts and the snooze button appears.
 * The tick also adds to playedSeconds, which an upward slide on fl_slide_up reads to decide
 * whether a sleep record is saved. remainingSeconds, endHour and endMinute are shared by the tick,
 * the snooze click and the ring-time dialog, and each of the latter two calls updateAlarmTime
 * after changing the alarm time.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HomeBanner;
import com.vr9.cv62.tvl.bean.SleepInfo;
import com.vr9.cv62.tvl.bean.UpdateData;
import com.vr9.cv62.tvl.bean.UpdateEvent;
import com.vr9.cv62.tvl.view.VoisePlayingIcon;
import com.zyyoona7.wheel.WheelView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.gyf.immersionbar.ImmersionBar;
import lib.app.core.base.util.AppConfig;
import app.util.DateUtils;
import app.util.SpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Hands three result codes back to its caller: 101 after a slide-up that saved a record, 102 from
 * the ring-time dialog's tv_i_know with the alarm time as extras, and 103 from the stop notice's
 * button.
 */
public class SleepingActivity extends BaseActivity {

    @BindView(R.id.iv_circle_time)
    ImageView iv_circle_time;
    @BindView(R.id.tv_current_time)
    TextView tv_current_time;
    @BindView(R.id.tv_today)
    TextView tv_today;
    @BindView(R.id.csl_circle_time)
    ConstraintLayout csl_circle_time;
    @BindView(R.id.ll_ring_time)
    LinearLayout ll_ring_time;
    @BindView(R.id.sl_music)
    VoisePlayingIcon sl_music;
    @BindView(R.id.tv_ring_time)
    TextView tv_ring_time;
    @BindView(R.id.tv_more_sleep)
    TextView tv_more_sleep;
    @BindView(R.id.remain_sleep_time)
    TextView remain_sleep_time;
    @BindView(R.id.tv_slide_up)
    TextView tv_slide_up;
    @BindView(R.id.fl_slide_up)
    FrameLayout fl_slide_up;
    @BindView(R.id.tv_home_music)
    TextView tv_home_music;

    /**
     * lastRawY holds the raw y of the previous touch event, so deltaY is the finger movement since
     * that event. tempHour and tempMinute hold the wheel picks until the dialog's confirm button
     * copies them into endHour and endMinute.
     */
    private int lastRawX, lastRawY, deltaY, endHour, endMinute, tempMinute, tempHour = 0;
    private int laterSeconds = 0, stopMinute = 0, laterMinute = 0;
    /**
     * startTime is the wall-clock millisecond the screen opened. remainingSeconds counts down to
     * the ring and keeps going below zero. stopTimerSeconds counts down the stop timer.
     */
    private long startTime = 0L, remainingSeconds = 0L, stopTimerSeconds = 0L;
    /**
     * These are y positions local to fl_slide_up. lastY keeps curY from the previous ACTION_UP so
     * that a tap with no move can be told apart.
     */
    private float downY, curY, lastY;
    private boolean alarmSwitch = false;
    private String musicPath = "";
    private MediaPlayer mediaPlayer;
    /**
     * Counted one per tick rather than taken from the clock, so it only advances while the tick
     * runs.
     */
    long playedSeconds = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_sleeping;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each missing int extra reads as 0 and the switch as false. A missing "path" leaves
        // musicPath null, which replaces its empty default.
        stopMinute = getIntent().getIntExtra("stop_minute", 0);
        endHour = getIntent().getIntExtra("end_hour", 0);
        endMinute = getIntent().getIntExtra("end_minute", 0);
        laterMinute = getIntent().getIntExtra("later_minute", 0);
        alarmSwitch = getIntent().getBooleanExtra("alarm_switch", false);
        musicPath = getIntent().getStringExtra("path");
        // The stop timer is kept in ticks. For example, a stop_minute of 30 gives 1800 one-second
        // ticks, and a stop_minute of 0 gives 0, which leaves the stop-timer branch of the tick
        // idle.
        stopTimerSeconds = stopMinute * 60;
        getSwipeBackLayout().setEnableGesture(false);
        sl_music.start();
        if (!AppConfig.musicPlaying) {
            EventBus.getDefault().post(new UpdateEvent(true));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, endHour);
        calendar.set(Calendar.MINUTE, endMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // With the alarm off, the circle stays invisible but keeps its space and the ring row is
        // removed. The countdown label shows a fixed text, because the tick writes the countdown
        // only when alarmSwitch is set.
        if (alarmSwitch) {
            iv_circle_time.setVisibility(View.VISIBLE);
            ll_ring_time.setVisibility(View.VISIBLE);
        } else {
            iv_circle_time.setVisibility(View.INVISIBLE);
            ll_ring_time.setVisibility(View.GONE);
            remain_sleep_time.setText(getResources().getString(R.string.sleeping));
        }
        initSlideUp();
        tv_current_time.setText(DateUtils.formatClock(System.currentTimeMillis()));
        tv_today.setText(DateUtils.getTodayText(System.currentTimeMillis()));
        // This must run before the tick is posted: post runs the tick without delay, and the
        // tick's first step decrements remainingSeconds.
        updateAlarmTime();
        startTime = System.currentTimeMillis();
        handler.post(tickRunnable);
        // Posted so the float animation reads csl_circle_time's translation after the view is
        // attached.
        csl_circle_time.post(new Runnable() {
            @Override
            public void run() {
                startFloatDownAnim();
            }
        });
        // getTop is only meaningful after layout, so both values are read in a post. Until then
        // slideUpTop and slideUpOffset stay 0. slideUpOffset is half the screen height less the
        // status bar.
        tv_slide_up.post(() -> {
            slideUpOffset = (ScreenUtils.getScreenHeight() - ImmersionBar.getStatusBarHeight(this)) / 2;
            slideUpTop = tv_slide_up.getTop();
        });
    }

    private int slideUpTop = 0, slideUpOffset = 0;

    @SuppressLint("ClickableViewAccessibility")
    private void initSlideUp() {

        // The listener sits on fl_slide_up while tv_slide_up is the view that moves. Because of
        // this, event.getY stays relative to the frame and does not shift with the translated
        // text.
        fl_slide_up.setOnTouchListener((v, event) -> {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    curY = event.getY();
                    // deltaY uses raw screen coordinates, and lastRawY is refreshed at the end of
                    // every event. The translation therefore builds up move by move and follows
                    // the finger.
                    deltaY = rawY - lastRawY;
                    int translationY = (int) (tv_slide_up.getTranslationY() + deltaY);
                    tv_slide_up.setTranslationY(translationY);
                    // Alpha falls as the finger rises. For example, with downY 800, slideUpTop 600
                    // and slideUpOffset 900, the divisor is 500, so a 250 px rise gives 1 -
                    // 250/500 = 0.5.
                    tv_slide_up.setAlpha(1 - (downY - curY) / Float.valueOf(downY + (slideUpTop - slideUpOffset)));
                    break;
                case MotionEvent.ACTION_UP:
                    if ((curY - downY > 0) && (Math.abs(curY - downY) > 25)) {

                    } else if ((curY - downY < 0)) {
                        float distance = Math.abs(curY - downY);
                    }

                    // curY changes only on ACTION_MOVE, so a tap with no move leaves curY equal to
                    // lastY and skips the finish check and the reset.
                    if (curY != lastY) {
                        // The slide counts only when the finger ended more than 200 px above where
                        // it went down. A shorter slide, or one going down, just springs back
                        // below.
                        if (downY - curY > 200) {
                            Log.e("2101", "上滑结束: " + deltaY);
                            // playedSeconds split into whole hours and leftover minutes: 5430 s
                            // gives 1 and 30. Under one counted hour the stop notice is shown and
                            // nothing is saved.
                            int hours = (int) (playedSeconds / 3600);
                            int minutes = (int) ((playedSeconds / 60) - hours * 60);
                            if (hours < 1) {
                                // The session keeps running behind this notice. Only its tv_i_know
                                // button ends the screen; closing it by an outside touch or by
                                // back leaves the tick going.
                                showStopNoticeDialog();
                            } else {
                                saveSleepInfo(hours, minutes);
                                // The player exists only after a ring has started, hence the null
                                // check.
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                }
                                if (handler != null) {
                                    handler.removeCallbacks(tickRunnable);
                                }
                                // Events and the 101 result are posted before finish. onDestroy
                                // then releases the player and removes the tick once more.
                                EventBus.getDefault().post(new UpdateData(true));
                                EventBus.getDefault().post(new UpdateEvent(false));
                                setResult(101);
                                finish();
                            }
                        }
                        // Reached on every counted release, so a slide that does not finish the
                        // screen puts the text back at its place, fully opaque.
                        tv_slide_up.setTranslationY(0);
                        tv_slide_up.setAlpha(1);
                    }
                    Log.e("1904", "mCurPosY: " + curY + " , mPosY: " + downY + " , mPosY: " + lastY);
                    lastY = curY;
                    break;
                default:
                    break;
            }
            // These are updated on every action, including ACTION_DOWN, so the first ACTION_MOVE
            // measures from the touch-down point.
            lastRawX = rawX;
            lastRawY = rawY;
            // Returning true consumes ACTION_DOWN, so the later MOVE and UP events of the gesture
            // reach this listener.
            return true;
        });

    }

    private Handler handler = new Handler();
    private Runnable tickRunnable = new Runnable() {

        //实现一个框架每隔一秒，更新UI
        @Override
        public void run() {
            // The countdown drops before anything is shown, so the first run at start-up already
            // takes one second off.
            remainingSeconds--;
            Log.e("2101", "leftTime=" + remainingSeconds);
            // The next tick is scheduled before the UI work, so the loop keeps going until
            // removeCallbacks is called, which happens in onDestroy or on a finishing slide.
            handler.postDelayed(this, 1000);
            // The views are null-checked because ticks can keep arriving while the screen is being
            // torn down.
            if (tv_current_time != null) {
                tv_current_time.setText(DateUtils.formatClock(System.currentTimeMillis()));
            }
            if (remain_sleep_time != null) {
                if (remainingSeconds > 0) {
                    if (alarmSwitch) {
                        remain_sleep_time.setText(formatRemainingTime(remainingSeconds));
                    }
                    // With the alarm on, playedSeconds grows only while the countdown is above
                    // zero, so time after the ring is not counted toward the saved sleep; with it
                    // off every tick counts (below).
                    playedSeconds++;
                } else {
                    if (alarmSwitch) {
                        // remainingSeconds keeps falling past zero and is never reset by the tick,
                        // so this ring branch runs once per countdown. A snooze makes it positive
                        // again, and then the branch can run once more.
                        if (remainingSeconds == 0) {
                            sl_music.stop();
                            String endTime = getResources().getString(R.string.remain_sleep_time) +
                                    padZero("00") + ":" + padZero("00") + ":" + padZero("00");
                            remain_sleep_time.setText(endTime);
                            remain_sleep_time.setVisibility(View.GONE);
                            if (AppConfig.musicPlaying) {
                                EventBus.getDefault().post(new UpdateEvent(true));
                            }
                            playMusic(musicPath);
                            ll_ring_time.setVisibility(View.GONE);
                            tv_more_sleep.setVisibility(View.VISIBLE);
                            // A snooze length of 0 shows the wake-up text on a disabled button, so
                            // no snooze is possible.
                            if (laterMinute == 0) {
                                tv_more_sleep.setEnabled(false);
                                tv_more_sleep.setText(getResources().getString(R.string.time_to_wake_up));
                            } else {
                                tv_more_sleep.setEnabled(true);
                            }
                        }
                    } else {
                        playedSeconds++;
                    }
                }
                // The stop timer shares this tick, whether or not the alarm is on.
                if (stopTimerSeconds > 0) {
                    stopTimerSeconds--;
                } else {
                    // Once stopTimerSeconds reaches 0 it stays there, so with stopMinute set this
                    // block repeats on every later tick. With stopMinute 0 it never runs.
                    if ((stopTimerSeconds == 0) && (stopMinute != 0)) {
                        sl_music.stop();
                        if (AppConfig.musicPlaying) {
                            EventBus.getDefault().post(new UpdateEvent(true));
                        }
                    }
                }
            }


        }
    };

    /**
     * 音乐淡入计时器
     */
    private int fadeStep = 0;
    /**
     * Ten seconds of ticks every 500 ms raise the ring volume from silence. onTick sets the volume
     * from fadeStep before incrementing it, so the sixth tick sets 5 × 0.05 = 0.25. The cap of 20
     * keeps the volume at no more than 1.0.
     */
    private CountDownTimer fadeTimer = new CountDownTimer(10000L, 500L) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(fadeStep * 0.05f, fadeStep * 0.05f);
            }
            if (fadeStep < 20) {
                fadeStep++;
            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Stores one record: the slept hours and minutes from playedSeconds, type "0", the screen's
     * start time in milliseconds, and the current time as the end. The current time is also stored
     * formatted as date-time and as date.
     */
    private void saveSleepInfo(int hours, int minutes) {
        SleepInfo sleepInfo = new SleepInfo();
        sleepInfo.setCurrentTime(DateUtils.formatDateTime(System.currentTimeMillis()));
        sleepInfo.setTime(DateUtils.formatDate(System.currentTimeMillis()));
        sleepInfo.setHour(hours);
        sleepInfo.setType("0");
        sleepInfo.setMinute(minutes);
        sleepInfo.setStartTime(startTime);
        sleepInfo.setEndTime(System.currentTimeMillis());
        sleepInfo.save();
    }

    /**
     * Each ring builds a new looping player. prepare is synchronous, so start follows only once
     * the source is loaded.
     */
    private void playMusic(String path) {
        // The old player is stopped when it is still playing, and released in any case, also
        // after a snooze stopped it.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, Uri.parse(path));
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            // With the "wake_up_lightly_sleep" preference on, the ring starts silent, and
            // fadeTimer raises it from step 0. This is why fadeStep is reset for every ring,
            // including one after a snooze.
            if (SpUtils.getBoolean("wake_up_lightly_sleep", false)) {
                mediaPlayer.setVolume(0, 0);
            }
            mediaPlayer.start();
            if (SpUtils.getBoolean("wake_up_lightly_sleep", false)) {
                fadeStep = 0;
                fadeTimer.start();
            }
        } catch (IOException e) {
            // On a bad path the error is only logged, and the unprepared player is released, so
            // later stop calls skip it.
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void startFloatDownAnim() {
        // Moves the circle from 25 px above its translation to 25 px below over two seconds. Its
        // end listener starts the opposite move, so the two methods bounce the circle up and down
        // for as long as the screen lives.
        Animation translateAnimation = new TranslateAnimation(0f, 0f, csl_circle_time.getTranslationY() - 25, csl_circle_time.getTranslationY() + 25);
        translateAnimation.setDuration(2000);
        translateAnimation.setFillEnabled(true);    //使其可以填充效果从而不回到原地
        translateAnimation.setFillAfter(true);      //不回到起始位置
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startFloatUpAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (csl_circle_time != null) {
            csl_circle_time.startAnimation(translateAnimation);
        }
    }

    private void startFloatUpAnim() {
        Animation translateAnimation = new TranslateAnimation(0f, 0f, csl_circle_time.getTranslationY() + 25, csl_circle_time.getTranslationY() - 25);
        translateAnimation.setDuration(2000);
        translateAnimation.setFillEnabled(true);    //使其可以填充效果从而不回到原地
        translateAnimation.setFillAfter(true);      //不回到起始位置
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startFloatDownAnim();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (csl_circle_time != null) {
            csl_circle_time.startAnimation(translateAnimation);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so this screen can only be left through the slide or a dialog button.
        // Every other key returns false without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    /**
     * Sets the ring label, for example "07:05", and the snooze label, then resets remainingSeconds
     * to the seconds until the next endHour:endMinute. That time is today if it is still ahead,
     * otherwise tomorrow.
     */
    private void updateAlarmTime() {
        tv_ring_time.setText(padZero(String.valueOf(endHour)) + ":" + padZero(String.valueOf(endMinute)));
        tv_more_sleep.setText("再睡" + String.valueOf(laterMinute) + getResources().getString(R.string.minute));
        int currentHour = DateUtils.getHour(System.currentTimeMillis());
        int currentMinute = DateUtils.getMinute(System.currentTimeMillis());
        // 距离闹钟响起的剩余秒数
        long leftSeconds;
        // Alarm hour later today: for example, at 05:45 with the alarm at 07:30 the hour
        // difference is 2. Since 30 < 45 one hour is borrowed, giving 1 h 45 min = 6300 s.
        if (currentHour < endHour) {
            int hour = endHour - currentHour;
            int min = 0;
            if (endMinute < currentMinute) {
                hour--;
                min = 60 + endMinute - currentMinute;
            } else {
                min = endMinute - currentMinute;
            }
            leftSeconds = hour * 60 * 60 + min * 60;
        } else if (currentHour <= endHour) {
            int min = 0;
            if (endMinute <= currentMinute) {
                min = 60 + endMinute - currentMinute;
                leftSeconds = 23 * 60 * 60 + min * 60;
            } else {
                min = endMinute - currentMinute;
                leftSeconds = min * 60;
            }
        } else {
            // Alarm hour already passed today, so tomorrow is counted: at 22:50 with the alarm at
            // 07:30, 7 + 24 - 22 = 9 hours; borrowing for 30 < 50 gives 8 h 40 min = 31200 s.
            int hour = endHour + 24 - currentHour;
            int min = 0;
            if (endMinute < currentMinute) {
                hour--;
                min = 60 + endMinute - currentMinute;
            } else {
                min = endMinute - currentMinute;
            }
            leftSeconds = hour * 60 * 60 + min * 60;
        }
        remainingSeconds = leftSeconds;
        // The minute count above starts from the whole current minute, so the current second is
        // taken off. At 07:20:15 with the alarm at 07:30 this gives 600 - 15 = 585.
        remainingSeconds -= DateUtils.getSecond(System.currentTimeMillis());
    }

    /**
     * The time that is min minutes from now, in epoch milliseconds. min * 60 * 1000 is int
     * arithmetic, so it fits only while min is below about 35,791.
     */
    long getTimeAfterMinutes(int min) {
        Date date = new Date();
        long currentTime = date.getTime();
        long afterTime = currentTime + (min * 60 * 1000);
        date.setTime(afterTime);
        return date.getTime();
    }

    String formatRemainingTime(Long remainingSeconds) {
        long hours = remainingSeconds / 3600;
        // The seconds are split into parts: 3725 s gives hours 1, minutes 62 - 60 = 2 and seconds
        // 3725 - 3600 - 120 = 5, shown as 01:02:05 after the label. Hours of 100 or more keep all
        // their digits.
        long mins = remainingSeconds / 60 - hours * 60;
        long seconds = remainingSeconds - hours * 60 * 60 - mins * 60;
        String hourStr = String.valueOf(hours);
        String minsStr = String.valueOf(mins);
        String seconsStr = String.valueOf(seconds);
        return getResources().getString(R.string.remain_sleep_time) +
                padZero(hourStr) + ":" + padZero(minsStr) + ":" + padZero(seconsStr);
    }

    /**
     * Only a one-character value gets a leading zero: "5" becomes "05", while "12", "00" and ""
     * are returned as they are.
     */
    String padZero(String value) {
        return value.length() == 1 ? ("0" + value) : value;
    }

    /**
     * Previews the sleep length for a wheel pick, using the same today-or-tomorrow rule as
     * updateAlarmTime but without current seconds. For example, at 23:10 a pick of 06:40 gives 7 h
     * 30 min. Picking exactly the current hour and minute yields 0 hours 0 minutes here.
     */
    private String getSleepDurationText(int hour, int minute) {
        long leftSeconds;
        int currentHour = DateUtils.getHour(System.currentTimeMillis());
        int currentMinute = DateUtils.getMinute(System.currentTimeMillis());
        if (currentHour < hour) {
            int tempHour = hour - currentHour;
            int min = 0;
            if (minute < currentMinute) {
                tempHour--;
                min = 60 + minute - currentMinute;
            } else {
                min = minute - currentMinute;
            }
            leftSeconds = tempHour * 60 * 60 + min * 60;
        } else if (currentHour > hour) {
            int tempHour = hour + 24 - currentHour;
            int min = 0;
            if (minute < currentMinute) {
                tempHour--;
                min = 60 + minute - currentMinute;
            } else {
                min = minute - currentMinute;
            }
            leftSeconds = tempHour * 60 * 60 + min * 60;
        } else {
            int min = 0;
            if (minute < currentMinute) {
                min = 60 + minute - currentMinute;
                leftSeconds = 23 * 60 * 60 + min * 60;
            } else {
                min = minute - currentMinute;
                leftSeconds = min * 60;
            }
        }
        // Whole hours, then the leftover minutes: 27000 s gives 7 and 450 - 420 = 30.
        int sleepHours = (int) (leftSeconds / 60 / 60);
        int sleepMinutes = (int) ((leftSeconds / 60) - sleepHours * 60);
        return "预计睡眠时间：" + sleepHours + getResources().getString(R.string.hour) + sleepMinutes + getResources().getString(R.string.minute);
    }

    /**
     * The music title is refreshed on every resume, so it reflects a change made in MusicActivity
     * once this screen is back in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeBanner homeBanner = DateUtils.getCurrentMusic();
        if (homeBanner != null) {
            tv_home_music.setText(homeBanner.getTitle());
        }
    }

    @OnClick({R.id.tv_change_time, R.id.tv_more_sleep, R.id.csl_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_change_time:
                showRingTimeDialog();
                break;
            case R.id.tv_more_sleep:
                // Snooze: the ring is stopped but the player is kept; playMusic releases it on the
                // next ring.
                remain_sleep_time.setVisibility(View.VISIBLE);
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                }
                ll_ring_time.setVisibility(View.VISIBLE);
                tv_more_sleep.setVisibility(View.GONE);
                Log.e("3243124213", "onViewClicked: laterMinute:" + laterMinute);
                // getTimeAfterMinutes reads the clock on each of its three calls, so the hour,
                // minute and second all come from "now plus laterMinute", taken a moment apart.
                endHour = DateUtils.getHour(getTimeAfterMinutes(laterMinute));
                Log.e("3243124213", "onViewClicked: endHour:" + endHour);
                endMinute = DateUtils.getMinute(getTimeAfterMinutes(laterMinute));
                Log.e("3243124213", "onViewClicked: endMinute:" + endMinute);
                updateAlarmTime();
                // updateAlarmTime counts to the whole snooze minute minus the current second, so
                // the snooze time's own second is added back. For example, at 07:30:20 with a
                // 10-minute snooze: 600 - 20 = 580, plus 20 = 600.
                laterSeconds = DateUtils.getSecond(getTimeAfterMinutes(laterMinute));
                remainingSeconds += laterSeconds;
                Log.e("3243124213", "onViewClicked: afterTime:" + remainingSeconds);
                remain_sleep_time.setText(formatRemainingTime(remainingSeconds));
                break;
            case R.id.csl_music:
                // Returns without starting when the top activity is a MusicActivity.
                if (ActivityUtils.getTopActivity() instanceof MusicActivity) {
                    return;
                }
                MusicActivity.startActivity(this, true);
                break;
        }
    }

    /**
     * 上滑停止提示对话框
     */
    private void showStopNoticeDialog() {
        // Fade-in dialog telling the user the session is too short to save. Its tv_i_know button
        // ends the screen with result 103 and no record saved.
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
                    tv_dialog_title.setText(getResources().getString(R.string.finish_sleep));
                    tv_dialog_tip.setText(getResources().getString(R.string.finish_sleep_error));
                })
                .onClickToDismiss(R.id.tv_i_know, (layer, view) -> {
                    setResult(103);
                    EventBus.getDefault().post(new UpdateEvent(false));
                    finish();
                })
                .show();
    }

    /**
     * 修改闹钟对话框
     */
    private void showRingTimeDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_ring_time)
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
                    // Hours 0–23 as numbers and minutes "00"–"59" as strings, so a wheel position
                    // always equals its hour or minute value. The selection listeners rely on this
                    // when they store position directly.
                    List<Integer> hourList = new ArrayList<>();
                    for (int i = 0; i < 24; i++) {
                        hourList.add(i);
                    }
                    List<String> minuteList = new ArrayList<>();
                    for (int i = 0; i < 60; i++) {
                        if (i < 10) {
                            minuteList.add("0" + i);
                        } else {
                            minuteList.add(String.valueOf(i));
                        }
                    }
                    TextView tv_label_title = layer.getView(R.id.tv_label_title);
                    tv_label_title.setText("修改闹钟");
                    TextView tv_time_stop = layer.getView(R.id.tv_time_stop);
                    WheelView wheelHourView = layer.getView(R.id.wheelHourView);
                    WheelView wheelMinuteView = layer.getView(R.id.wheelMinuteView);
                    TextView tv_i_know = layer.getView(R.id.tv_i_know);
                    tv_i_know.setVisibility(View.VISIBLE);
                    // This button ends the screen with result 102. The extras carry endHour and
                    // endMinute as they stand, not the unconfirmed wheel picks.
                    tv_i_know.setOnClickListener(view -> {
                        Intent intent = new Intent();
                        intent.putExtra("tempHour", endHour);
                        intent.putExtra("tempMin", endMinute);
                        setResult(102, intent);
                        EventBus.getDefault().post(new UpdateEvent(false));
                        finish();
                    });
                    wheelHourView.setTypeface(App.typeface);
                    wheelHourView.setData(hourList);
                    wheelMinuteView.setTypeface(App.typeface);
                    wheelMinuteView.setData(minuteList);
                    // Every wheel change stores the pick and rewrites the preview text under the
                    // wheels.
                    wheelHourView.setOnItemSelectedListener((wheelView, data, position) -> {
                        tempHour = position;
                        tv_time_stop.setText(getSleepDurationText(tempHour, tempMinute));
                    });
                    wheelMinuteView.setOnItemSelectedListener((wheelView, data, position) -> {
                        tempMinute = position;
                        tv_time_stop.setText(getSleepDurationText(tempHour, tempMinute));
                    });
                    // The temp fields take the alarm time before the wheels are positioned. If
                    // those selections fire the listeners, the other temp field already holds a
                    // real value.
                    tempHour = endHour;
                    tempMinute = endMinute;
                    wheelHourView.setSelectedItemPosition(endHour);
                    wheelMinuteView.setSelectedItemPosition(endMinute);
                })
                .onClickToDismiss(R.id.tv_continue_focus, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        // The picks are applied only through this confirm button. tempHour and
                        // tempMinute start at the alarm time in force when the dialog opens.
                        endHour = tempHour;
                        endMinute = tempMinute;
                        updateAlarmTime();
                    }
                })
                .show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Stops the tick loop, which would otherwise keep reposting itself after the screen is
            // gone.
            handler.removeCallbacks(tickRunnable);
        }
        fadeTimer.cancel();
        // The player is null-checked because it exists only after a ring, or stays null after a
        // failed playMusic.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
