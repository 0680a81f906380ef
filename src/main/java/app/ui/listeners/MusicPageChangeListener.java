/*
 * Reacts to music pager swipes. On each newly selected page it cancels pending playback, stops the
 * player, marks the activity as not playing and records the new position. It then shows either the
 * use button or the unlock panel depending on VIP state. Scroll offsets are ignored.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.vr9.cv62.tvl.MusicActivity;

import app.util.DateUtils;

public class MusicPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MusicActivity activity;

    public MusicPageChangeListener(MusicActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        // Removing playRunnable from the handler before stopping keeps an already posted run from
        // firing for the old page.
        activity.handler.removeCallbacks(activity.playRunnable);
        activity.stopPlayback();
        activity.selectedPosition = activity.currentIndex;
        activity.isPlaying = false;
        // Page 0 is open to everyone; a non-VIP user on page 2 sees the unlock layout instead of
        // the use text.
        if (DateUtils.isVip() || position == 0) {
            activity.useText.setVisibility(View.VISIBLE);
            activity.unlockLayout.setVisibility(View.GONE);
        } else {
            activity.useText.setVisibility(View.GONE);
            activity.unlockLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.e("2102", "onPageScrollStateChanged: " + state);
        // The playing icon hides as soon as a drag starts.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            activity.playingIcon.setVisibility(View.GONE);
        }
    }
}
