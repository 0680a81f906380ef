/*
 * Counts down on a dialog button, showing the remaining whole seconds after a fixed label. When
 * time runs out it closes the dialog and then either warns that the chosen focus duration is too
 * short or opens the focus detail screen for a result. The hour, minute and labelIndex fields of
 * the owning activity are read only at finish time, so their values at that moment decide the
 * outcome and the extras passed on.
 */
package app.ui.listeners;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.FocusActivity;
import com.vr9.cv62.tvl.FocusDetailActivity;

import com.blankj.utilcode.util.ActivityUtils;
import app.util.DateUtils;

import per.goweii.anylayer.AnyLayer;

public class FocusCountdownTimer extends CountDownTimer {

    public final FocusActivity activity;
    public final TextView timerText;
    /**
     * Dialog that onFinish dismisses; onTick never touches it.
     */
    public final AnyLayer layer;

    public FocusCountdownTimer(FocusActivity activity, long millisInFuture, long countDownInterval, TextView timerText, AnyLayer layer) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timerText = timerText;
        this.layer = layer;
    }

    @Override
    public void onFinish() {
        // On finish the text drops the seconds suffix that onTick adds.
        timerText.setText(activity.getResources().getString(R.string.i_know));
        layer.dismiss();
        // With zero hours, anything under five minutes is rejected with a toast: 0h 4m warns,
        // while 0h 5m or 1h 0m goes on to the detail screen.
        if (activity.hour == 0 && activity.minute < 5) {
            ToastUtils.showShort(activity.getResources().getString(R.string.focus_time_need));
        } else {
            // Returns without launching when the top activity is already a FocusDetailActivity.
            if (ActivityUtils.getTopActivity() instanceof FocusDetailActivity) {
                return;
            }
            DateUtils.trackEvent(activity, "035_.1.1.0_function6");

            Intent intent = new Intent(activity, FocusDetailActivity.class);
            intent.putExtra("type", activity.labelIndex);
            intent.putExtra("hour", activity.hour);
            intent.putExtra("minute", activity.minute);
            activity.startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2,900 ms left shows as (2s) and 999 ms shows as (0s).
        timerText.setText(activity.getResources().getString(R.string.i_know) + "(" + (millisUntilFinished / 1000) + "s)");
    }
}
