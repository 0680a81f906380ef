package app.ui.listeners;

import android.util.Log;
import android.view.View;

import com.vr9.cv62.tvl.MusicActivity;
import com.vr9.cv62.tvl.bean.UpdateMusicData;

import app.ui.common.listeners.util.SpUtils;

import n.a.a.c_2;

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
        Log.e("2313213", "onClick: " + MusicActivity.getBanners(activity).get(MusicActivity.getSelectedPosition(activity)).getTitle());
        // The selected title is stored under "current_music", the same key read back in the next
        // log line.
        SpUtils.put("current_music", MusicActivity.getBanners(activity).get(MusicActivity.getSelectedPosition(activity)).getTitle());
        Log.e("2313213", "onClick: " + SpUtils.get("current_music", ""));
        // UpdateMusicData is posted only when music was playing before.
        if (MusicActivity.isWasPlaying(activity)) {
            c_2.d().b(new UpdateMusicData(true));
        }
        // The layer is dismissed before finishWithResult, so the dialog does not outlive the
        // activity.
        layer.dismiss();
        MusicActivity.finishWithResult(activity);
    }
}
