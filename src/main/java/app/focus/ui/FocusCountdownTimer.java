/*
 * Counts down on a dialog's button text and, when time runs out, closes that dialog and may open
 * FocusDetailActivity. Each tick writes the remaining seconds after the i_know label. The finish
 * step reads selectedHour, selectedMinute and labelIndex from the given FocusFragment, so these
 * must be set before the timer starts, and it launches the detail screen through the fragment for
 * a result with request code 0.
 */
package app.focus.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.FocusDetailActivity;
import com.vr9.cv62.tvl.fragment.FocusFragment;

import com.blankj.utilcode.util.ActivityUtils;
import app.util.DateUtils;

import per.goweii.anylayer.AnyLayer;

public class FocusCountdownTimer extends CountDownTimer {
    public final TextView countdownText;
    public final AnyLayer layer;
    public final FocusFragment fragment;

    public FocusCountdownTimer(FocusFragment fragment, long millisInFuture, long countDownInterval, TextView countdownText, AnyLayer layer) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.countdownText = countdownText;
        this.layer = layer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4,999 ms left shows as 4s.
        countdownText.setText(fragment.getResources().getString(R.string.i_know) + "(" + millisUntilFinished / 1000 + "s)");
    }

    @Override
    public void onFinish() {
        countdownText.setText(fragment.getResources().getString(R.string.i_know));
        layer.dismiss();
        // A duration under five minutes, such as 0 h 4 min, stops here with a toast; the dialog
        // has already been dismissed by this point.
        if (fragment.selectedHour == 0 && fragment.selectedMinute < 5) {
            ToastUtils.showShort(fragment.getResources().getString(R.string.focus_time_need));
            return;
        }
        //已在专注详情页时不再重复打开
        if (ActivityUtils.getTopActivity() instanceof FocusDetailActivity) {
            return;
        }
        DateUtils.trackEvent(fragment.requireActivity(), "035_.1.1.0_function6");
        // The extras carry the label index and the chosen duration; launching through the fragment
        // returns the result to FocusFragment.
        Intent intent = new Intent(fragment.requireActivity(), FocusDetailActivity.class);
        intent.putExtra("type", fragment.labelIndex);
        intent.putExtra("hour", fragment.selectedHour);
        intent.putExtra("minute", fragment.selectedMinute);
        fragment.startActivityForResult(intent, 0);
    }
}
