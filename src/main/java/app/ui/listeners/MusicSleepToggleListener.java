/*
 * Toggles preview playback of the selected track. When the player is idle it marks the activity as
 * playing and, if home music is running, posts an event to pause it. Otherwise it marks the
 * activity as stopped and posts a resume event if a pause was recorded. The pausedBackground flag
 * pairs the pause and resume events. Either way, playBanner is called for the selected position
 * afterwards.
 */
package app.ui.listeners;

import android.view.View;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.MusicActivity;
import com.vr9.cv62.tvl.bean.UpdateMusic;

import lib.app.core.base.util.AppConfig;

import org.greenrobot.eventbus.EventBus;

public class MusicSleepToggleListener implements View.OnClickListener {

    public final MusicActivity activity;

    public MusicSleepToggleListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen from the player's actual state, not from the isPlaying field.
        if (!activity.player.isPlaying()) {
            activity.isPlaying = true;
            activity.statusImage.setImageResource(R.mipmap.icon_sleep_pause);
            activity.playingIcon.setVisibility(View.VISIBLE);

            // The playback update event is posted only while home music is playing. The local UI
            // changes either way.
            if (AppConfig.musicPlaying) {
                activity.pausedBackground = true;
                EventBus.getDefault().post(new UpdateMusic(true));
            }
        } else {
            activity.isPlaying = false;
            activity.statusImage.setImageResource(R.mipmap.icon_sleep_start);
            activity.playingIcon.setVisibility(View.GONE);

            // Resumes the background music that the preview paused.
            if (activity.pausedBackground) {
                activity.pausedBackground = false;
                EventBus.getDefault().post(new UpdateMusic(false));
            }
        }

        // isPlaying and the icons are already updated when playBanner is called, whichever branch
        // ran.
        if (activity.banners.get(activity.selectedPosition) != null) {
            activity.playBanner(activity.selectedPosition);
        }
    }
}
