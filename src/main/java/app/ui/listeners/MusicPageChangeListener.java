package app.ui.listeners;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.vr9.cv62.tvl.MusicActivity;

import app.ui.common.listeners.util.DateUtils;

public class MusicPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MusicActivity activity;

    public MusicPageChangeListener(MusicActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // The pending playRunnable is removed before playback stops, so a queued start cannot run
        // after the page has changed.
        MusicActivity.setCurrentIndex(activity, position);
        MusicActivity.getHandler(activity).removeCallbacks(activity.playRunnable);
        MusicActivity.stopPlayback(activity);
        MusicActivity.setSelectedPosition(activity, MusicActivity.getCurrentIndex(activity));
        activity.isPlaying = false;
        // Page 0 is always usable. Other pages need VIP; otherwise the unlock layout is shown.
        if (DateUtils.isVip() || position == 0) {
            MusicActivity.getUseText(activity).setVisibility(View.VISIBLE);
            MusicActivity.getUnlockLayout(activity).setVisibility(View.GONE);
        } else {
            MusicActivity.getUseText(activity).setVisibility(View.GONE);
            MusicActivity.getUnlockLayout(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("2102", "onPageScrollStateChanged: " + state);
        // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the playing icon hides as soon as a drag
        // starts.
        if (state == 1) {
            MusicActivity.getPlayingIcon(activity).setVisibility(View.GONE);
        }
    }
}
