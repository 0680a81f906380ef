/*
 * Confirms the track shown at the selected banner position. It saves the track title as the
 * current_music preference, posts an update event if music was playing, then closes the dialog and
 * finishes the music activity with a result.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.vr9.cv62.tvl.MusicActivity;
import com.vr9.cv62.tvl.bean.UpdateMusicData;

import app.util.SpUtils;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnyLayer;

public class MusicBannerClickListener implements View.OnClickListener {
    public final MusicActivity activity;
    public final AnyLayer layer;

    public MusicBannerClickListener(MusicActivity activity, AnyLayer layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public void onClick(View v) {
        Log.e("2313213", "onClick: " + activity.banners.get(activity.selectedPosition).getTitle());
        SpUtils.putString("current_music", activity.banners.get(activity.selectedPosition).getTitle());
        Log.e("2313213", "onClick: " + SpUtils.getString("current_music", ""));
        // wasPlaying only decides whether the event is posted; the title is saved either way.
        if (activity.wasPlaying) {
            EventBus.getDefault().post(new UpdateMusicData(true));
        }
        layer.dismiss();
        activity.finishWithResult();
    }
}
