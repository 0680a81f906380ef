/*
 * Handles a tap on a locked track. It pauses the preview, resets the play controls, opens the pro
 * dialog with argument 4 and then calls trackEvent. The VIP dialog is opened from that dialog's
 * reward callback rather than directly.
 */
package app.ui.listeners;

import android.view.View;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.MusicActivity;

import app.focus.callback.RewardShowListener;
import app.util.DateUtils;

public class MusicPaidClickListener implements View.OnClickListener {

    public final MusicActivity activity;

    public MusicPaidClickListener(MusicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The preview is paused and the controls show it stopped before the paid dialog opens.
        activity.player.pause();
        activity.statusImage.setImageResource(R.mipmap.icon_sleep_start);
        activity.playingIcon.setVisibility(View.GONE);
        activity.showProDialogNew(4, new RewardShowListener() {
            @Override
            public void onRewardSuccessShow() {
                // Runs only when the reward callback fires, not when the pro dialog first appears.
                activity.showVipDialog();
            }
        });
        DateUtils.trackEvent(activity, "012_.1.1.0_paid1");
    }
}
