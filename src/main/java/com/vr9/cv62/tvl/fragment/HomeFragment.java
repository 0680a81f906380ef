/*
 * Drives a home screen that shows a swipeable carousel of sound backgrounds, a time-of-day
 * greeting and a play button, and plays the chosen audio through a MusicPlayer. finishCreateView
 * builds the carousel from stored HomeBanner records and starts a tick timer. After that, page
 * swipes, button clicks and EventBus events decide what plays. They do so through the shared
 * fields selectedBanner, playingBanner, playRequested and sleepCounter, together with the global
 * AppConfig.musicPlaying flag. playRequested picks which banner startPlayback plays: true means
 * the page the user chose, false means the current music from DateUtils.
 */
package com.vr9.cv62.tvl.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.MusicActivity;
import com.vr9.cv62.tvl.NapActivity;
import com.vr9.cv62.tvl.NewNoticeActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.HomeBanner;
import com.vr9.cv62.tvl.bean.UpdateEvent;
import com.vr9.cv62.tvl.bean.UpdateMusic;
import com.vr9.cv62.tvl.bean.UpdateMusicData;
import com.vr9.cv62.tvl.bean.UpdateVip;

import com.blankj.utilcode.util.ActivityUtils;
import app.focus.callback.RewardShowListener;
import lib.app.core.base.util.AppConfig;
import app.util.DateUtils;
import lib.app.core.base.util.MusicPlayer;
import lib.app.core.base.adapter.BannerAdapter;
import lib.app.core.base.adapter.BannerViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.litepal.LitePal;

public class HomeFragment extends BaseFragment implements MediaPlayer.OnPreparedListener {
    @BindView(R.id.banner_home)
    public Banner banner_home;
    @BindView(R.id.tv_item_title)
    public TextView tv_item_title;
    @BindView(R.id.tv_home_hello)
    public TextView tv_home_hello;
    @BindView(R.id.tv_home_today)
    public TextView tv_home_today;
    @BindView(R.id.iv_home_vip)
    public ImageView iv_home_vip;
    @BindView(R.id.iv_music_status)
    public ImageView iv_music_status;
    @BindView(R.id.iv_music_add)
    public ImageView iv_music_add;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    /**
     * Time of the last accepted nap click, used to ignore repeat taps within one second.
     */
    public long lastNapClickTime = 0L;
    /**
     * Carousel pages in display order, rebuilt in place by loadBanners, so an index such as
     * selectedIndex is only valid against the latest load.
     */
    public ArrayList<HomeBanner> banners = new ArrayList<>();
    /**
     * Counts timer ticks since the timer was last armed. Setting it to 0 arms the timer and 11
     * disarms it, because only the value 10 triggers a reset.
     */
    public int sleepCounter = 0;

