package app.ui.listeners;

import android.view.View;

import com.nb23.m1r.ry8.R;
import com.vr9.cv62.tvl.MusicActivity;
import com.vr9.cv62.tvl.bean.UpdateMusic;

import app.ui.common.listeners.util.AppConfig;

import n.a.a.c_2;

public class MusicSleepToggleListener implements View.OnClickListener {

    public final MusicActivity activity;

    public MusicSleepToggleListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This branches on the player's own state, not on activity.isPlaying.
        if (!MusicActivity.getPlayer(activity).isPlaying()) {
            activity.isPlaying = true;
            MusicActivity.getStatusImage(activity).setImageResource(R.mipmap.icon_sleep_pause);
            MusicActivity.getPlayingIcon(activity).setVisibility(View.VISIBLE);

            // The playback update event is posted only for logged-in users. The local UI changes
            // either way.
            if (AppConfig.isLogin) {
                c_2.d().b(new UpdateMusic(true));
            }
        } else {
            activity.isPlaying = false;
            MusicActivity.getStatusImage(activity).setImageResource(R.mipmap.icon_sleep_start);
            MusicActivity.getPlayingIcon(activity).setVisibility(View.GONE);

            if (AppConfig.isLogin) {
                c_2.d().b(new UpdateMusic(false));
            }
        }

        // Runs after either branch, but only when the selected banner entry is non-null.
        if (MusicActivity.getBanners(activity).get(MusicActivity.getSelectedPosition(activity)) != null) {
            MusicActivity.playBanner(activity, MusicActivity.getSelectedPosition(activity));
        }
    }
}
