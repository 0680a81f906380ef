package app.ui.listeners;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.nb23.m1r.ry8.R;
import com.vr9.cv62.tvl.FocusActivity;
import com.vr9.cv62.tvl.FocusDetailActivity;

import h.c.a.a.a;
import app.ui.common.listeners.util.DateUtils;

import per.goweii.anylayer.AnyLayer;

/**
 * Countdown for the dialog button. Each tick shows the seconds left beside the label. On finish
 * the dialog closes and the focus detail screen may open.
 */
public class FocusCountdownTimer extends CountDownTimer {

    public final FocusActivity activity;
    public final TextView timerText;
    public final AnyLayer layer;

    public FocusCountdownTimer(FocusActivity activity, long millisInFuture, long countDownInterval, TextView timerText, AnyLayer layer) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.timerText = timerText;
        this.layer = layer;
    }

    @Override
    public void onFinish() {
        timerText.setText(activity.getResources().getString(R.string.i_know));
        layer.dismiss();
        // Sessions of zero hours and under five minutes only show a toast and never open the
        // detail screen.
        if (FocusActivity.getHour(activity) == 0 && FocusActivity.getMinute(activity) < 5) {
            ToastUtils.c(activity.getResources().getString(R.string.focus_time_need));
        } else {
            // Returns without launching when a.a() is already a FocusDetailActivity.
            if (a.a() instanceof FocusDetailActivity) {
                return;
            }
            DateUtils.logEvent(FocusActivity.getActivity(activity), "035_.1.1.0_function6");

            Intent intent = new Intent(activity, FocusDetailActivity.class);
            intent.putExtra("type", FocusActivity.getLabelIndex(activity));
            intent.putExtra("hour", FocusActivity.getHour(activity));
            intent.putExtra("minute", FocusActivity.getMinute(activity));
            activity.startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4999 ms shows "(4s)" and the last tick may read "(0s)".
        timerText.setText(activity.getResources().getString(R.string.i_know) + "(" + (millisUntilFinished / 1000) + "s)");
    }
}