    /**
     * Ticks once a second for 10,000,000 ms (about 2 h 46 min), roughly 10,000 ticks. When the
     * counter reaches exactly 10, about ten seconds after arming, playback is reset on the UI
     * thread. onFinish does nothing, so ticks simply stop after that span.
     */
    public CountDownTimer sleepTimer = new CountDownTimer(10000000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            sleepCounter++;
            if (sleepCounter == 10) {
                // Skips the reset when the fragment is detached, since requireActivity would
                // throw.
                if (!isAdded()) {
                    return;
                }
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("342331231", "run: " );
                        resetPlayer();
                    }
                });
            }
        }

        @Override
        public void onFinish() {

        }
    };
    /**
     * Banner of the carousel page the user last settled on; it is played when playRequested is
     * true.
     */
    public HomeBanner selectedBanner;
    /**
     * Chooses the source for getBanner: true plays selectedBanner, false plays playingBanner.
     */
    public boolean playRequested;

    public void stopMusic() {
        // Disarms the timer (11 is past the trigger value), so no timed reset follows a stop.
        sleepCounter = 11;
        iv_music_status.setImageResource(R.mipmap.icon_sleep_start);
        musicPlayer.stop();
    }
    /**
     * Created in finishCreateView and stopped in onDestroy.
     */
    public MusicPlayer musicPlayer;
    /**
     * The current music as read from DateUtils.getCurrentMusic, refreshed on music events. While
     * it is null, resetPlayer and the play button leave the player alone.
     */
    public HomeBanner playingBanner;
    /**
     * Set true by each loadBanners and cleared by the first selection of a playable page.
     */
    public boolean listReady = false;

    /**
     * Arms the reset timer when autoStart is true and disarms it otherwise. It then stops the
     * player or plays the banner getBanner picks, depending on AppConfig.musicPlaying, which
     * callers set just before. Example: a play click while idle sets the flag and playRequested
     * true, so the selected page's audio starts and about ten seconds later the timer calls
     * resetPlayer. requireNonNull throws if the chosen banner is null.
     */
    public final void startPlayback(boolean autoStart) {
        sleepCounter = autoStart ? 0 : 11;
        if (musicPlayer != null) {
            if (!AppConfig.musicPlaying) {
                musicPlayer.stop();
            } else {
                musicPlayer.play(Objects.requireNonNull(getBanner(playRequested)).getAudio());
            }
        }
    }

    public final HomeBanner getBanner(boolean useSelected) {
        return useSelected ? selectedBanner : playingBanner;
    }

    /**
     * Turns the global flag off and restores the play icon. The player is stopped and the timer
     * disarmed only when a current music exists. Returns early when detached because the views may
     * be unbound.
     */
    public void resetPlayer() {
        if (!isAdded()) {
            return;
        }
        AppConfig.musicPlaying = false;
        iv_music_status.setImageResource(R.mipmap.icon_sleep_start);
        if(playingBanner != null){
            playRequested=true;
            stopMusic();
        }
    }

    public void hideVipIcon() {
        if (!isAdded()) {
            return;
        }
        this.iv_home_vip.setVisibility(View.GONE);
    }
    @Override
    public void finishCreateView(Bundle bundle) {
        setStatusHeight(iv_screen);
        // Registered here and unregistered in onDestroy, so the handlers below run only between
        // those calls.
        EventBus.getDefault().register(this);
        tv_home_today.setText(DateUtils.getTodayText(System.currentTimeMillis()));
        // Greeting bands by hour: 0–5 stay up late, 6–10 morning, 11–12 noon, 13–18 afternoon,
        // 19–21 evening, 22–23 time to sleep. For example, hour 12 fails hour < 11 and passes hour
        // < 13, giving noon.
        int hour = DateUtils.getHour(System.currentTimeMillis());
        if (hour < 6) {
            tv_home_hello.setText(getResources().getString(R.string.stay_up_late));
        } else if (hour < 11) {
            tv_home_hello.setText(getResources().getString(R.string.good_morning));
        } else if (hour < 13) {
            tv_home_hello.setText(getResources().getString(R.string.noon));
        } else if (hour < 19) {
            tv_home_hello.setText(getResources().getString(R.string.good_afternoon));
        } else if (hour < 22) {
            tv_home_hello.setText(getResources().getString(R.string.good_evening));
        } else if (hour < 24) {
            tv_home_hello.setText(getResources().getString(R.string.time_to_sleep));
        } else {
            tv_home_hello.setText(getResources().getString(R.string.stay_up_late));
        }

        // The player must exist before loadBanners and the timer, whose callbacks reach it through
        // resetPlayer.
        musicPlayer = new MusicPlayer(this);
        loadBanners();
        // loadBanners has already set selectedIndex to the page matching the current music, so
        // selectedBanner starts as that page.
        playingBanner = DateUtils.getCurrentMusic();
        selectedBanner = banners.get(selectedIndex);
        // With a current music, the title and background follow the opened page and the global
        // flag and icon start in the not-playing state.
        if (playingBanner != null) {
            tv_item_title.setText(selectedBanner.getTitle());
            ((MainActivity) requireActivity()).setHomeBackground(selectedBanner.getResSrc());
            AppConfig.musicPlaying = false;
            iv_music_status.setImageResource(R.mipmap.icon_sleep_start);
        }
        // Counts from sleepCounter's initial 0, so unless something disarms it, resetPlayer runs
        // about ten seconds after the view is built.
        sleepTimer.start();
    }

    /**
     * Carousel page currently shown, set by loadBanners and by each page change.
     */
    public int selectedIndex = 0;

    /**
     * Rebuilds the carousel from every stored HomeBanner. VIP users see all of them. Others see
     * unlocked ones plus ones scheduled for today, followed by a trailing "more music" page. The
     * opening page is the one whose title matches the current music. With no stored records the
     * list stays empty and page 0 is requested.
     */
    public final void loadBanners() {
        banners.clear();
        listReady = true;
        List<HomeBanner> savedBanners = LitePal.findAll(HomeBanner.class);
        selectedIndex = 0;
        if (savedBanners.size() != 0) {
            boolean purchased = DateUtils.isVip();
            if (purchased) {
                banners.addAll(savedBanners);
            } else {
                for (int i = 0; i < savedBanners.size(); i++) {
                    // Example: a locked banner whose time equals today's formatted date still
                    // shows today for a non-VIP user.
                    if (savedBanners.get(i).isUnlock() || isScheduledToday(savedBanners, i)) {
                        banners.add(savedBanners.get(i));
                    }
                }
                // Extra entry that leads to the music list
                HomeBanner banner = new HomeBanner();
                banner.setResSrc(R.mipmap.bg_add_music);
                banner.setTitle(getResources().getString(R.string.more_music_bg));
                // onPageSelected recognizes this entry by its title, not by its type or empty
                // audio.
                banner.setAudio("");
                banner.setUnlock(false);
                banner.setType("2");
                banners.add(banner);
            }
            // If several titles match the current music, the last one wins. If none match, the
            // first page stays selected.
            HomeBanner current = DateUtils.getCurrentMusic();
            for (int i = 0; i < banners.size(); i++) {
                if (current != null && current.getTitle().equals(banners.get(i).getTitle())) {
                    selectedIndex = i;
                }
            }
        }
        banner_home.stopAutoPlay();
        // An off-screen limit of size minus one keeps every page built; for example, 5 pages keep
        // all 4 neighbours of the current one.
        banner_home.setPages(banners, new BannerAdapter())
                .setBannerStyle(0)
                .setOffscreenPageLimit(banners.size() - 1)
                .setCurrentPage(selectedIndex)
                .setBannerAnimation(BannerViewHolder.class)
                .start();

        banner_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page change stops playback through resetPlayer. A playable page becomes
                // selectedBanner and cancels any pending autoPlayTask, while the "more music" page
                // swaps the play button for the add button.
                selectedIndex = position;
                // This field becomes null once the views are unbound, so late callbacks skip the
                // UI work.
                if (tv_item_title != null) {
                    tv_item_title.setText(banners.get(selectedIndex).getTitle());
                    ((MainActivity) requireActivity()).setHomeBackground(banners.get(selectedIndex).getResSrc());
                    resetPlayer();
                    // Any page titled like the added "more music" entry counts as that entry,
                    // including a stored banner with the same title.
                    if (!banners.get(position).getTitle().equals(getResources().getString(R.string.more_music_bg))) {
                        selectedBanner = banners.get(position);
                        if(listReady)listReady=false;
                        playRequested = true;
                        handler.removeCallbacks(autoPlayTask);
                        iv_music_add.setVisibility(View.GONE);
                        iv_music_status.setVisibility(View.VISIBLE);
                    } else {
                        iv_music_add.setVisibility(View.VISIBLE);
                        iv_music_status.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * True only when the banner's time string equals today's date as DateUtils formats it; an
     * empty or null time never matches.
     */
    public final boolean isScheduledToday(List<HomeBanner> banners, int index) {
        String scheduledTime = banners.get(index).getTime();
        return !TextUtils.isEmpty(scheduledTime) && banners.get(index).getTime().equals(DateUtils.formatDate(System.currentTimeMillis()));
    }

    public Handler handler = new Handler();

    /**
     * When the player is already playing, this task shows the pause icon, arms the reset timer and
     * replays the banner getBanner picks after 100 ms. It does nothing if the views are unbound or
     * the player is idle.
     */
    public Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (iv_music_status == null) return;
            if (musicPlayer.isPlaying()) {
                if (musicPlayer != null) {  // Ensure musicPlayer is not null
                    iv_music_status.setImageResource(R.mipmap.icon_sleep_pause);
                    sleepCounter = 0;
                    new Handler().postDelayed(() -> musicPlayer.play(Objects.requireNonNull(getBanner(playRequested)).getAudio()), 100);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and stops the player so no tick or audio outlives the fragment, then
        // unregisters from EventBus.
        sleepTimer.cancel();
        if (musicPlayer != null) {
            musicPlayer.stop();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateEvent event) {
        playingBanner = DateUtils.getCurrentMusic();
        playRequested = false;
        // This method will be triggered when an UpdateEvent is posted
        if (event.mPause) {
            if (musicPlayer == null) return;
            if (!musicPlayer.isPlaying()) {
                AppConfig.musicPlaying = true;
                iv_music_status.setImageResource(R.mipmap.icon_sleep_pause);
            } else {
                AppConfig.musicPlaying = false;
                iv_music_status.setImageResource(R.mipmap.icon_sleep_start);
            }
            Log.e("342331231", "onMessageEvent: " );
            if (playingBanner == null) {
                return;
            }
        } else {
            AppConfig.musicPlaying = false;
            iv_music_status.setImageResource(R.mipmap.icon_sleep_start);
        }
        startPlayback(false);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMusic event) {
        Log.e("321232131", "UpdateMusic: ");
        // This method will be triggered when an UpdateMusic is posted
        if (musicPlayer != null) {
            if (event.mPause) {
                AppConfig.musicPlaying = false;
                musicPlayer.stop();
            } else {
                AppConfig.musicPlaying = true;
                playingBanner = DateUtils.getCurrentMusic();
                musicPlayer.play(Objects.requireNonNull(playingBanner).getAudio());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateMusicData updateMusicData) {
        Log.e("321232131", "UpdateMusicData: ");
        // This method will be triggered when an UpdateMusicData is posted
        playingBanner = DateUtils.getCurrentMusic();
        AppConfig.musicPlaying = true;
        musicPlayer.play(Objects.requireNonNull(playingBanner).getAudio());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateVip updateVip) {
        // This method will be triggered when an UpdateVip is posted
        if (updateVip.isVip) {
            // After the upgrade the reload gives every stored banner, so the "more music" page is
            // gone.
            loadBanners();
            // The reloaded carousel opens on the current music's page without onPageSelected, so
            // its title, background and play button are set here.
            selectedBanner = banners.get(selectedIndex);
            tv_item_title.setText(selectedBanner.getTitle());
            ((MainActivity) requireActivity()).setHomeBackground(selectedBanner.getResSrc());
            iv_music_add.setVisibility(View.GONE);
            iv_music_status.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        musicPlayer.start();

    }

    @Override
    public void onResume() {
        super.onResume();
        boolean z = DateUtils.isVip();
        if (z) {
            hideVipIcon();
        }
    }

    @OnClick({R.id.iv_home_vip, R.id.iv_music_status, R.id.iv_music_add, R.id.iv_home_sleep, R.id.iv_home_nap})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_music_add:
                resetPlayer();
                // Avoids stacking a second music list when one is already on top.
                if (ActivityUtils.getTopActivity() instanceof MusicActivity) {
                    return;
                }
                intent = new Intent(requireActivity(), MusicActivity.class);
                startActivity(intent);
                return;
            case R.id.iv_music_status:
                // Toggles by the player's real state, not the flag: an idle player turns the flag
                // on and shows pause, a playing one turns it off. Only when a current music exists
                // does it play the selected page and arm the timer, so playback is reset about ten
                // seconds later unless disarmed.
                selectedBanner = banners.get(selectedIndex);
                if (!musicPlayer.isPlaying()) {//pause unpause
                    AppConfig.musicPlaying = true;
                    iv_music_status.setImageResource(R.mipmap.icon_sleep_pause);
                } else {
                    AppConfig.musicPlaying = false;
                    iv_music_status.setImageResource(R.mipmap.icon_sleep_start);
                }
                if(playingBanner != null){
                    playRequested=true; startPlayback(true);
                }
                return;
            case R.id.iv_home_vip:
                resetPlayer();
                ((MainActivity) requireActivity()).showProDialogNew(0, new RewardShowListener() {
                    @Override
                    public void onRewardSuccessShow() {
                        if (!isAdded()) {
                            return;
                        }
                        ((MainActivity) requireActivity()).showVipDialog();
                    }
                });
                return;
            case R.id.iv_home_nap:
                // Ignores taps within 1000 ms of the last accepted one. For example, taps at 0 ms
                // and 600 ms open one screen, and a third at 1200 ms opens another.
                if (System.currentTimeMillis() - lastNapClickTime < 1000) {
                    return;
                }
                resetPlayer();
                lastNapClickTime = System.currentTimeMillis();
                DateUtils.trackEvent(requireActivity(), "032_.1.1.0_function3");
                intent = new Intent(requireActivity(), NapActivity.class);
                startActivity(intent);
                return;
            case R.id.iv_home_sleep:
                // Does nothing when that screen is already on top, so repeated taps open it once.
                if (ActivityUtils.getTopActivity() instanceof NewNoticeActivity) {
                    return;
                }
                resetPlayer();
                DateUtils.trackEvent(requireActivity(), "030_.1.1.0_function1");
                intent = new Intent(requireActivity(), NewNoticeActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                return;
        }
    }


}
