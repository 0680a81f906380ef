/*
 * Runs a nap session screen: a countdown to an alarm time, a looping alarm sound when the
 * countdown reaches zero, and a slide-up gesture that ends the session. initView reads the nap
 * length, an optional stop time and the sound path from the launching intent. It then starts
 * tickRunnable, which reposts itself on the main-thread handler every second and drives the clock,
 * the remaining-time label, the elapsed counter and the alarm. remainSeconds, elapsedSeconds and
 * focusSeconds are shared between that loop, the snooze and ring-time dialog handlers and the
 * slide gesture, and refreshRingTime is the only place that resets the countdown from endMinute.
 * The screen is left with result 101 after a saved session, with 102 from the ring-time dialog, or
 * by a plain finish from the short-nap notice; the back key is swallowed.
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
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class NapDetailActivity extends BaseActivity {

    @BindView(R.id.fl_slide_up)
    public FrameLayout fl_slide_up;
    @BindView(R.id.tv_current_time)
    public TextView tv_current_time;
    @BindView(R.id.tv_today)
    public TextView tv_today;
    @BindView(R.id.remain_sleep_time)
    public TextView remain_sleep_time;
    @BindView(R.id.tv_ring_time)
    public TextView tv_ring_time;
    @BindView(R.id.iv_circle_time)
    public ImageView iv_circle_time;
    @BindView(R.id.ll_ring_time)
    public LinearLayout ll_ring_time;
    @BindView(R.id.tv_more_sleep)
    public TextView tv_more_sleep;
    @BindView(R.id.tv_home_music)
    public TextView tv_home_music;
    @BindView(R.id.sl_music)
    public VoisePlayingIcon sl_music;
    @BindView(R.id.tv_slide_up)
    public TextView tv_slide_up;
    @BindView(R.id.csl_circle_time)
    public ConstraintLayout csl_circle_time;
    /**
     * Created only by playMusic and null until the alarm first rings or after a failed prepare, so
     * every use checks for null.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Raw screen coordinates of the previous touch event, updated after every event so each
     * ACTION_MOVE translates by the finger's movement since the last event.
     */
    public int lastRawX;
    public int lastRawY;
    /**
     * touchDownY and touchCurY are in fl_slide_up's own coordinates; touchCurY changes only on
     * ACTION_MOVE, so after a tap it still holds the previous gesture's value.
     */
    public float touchDownY;
    public float touchCurY;
    /**
     * touchCurY as it stood at the end of the previous gesture; ACTION_UP compares against it to
     * tell a tap from a drag.
     */
    public float lastTouchY;
    public int selectedMinute = 0;
    /**
     * Nap length in minutes; refreshRingTime derives both the shown ring time and the countdown
     * from it, measured from the moment of the call.
     */
    public int endMinute;
    /**
     * Minutes after start at which the playing icon stops; 0 means never, because the tick acts on
     * focusSeconds only when stopMinute is non-zero.
     */
    public int stopMinute = 0;
    public long startTime = 0;
    /**
     * Seconds until the alarm; it goes negative after ringing, and the tick then leaves the label
     * alone.
     */
    public long remainSeconds = 0;
    public long focusSeconds = 0;
    public String musicPath = "";
    /**
     * Counts only ticks where remainSeconds is zero or more, so time after the alarm rang is not
     * added; the slide gesture turns it into whole minutes.
     */
    public long elapsedSeconds = 0;
    /**
     * Both measured after layout in initView and used together as the alpha denominator of the
     * slide gesture; both are 0 until then.
     */
    public int slideUpTop = 0;
    public int slideOffset = 0;
    /**
     * Fade step from 0 to 20, reset by playMusic before each fade.
     */
    public int volumeStep = 0;
    /**
     * Runs for 10 s with a tick every 500 ms; each tick applies 0.05 × volumeStep to both channels
     * and then raises the step, so the volume climbs from 0 in 0.05 steps and the step stops at
     * 20, which is full volume 1.0. onFinish does nothing, so the volume stays where the last tick
     * set it.
     */
    public CountDownTimer volumeFadeTimer = new CountDownTimer(10000, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(0.05F * volumeStep, 0.05F * volumeStep);
            }
            if (volumeStep < 20) {
                volumeStep++;
            }
        }

        @Override
        public void onFinish() {
        }
    };
    /**
     * Built during activity construction on the main thread, so tickRunnable and its view updates
     * run on the UI thread.
     */
    public Handler handler = new Handler();
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrement and repost come before the null check, so the loop keeps going until
            // removeCallbacks runs. The first run is posted at once from initView, so the first
            // label already shows one second less: endMinute 20 gives 1200, shown as 00:19:59.
            remainSeconds--;
            handler.postDelayed(this, 1000);
            // Once the bound views are cleared to null, each tick only decrements remainSeconds
            // and reposts.
            if (remain_sleep_time == null) return;
            // Update clock, ringing or not
            tv_current_time.setText(DateUtils.formatClock(System.currentTimeMillis()));

            if (remainSeconds > 0) {
                remain_sleep_time.setText(formatRemainingTime(remainSeconds));
                elapsedSeconds++;
            } else if (remainSeconds == 0) {
                // Runs on exactly one tick after each refreshRingTime; later ticks see a negative
                // value and skip both branches, so the alarm starts once per countdown.
                elapsedSeconds++;
                String hourText = padTimeUnit("00");
                String minuteText = padTimeUnit("00");
                String secondText = padTimeUnit("00");
                String remainTime = getResources().getString(R.string.remain_nap_time) + hourText + ":" + minuteText + ":" + secondText;
                remain_sleep_time.setText(remainTime);
                remain_sleep_time.setVisibility(View.GONE);
                // Posted only while AppConfig.musicPlaying is set, whereas initView posts the same
                // event only while it is not.
                if (AppConfig.musicPlaying) {
                    EventBus.getDefault().post(new UpdateEvent(true));
                }
                // Start ringing alarm
                playMusic(musicPath);
                ll_ring_time.setVisibility(View.GONE);
                tv_more_sleep.setVisibility(View.VISIBLE);
                tv_more_sleep.setEnabled(false);
                tv_more_sleep.setText(getResources().getString(R.string.time_to_wake_up));
            }
            Log.e("2101", "sleepTime=" + elapsedSeconds);
            // focusSeconds counts down from stopMinute × 60 and then stays at 0, so once the stop
            // time passes this branch repeats every tick, calling sl_music.stop() and, while
            // AppConfig.musicPlaying is set, posting another UpdateEvent(true).
            if (focusSeconds > 0) {
                focusSeconds--;
            } else if (focusSeconds == 0 && stopMinute != 0) {
                // Stop time reached: stop the playing icon
                sl_music.stop();
                if (AppConfig.musicPlaying) {
                    EventBus.getDefault().post(new UpdateEvent(true));
                }
            }
        }
    };

    /**
     * The offset is multiplied in int, so it is exact up to 35791 minutes, far above the 90-minute
     * wheel maximum.
     */
    public final long timeAfterMinutes(int minutes) {
        Date date = new Date();
        date.setTime(date.getTime() + minutes * 60 * 1000);
        return date.getTime();
    }

    /**
     * Splits seconds into hours, minutes and seconds by integer division: 3725 gives hour 1, fen
     * 62 − 60 = 2, miao 3725 − 3600 − 120 = 5, shown as 01:02:05 after the remain_nap_time prefix.
     */
    public final String formatRemainingTime(Long seconds) {
        long hour = seconds / 60 / 60;
        long fen = seconds / 60 - hour * 60;
        long miao = seconds - hour * 60 * 60 - fen * 60;
        String hourText = String.valueOf(hour);
        String minuteText = String.valueOf(fen);
        String secondText = String.valueOf(miao);
        return getResources().getString(R.string.remain_nap_time) + padTimeUnit(hourText) + ":" + padTimeUnit(minuteText) + ":" + padTimeUnit(secondText);
    }

    /**
     * Pads only one-character values, so "7" becomes "07" while "" and three-digit hours such as
     * "100" pass through unchanged.
     */
    public final String padTimeUnit(String value) {
        if (value.length() == 1) {
            return "0" + value;
        }
        return value;
    }

    /**
     * Calls timeAfterMinutes separately for the hour and the minute, then restarts the countdown
     * at the full endMinute × 60, so calling it partway through a nap gives a fresh full-length
     * countdown rather than the remainder. At 13:50 with endMinute 20 it shows hour 14 and minute
     * 10 and sets 1200.
     */
    public final void refreshRingTime() {
        tv_ring_time.setText(DateUtils.padZero(String.valueOf(DateUtils.getHour(timeAfterMinutes(endMinute)))) + ":" + DateUtils.padZero(String.valueOf(DateUtils.getMinute(timeAfterMinutes(endMinute)))));
        remainSeconds = endMinute * 60;
    }

    /**
     * Records the finished session with type "1", hour 0 and the whole length in minute, spanning
     * startTime to now, then calls save on it.
     */
    public final void saveSleepInfo(int sleepMinutes) {
        SleepInfo sleepInfo = new SleepInfo();
        sleepInfo.setCurrentTime(DateUtils.formatDateTime(System.currentTimeMillis()));
        sleepInfo.setTime(DateUtils.formatDate(System.currentTimeMillis()));
        sleepInfo.setHour(0);
        sleepInfo.setType("1");
        sleepInfo.setMinute(sleepMinutes);
        sleepInfo.setStartTime(startTime);
        sleepInfo.setEndTime(System.currentTimeMillis());
        sleepInfo.save();
    }

    /**
     * A previous player is stopped and released, also after a snooze stopped it. If prepare fails,
     * the IOException is only logged, the player is released and no sound plays.
     */
    public final void playMusic(String dataPath) {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(this, Uri.parse(dataPath));
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            // With wake_up_lightly (default false, as on the setup screen), start muted so the fade
            // begins from silence.
            if (SpUtils.getBoolean("wake_up_lightly", false)) {
                mediaPlayer.setVolume(0, 0);
            }
            mediaPlayer.start();
            if (SpUtils.getBoolean("wake_up_lightly", false)) {
                volumeStep = 0;
                volumeFadeTimer.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Lets fl_slide_up consume every touch: a move drags tv_slide_up and fades it, and an upward
     * drag of more than 200 px ends the session.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupSlideTouch() {
        fl_slide_up.setOnTouchListener((View v, MotionEvent event) -> {
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    touchDownY = event.getY();
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    touchCurY = event.getY();

                    // lastRawY is also updated on ACTION_DOWN, so the first move is measured from
                    // the down point.
                    int offsetY = rawY - lastRawY;

                    tv_slide_up.setTranslationY((int) (tv_slide_up.getTranslationY() + offsetY));
                    // Alpha drops with the upward drag as a fraction of touchDownY + slideUpTop −
                    // slideOffset: with touchDownY 300, slideUpTop 1500 and slideOffset 900 the
                    // denominator is 900, so dragging up 450 px gives 0.5.
                    tv_slide_up.setAlpha(1.0F - ((touchDownY - touchCurY) / (touchDownY + (slideUpTop - slideOffset))));
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    if (touchCurY - touchDownY > 0 && Math.abs(touchCurY - touchDownY) > 25) {
                        // Down direction
                    } else if (touchCurY - touchDownY < 0 && Math.abs(touchCurY - touchDownY) > 25) {
                        // Up direction
                    }
                    // A tap without movement leaves touchCurY equal to the value saved at the last
                    // ACTION_UP, so it neither ends the session nor resets the label.
                    if (touchCurY != lastTouchY) {
                        if (touchDownY - touchCurY > 200) {
                            // Slide up detected, finish the nap session
                            int focusMinute = (int) (elapsedSeconds / 60);
                            Log.e("2101", "focusMinute: " + focusMinute);
                            if (focusMinute < 5) {
                                showFinishNoticeDialog();
                            } else {
                                saveSleepInfo(focusMinute);
                                if (mediaPlayer != null) {
                                    mediaPlayer.stop();
                                }
                                // Removing the tick here stops the countdown before the activity
                                // finishes.
                                if (handler != null) {
                                    handler.removeCallbacks(tickRunnable);
                                }
                                EventBus.getDefault().post(new UpdateData(true));
                                EventBus.getDefault().post(new UpdateEvent(false));
                                setResult(101);
                                finish();
                            }
                        }
                        // Runs after every drag, including one that opened the notice, so the
                        // label snaps back to its place and full opacity.
                        tv_slide_up.setTranslationY(0);
                        tv_slide_up.setAlpha(1.0F);
                    }
                    Log.e("1904", "mCurPosY: " + touchCurY + " , mPosY: " + touchDownY + " , mPosY: " + lastTouchY);
                    lastTouchY = touchCurY;
                    break;
                }
            }
            lastRawX = rawX;
            lastRawY = rawY;
            // Returning true keeps ACTION_MOVE and ACTION_UP coming to this listener.
            return true;
        });
    }

    /**
     * animateCircleUp and animateCircleDown start each other from onAnimationEnd, so once initView
     * starts the first leg the circle bobs up and down in 2 s legs until the view goes away.
     */
    public final void animateCircleUp() {
        // TranslateAnimation offsets are relative to the laid-out position, and the animation
        // leaves the view's translationY property unchanged, so each leg spans the same 50 px
        // band.
        TranslateAnimation upAnim = new TranslateAnimation(0, 0, csl_circle_time.getTranslationY() + 25, csl_circle_time.getTranslationY() - 25);
        upAnim.setDuration(2000);
        upAnim.setFillEnabled(true);
        upAnim.setFillAfter(true);
        upAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateCircleDown();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (csl_circle_time != null) {
            csl_circle_time.startAnimation(upAnim);
        }
    }

    public final void animateCircleDown() {
        TranslateAnimation downAnim = new TranslateAnimation(0, 0, csl_circle_time.getTranslationY() - 25, csl_circle_time.getTranslationY() + 25);
        downAnim.setDuration(2000);
        downAnim.setFillEnabled(true);
        downAnim.setFillAfter(true);
        downAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animateCircleUp();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (csl_circle_time != null) {
            csl_circle_time.startAnimation(downAnim);
        }
    }

    // Finish nap dialog
    public final void showFinishNoticeDialog() {
        // Shown when a slide-up ends a nap shorter than 5 minutes; dismissing it by an outside tap
        // or back leaves the session running.
        AnyLayer.with(this).contentView(R.layout.dialog_stop_notice).cancelableOnTouchOutside(true).cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg)).gravity(Gravity.CENTER).defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                }).bindData((AnyLayer anyLayer) -> {
            TextView dialogTitle = anyLayer.getView(R.id.tv_dialog_title);
            final TextView tvDialogContent = anyLayer.getView(R.id.tv_dialog_tip);
            dialogTitle.setText(getResources().getString(R.string.finish_nap));
            tvDialogContent.setText(getResources().getString(R.string.finish_nap_error));
        }).onClickToDismiss(R.id.tv_i_know, (AnyLayer anyLayer, View v) -> {
            // Finishes without saving or setting a result; onDestroy then removes the tick.
            EventBus.getDefault().post(new UpdateEvent(false));
            finish();
        }).show();
    }

    // Change ring time dialog
    public final void showRingTimeDialog() {
        AnyLayer.with(this).contentView(R.layout.dialog_ring_time).cancelableOnTouchOutside(true).cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg)).gravity(Gravity.CENTER).defaultContentAnimDuration(1000)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                }).bindData((AnyLayer anyLayer) -> {
            // Wheel items run from 5 to 90 minutes in steps of 5, item i holding (i + 1) × 5.
            List<String> dataList = new ArrayList<>();
            for (int i = 0; i < 18; i++) {
                dataList.add(String.valueOf((i + 1) * 5));
            }
            TextView tvDialogTitle = anyLayer.getView(R.id.tv_label_title);
            TextView minuteUnit = anyLayer.getView(R.id.tv_minute_unit);
            tvDialogTitle.setText("修改闹钟");
            minuteUnit.setVisibility(View.VISIBLE);
            TextView alarmTimeText = anyLayer.getView(R.id.tv_time_stop);
            WheelView hourWheel = anyLayer.getView(R.id.wheelHourView);
            WheelView minuteWheel = anyLayer.getView(R.id.wheelMinuteView);
            TextView backToSetupButton = anyLayer.getView(R.id.tv_i_know);
            backToSetupButton.setVisibility(View.VISIBLE);
            // Returns result 102 with the current endMinute as tempMin even if the wheel moved,
            // because selectedMinute is copied only on confirm.
            backToSetupButton.setOnClickListener((View v) -> {
                Intent intent = new Intent();
                intent.putExtra("tempMin", endMinute);
                setResult(102, intent);
                EventBus.getDefault().post(new UpdateEvent(false));
                finish();
            });
            // Only the minute wheel is used; the hour wheel stays hidden.
            hourWheel.setVisibility(View.GONE);
            minuteWheel.setTypeface(App.typeface);
            minuteWheel.setData(dataList);
            minuteWheel.setOnItemSelectedListener((wheelView, body, position) -> {
                // Confirming copies selectedMinute into endMinute.
                selectedMinute = (position + 1) * 5;
                // Previews the clock time the alarm would ring at for the picked length, counted
                // from now.
                alarmTimeText.setText("闹钟将于 " + DateUtils.padZero(String.valueOf(DateUtils.getHour(timeAfterMinutes(selectedMinute)))) + "点" + DateUtils.padZero(String.valueOf(DateUtils.getMinute(timeAfterMinutes(selectedMinute)))) + "分 响起");
            });
            // Inverse of the mapping above: 30 goes to position 5. The wheel does not report its
            // current position 0, so selectedMinute starts at endMinute and confirming at 5 keeps 5.
            selectedMinute = endMinute;
            minuteWheel.setSelectedItemPosition((endMinute - 5) / 5);
        }).onClickToDismiss(R.id.tv_continue_focus, new LayerManager.OnLayerClickListener() {
            @Override
            public void onClick(AnyLayer layer, View targetView) {
                // The new length counts from the moment of confirming, not from startTime.
                endMinute = selectedMinute;
                refreshRingTime();
            }
        }).show();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_nap_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // With the swipe gesture off and back swallowed, the slide gesture and the dialog buttons
        // are the only ways out.
        getSwipeBackLayout().setEnableGesture(false);
        // Missing int extras give 0, and stopMinute 0 turns off the stop-time branch of the tick.
        stopMinute = getIntent().getIntExtra("stop_minute", 0);
        endMinute = getIntent().getIntExtra("end_minute", 0);
        musicPath = getIntent().getStringExtra("path");
        focusSeconds = stopMinute * 60;
        sl_music.start();
        if (!AppConfig.musicPlaying) {
            EventBus.getDefault().post(new UpdateEvent(true));
        }
        setupSlideTouch();

        tv_current_time.setText(DateUtils.formatClock(System.currentTimeMillis()));
        tv_today.setText(DateUtils.getTodayText(System.currentTimeMillis()));

        refreshRingTime();
        // The session start saved by saveSleepInfo.
        startTime = System.currentTimeMillis();
        // Runs the first tick at once; each later one reposts itself a second apart.
        handler.post(tickRunnable);
        // Posted so the animation starts after the view is laid out.
        csl_circle_time.post(new Runnable() {
            @Override
            public void run() {
                animateCircleDown();
            }
        });
        // Runs after layout so getTop is real; on a 1920 px screen with a 60 px status bar,
        // slideOffset is 930.
        tv_slide_up.post(() -> {
            slideOffset = (ScreenUtils.getScreenHeight() - ImmersionBar.getStatusBarHeight(this)) / 2;
            slideUpTop = tv_slide_up.getTop();
        });
    }


    @Override
    public void onDestroy() {
        // Stops what this screen started: the tick loop, the fade timer and the player.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(tickRunnable);
        }
        volumeFadeTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed; every other key is reported as unhandled without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        HomeBanner banner = DateUtils.getCurrentMusic();
        if (banner != null) {
            tv_home_music.setText(banner.getTitle());
        }
    }

    @OnClick({R.id.tv_more_sleep, R.id.tv_change_time, R.id.csl_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_sleep: {
                // Shows the countdown and ring-time row again and restarts the full endMinute
                // countdown through refreshRingTime; the player is only stopped here, and
                // playMusic releases it when the next alarm rings.
                remain_sleep_time.setVisibility(View.VISIBLE);
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                ll_ring_time.setVisibility(View.VISIBLE);
                tv_more_sleep.setVisibility(View.GONE);
                refreshRingTime();
                break;
            }
            case R.id.tv_change_time: {
                showRingTimeDialog();
                break;
            }
            case R.id.csl_music: {
                // Skip when the top activity already is a MusicActivity.
                if (ActivityUtils.getTopActivity() instanceof MusicActivity) {
                    return;
                }
                MusicActivity.startActivity(this, true);
                break;
            }
        }
    }
}
