/*
 * Handles a label choice from the focus label picker. It records the chosen index on the focus
 * activity, closes the picker, reveals the label detail row and fills that row with the matching
 * text and icon. The index stays on the activity, where FocusCountdownTimer later passes it to the
 * detail screen as the type extra.
 */
package app.ui.listeners;

import android.view.View;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.FocusActivity;

import app.focus.callback.OnLabelSelectedListener;

import per.goweii.anylayer.AnyLayer;

public class FocusLabelListener implements OnLabelSelectedListener {

    public final FocusActivity activity;
    public final AnyLayer layer;

    public FocusLabelListener(FocusActivity activity, AnyLayer layer) {
        this.activity = activity;
        this.layer = layer;
    }

    @Override
    public void onLabelSelected(int index) {
        // The index is stored first because every branch below reads it back from
        // labelIndex.
        activity.labelIndex = index;
        layer.dismiss();
        // The detail row is made visible on every selection, whatever its state before.
        activity.ll_label_detail.setVisibility(View.VISIBLE);

        // Indices 0 to 4 each map to one fixed text and icon pair in this order: work, study,
        // phone off, exercise, questions.
        if (activity.labelIndex == 0) {
            activity.tv_label_s.setText(activity.getResources().getString(R.string.focus_work));
            activity.iv_label_s.setImageResource(R.mipmap.icon_label_focus_work);
        } else if (activity.labelIndex == 1) {
            activity.tv_label_s.setText(activity.getResources().getString(R.string.study));
            activity.iv_label_s.setImageResource(R.mipmap.icon_label_study);
        } else if (activity.labelIndex == 2) {
            activity.tv_label_s.setText(activity.getResources().getString(R.string.disable_phone));
            activity.iv_label_s.setImageResource(R.mipmap.icon_label_disable_phone);
        } else if (activity.labelIndex == 3) {
            activity.tv_label_s.setText(activity.getResources().getString(R.string.exercise));
            activity.iv_label_s.setImageResource(R.mipmap.icon_label_exercise);
        } else if (activity.labelIndex == 4) {
            activity.tv_label_s.setText(activity.getResources().getString(R.string.brush_question));
            activity.iv_label_s.setImageResource(R.mipmap.icon_label_brush_questions);
        } else {
            activity.tv_label_s.setText(activity.getResources().getString(R.string.meditation));
            activity.iv_label_s.setImageResource(R.mipmap.icon_label_meditation);
        }
    }

}
