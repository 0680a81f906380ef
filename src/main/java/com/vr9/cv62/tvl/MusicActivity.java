/*
 * Shows the sleep-music list as a two-column grid loaded from the local database. Tapping a row
 * opens a dialog with a swipeable banner that previews each item's audio through one shared
 * MusicPlayer. The fields isPlaying, selectedPosition, tickCount, statusImage and playingIcon are
 * shared by the dialog binding, the listener objects that receive this activity, the ten-second
 * timer and playRunnable. Opening the dialog either starts or pauses the preview, and any pause of
 * background music is signalled over EventBus and undone when the dialog closes. Tabs swap the
 * list between banner types "0" and "1", and a reward flow can grant VIP.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HomeBanner;
import com.vr9.cv62.tvl.bean.UpdateMusic;
import com.vr9.cv62.tvl.bean.UpdateVip;
import com.vr9.cv62.tvl.view.VoisePlayingIcon;

import app.ui.listeners.MusicBannerClickListener;
import app.ui.listeners.MusicPageChangeListener;
import app.ui.listeners.MusicPaidClickListener;
import app.ui.listeners.MusicSleepToggleListener;
import app.sleep.ui.MusicAdapter;
import app.focus.callback.OnLabelSelectedListener;
import app.focus.callback.RewardShowListener;
import lib.app.core.base.util.AppConfig;
import app.util.DateUtils;
import lib.app.core.base.util.MusicPlayer;
import app.util.SpUtils;
import app.sleep.music.main.widget.MusicBannerIndicator;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class MusicActivity extends BaseActivity implements MediaPlayer.OnPreparedListener {

    public int currentIndex;
    @BindView(R.id.csl_setting_pro)
    public ConstraintLayout csl_setting_pro;
    @BindView(R.id.rc_music)
    public RecyclerView rc_music;
    public TextView useText;
    public MusicAdapter adapter;
    public TextView unlockText;
    public LinearLayout unlockLayout;
    @BindView(R.id.rbt_history_certificate)
    public RadioButton rbt_history_certificate;
    @BindView(R.id.rbt_history_image)
    public RadioButton rbt_history_image;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    public List<HomeBanner> banners;
    public int selectedPosition = 0;
    public ImageView statusImage;
    public VoisePlayingIcon playingIcon;
    public MusicPlayer player;
    /**
     * Decides what playBanner does: true plays the given banner's audio, false pauses the player.
     */
    public boolean isPlaying = false;
    public boolean wasPlaying = false;
    // True while the background music stays paused for this list's preview
    public boolean pausedBackground = false;
    /**
     * Seconds counted by countDownTimer since the last reset to 0 in playBanner or playRunnable.
     */
    public int tickCount;
    // Stops playback once ten ticks pass without the tick count being reset by a new track
    public CountDownTimer countDownTimer = new CountDownTimer(10000000, 1000) {
        // Runs once a second for up to 10,000,000 ms, which is 10,000 ticks; onFinish is empty, so
        // counting simply ends after that.
        @Override
        public void onTick(long millisUntilFinished) {
            tickCount++;
            // The test is for exactly 10, so the stop runs once per reset, and ticks 11, 12 and
            // later do nothing until a new track sets the count back to 0. Example: a track
            // started at count 0 is stopped on the tenth tick, about ten seconds later.
            if (tickCount == 10) {
                // No stop is attempted while the activity is finishing; onDestroy stops the player
                // in that case.
                if (isFinishing()) {
                    return;
                }
                // stopPlayback touches dialog views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("342331231", "run: ");
                        stopPlayback();
                    }
                });
            }
        }

        @Override
        public void onFinish() {

        }
    };

    /**
     * Starts playback through the MusicPlayer wrapper and ignores the MediaPlayer passed in.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        player.start();
    }

    /**
     * The flag travels as the "isPlaying" extra and is read back into wasPlaying in initView.
     */
    public static void startActivity(Context context, boolean isPlaying) {
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("isPlaying", isPlaying);
        context.startActivity(intent);
    }

    /**
     * Reads isPlaying to choose between pausing and playing, so callers set it first, as the
     * dialog binding does. Playing resets tickCount so the timer allows another ten seconds, and
     * requireNonNull throws if the list entry at currentItem is null. selectedPosition is updated
     * in both branches.
     */
    public final void playBanner(int currentItem) {
        if (!isPlaying) {
            player.pause();
        } else {
            tickCount = 0;
            player.play(Objects.requireNonNull(banners.get(currentItem)).getAudio());
        }
        selectedPosition = currentItem;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_music;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);
        wasPlaying = getIntent().getBooleanExtra("isPlaying", false);
        // Starts on type "0", the same set the certificate tab reloads. When nothing is stored,
        // adapter stays null and the grid stays empty; onViewClicked checks for that null.
        banners = LitePal.where("type = ?", "0").find(HomeBanner.class);
        if (banners.size() != 0) {
            // Tapping a grid row records its position and opens the preview dialog on it.
            adapter = new MusicAdapter(this, banners, new OnLabelSelectedListener() {
                @Override
                public void onLabelSelected(int position) {
                    selectedPosition = position;
                    showChooseDialog(position);
                }
            });
            rc_music.setLayoutManager(new GridLayoutManager(this, 2));
            rc_music.setAdapter(adapter);

        }
        if (ImmersionBar.hasNotchScreen(this)) {
            ll_top.setVisibility(View.VISIBLE);
        }
        player = new MusicPlayer(this);


        SpUtils.putBoolean("isPageShow", true);
        if (DateUtils.isVip()) {
            csl_setting_pro.setVisibility(View.GONE);
        }
        // The timer starts with the screen, before any dialog exists. An early tenth tick reaches
        // stopPlayback, which checks the player state and statusImage before acting.
        countDownTimer.start();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * The back key and the iv_back button both finish with result code 1011 for the caller.
     */
    public final void finishWithResult() {
        setResult(1011);
        finish();
    }

    public Handler handler = new Handler();
    /**
     * Needs the dialog views bound, so it returns early until showChooseDialog has run. It marks
     * isPlaying false. Only if the player is already playing does it show the pause icon, reset
     * tickCount for a new ten-second window and replay the banner at currentIndex 100 ms later.
     */
    public Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            if (playingIcon == null) {
                return;
            }
            if (statusImage == null) {
                return;
            }
            selectedPosition = currentIndex;
            isPlaying = false;

            if (player.isPlaying()) {
                tickCount = 0;
                statusImage.setImageResource(R.mipmap.icon_sleep_pause);
                new Handler().postDelayed(() ->
                                player.play(Objects.requireNonNull(banners.get(currentIndex)).getAudio())
                        , 100);
            }
            banners.get(currentIndex);
        }
    };

    /**
     * Stops the preview only; the background music flag is left alone. playingIcon is assigned
     * right after statusImage in the dialog binding, so the statusImage check covers both.
     */
    public final void stopPlayback() {
        // Stops only a player that is playing, then resets the icons to the start state whether or
        // not anything was playing.
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (statusImage != null) {
            playingIcon.setVisibility(View.GONE);
            statusImage.setImageResource(R.mipmap.icon_sleep_start);
        }
    }

    /**
     * Builds a fresh AnyLayer dialog on each call. Its binding replaces statusImage, playingIcon,
     * useText, unlockText and unlockLayout, so after any call those fields refer to the most
     * recently opened dialog. index is both the starting page and the item checked for free
     * access.
     */
    public final void showChooseDialog(int index) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_choose_music)
                .cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.black_60))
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
                    public void onDismissing(AnyLayer anyLayer) {

                    }

                    // Closing the dialog ends the preview. The flag is cleared before posting, so
                    // UpdateMusic(false) goes out once per pause and balances the
                    // UpdateMusic(true) posted when the dialog paused background music.
                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        if (player != null && player.isPlaying()) {
                            player.stop();
                        }
                        if (pausedBackground) {
                            pausedBackground = false;
                            EventBus.getDefault().post(new UpdateMusic(false));
                        }
                    }
                })
                .bindData(anyLayer -> {
                    unlockLayout = anyLayer.getView(R.id.ll_unlock);
                    useText = anyLayer.getView(R.id.tv_music_use);
                    unlockText = anyLayer.getView(R.id.tv_continue_focus);
                    // Only the first item, index 0, is free for non-VIP users. Opening at index 2,
                    // for example, hides the use text and shows the unlock row, while VIP users
                    // see the use text for every item.
                    if (!DateUtils.isVip()) {
                        if (index == 0) {
                            useText.setVisibility(View.VISIBLE);
                            unlockLayout.setVisibility(View.GONE);
                        } else {

                            useText.setVisibility(View.GONE);
                            unlockLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        useText.setVisibility(View.VISIBLE);
                        unlockLayout.setVisibility(View.GONE);
                    }


                    statusImage = anyLayer.getView(R.id.iv_music_status);
                    playingIcon = anyLayer.getView(R.id.vc_item_play);
                    playingIcon.start();
                    Banner banner = anyLayer.getView(R.id.banner_music);
                    // An offscreen limit of the list size minus one keeps every banner page alive,
                    // and the pager opens on the tapped index.
                    banner.setPages(banners, new MusicBannerIndicator())
                            .setBannerStyle(0)
                            .setOffscreenPageLimit(banners.size() - 1)
                            .setCurrentPage(index)
                            .start();
                    // Opening the dialog toggles the preview. If nothing plays, isPlaying becomes
                    // true and playBanner below starts the tapped item. If something already
                    // plays, isPlaying becomes false and playBanner pauses it.
                    if (!player.isPlaying()) {
                        isPlaying = true;
                        statusImage.setImageResource(R.mipmap.icon_sleep_pause);
                        playingIcon.setVisibility(View.VISIBLE);
                        // Background music still running when a preview starts is paused via
                        // UpdateMusic(true). pausedBackground records this so the dismiss listener
                        // or the next toggle can post UpdateMusic(false).
                        if (AppConfig.musicPlaying) {
                            pausedBackground = true;
                            EventBus.getDefault().post(new UpdateMusic(true));
                        }
                    } else {
                        isPlaying = false;
                        statusImage.setImageResource(R.mipmap.icon_sleep_start);
                        playingIcon.setVisibility(View.GONE);
                        if (pausedBackground) {
                            pausedBackground = false;
                            EventBus.getDefault().post(new UpdateMusic(false));
                        }
                    }

                    // 播放当前banner所对应的资源
                    if (banners.get(index) != null) {
                        // A null entry skips playback, which would otherwise fail in playBanner's
                        // requireNonNull; an index past the end of the list still throws from get.
                        playBanner(index);
                    }
                    // Each listener is given this activity, and the use-text listener also gets
                    // the layer.
                    banner.setOnPageChangeListener(new MusicPageChangeListener(this));
                    statusImage.setOnClickListener(new MusicSleepToggleListener(this));
                    unlockText.setOnClickListener(new MusicPaidClickListener(this));
                    useText.setOnClickListener(new MusicBannerClickListener(this, anyLayer));
                })
                .onClickToDismiss(R.id.csl_choose_music)
                .onClick(R.id.csl_music_center, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        Log.e("2102", "onClick: ");

                    }
                }).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the player and cancelling the timer keeps a pending tick from reaching
        // stopPlayback after destroy.
        if (player != null) {
            player.stop();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.iv_back, R.id.rbt_history_certificate, R.id.rbt_history_image, R.id.csl_setting_pro})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.csl_setting_pro:
                // The VIP dialog appears only after the reward flow started by showProDialogNew
                // reports success.
                showProDialogNew(1, new RewardShowListener() {
                    @Override
                    public void onRewardSuccessShow() {
                        showVipDialog();
                    }
                });
                break;
            case R.id.iv_back:
                finishWithResult();
                break;
            case R.id.rbt_history_image:
                // Each tab restyles both buttons and reloads banners by type: "1" here, "0" for
                // the certificate tab. An empty result keeps banners and the adapter on the old
                // list, so a tap on a row still shown finds its banner.
                rbt_history_image.setTextColor(ContextCompat.getColor(this, R.color.color_8A80F7));
                rbt_history_image.setBackgroundResource(R.drawable.bg_dialog);
                rbt_history_certificate.setTextColor(Color.WHITE);
                rbt_history_certificate.setBackgroundColor(Color.TRANSPARENT);
                List<HomeBanner> imageBanners = LitePal.where("type = ?", "1").find(HomeBanner.class);
                if (imageBanners.size() == 0 || adapter == null)
                    return;
                banners = imageBanners;
                adapter.setBanners(banners);
                break;
            // Same steps as the image tab with the colours swapped and type "0", so this tab
            // brings back the list initView loaded.
            case R.id.rbt_history_certificate:
                rbt_history_certificate.setTextColor(ContextCompat.getColor(this, R.color.color_8A80F7));
                rbt_history_certificate.setBackgroundResource(R.drawable.bg_dialog);
                rbt_history_image.setTextColor(Color.WHITE);
                rbt_history_image.setBackgroundColor(Color.TRANSPARENT);
                List<HomeBanner> certificateBanners = LitePal.where("type = ?", "0").find(HomeBanner.class);
                if (certificateBanners.size() == 0 || adapter == null)
                    return;
                banners = certificateBanners;
                adapter.setBanners(banners);
                break;
        }

    }

    /**
     * Grants VIP on this screen after a successful reward. It hides the pro entry, redraws the
     * grid, switches an already bound choose dialog from the unlock row to the use text, and posts
     * UpdateVip(true). The dialog's update button dismisses mAnyLayer, if shown, and then this
     * dialog.
     */
    public void showVipDialog() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_vip_pro)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.btn_update, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        if (mAnyLayer != null && mAnyLayer.isShow()) {
                            mAnyLayer.dismiss();
                        }
                        anyLayer.dismiss();

                    }
                })
                .show();
        csl_setting_pro.setVisibility(View.GONE);
        // 刷新列表数据
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // unlockLayout stays null until a choose dialog has been bound once. useText is assigned
        // in the same binding, so it is set too.
        if (unlockLayout != null) {
            unlockLayout.setVisibility(View.GONE);
            useText.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new UpdateVip(true));

    }

    /**
     * Leaving the screen pauses the preview, while the timer keeps counting.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.pause();
        }
    }
}
