/*
 * Handles a label pick from a dialog: it stores the chosen index on FocusFragment, closes the
 * dialog, and fills the fragment's label detail row with a matching text and icon. It writes
 * straight into the fragment's public views and fields, so those views must be bound before any
 * selection arrives.
 */
package app.focus.ui;

import android.view.View;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.fragment.FocusFragment;

import app.focus.callback.OnLabelSelectedListener;

import per.goweii.anylayer.AnyLayer;

public class FocusLabelCallback implements OnLabelSelectedListener {
    public final FocusFragment fragment;
    public final AnyLayer layer;

    public FocusLabelCallback(FocusFragment fragment, AnyLayer layer) {
        this.fragment = fragment;
        this.layer = layer;
    }

    @Override
    public void onLabelSelected(int index) {
        // This runs first because the branches below read fragment.labelIndex, so the display
        // follows whatever setLabelIndex stored, not the raw argument.
        fragment.setLabelIndex(index);

        layer.dismiss();

        // 显示标签详情并更新图标和文本
        fragment.ll_label_detail.setVisibility(View.VISIBLE);
        // Indexes 0 to 4 map to work, study, phone-free, exercise and question practice; any other
        // value, such as 5 or -1, falls through to meditation.
        if (fragment.labelIndex == 0) {
            fragment.tv_label_s.setText(fragment.getResources().getString(R.string.focus_work));
            fragment.iv_label_s.setImageResource(R.mipmap.icon_label_focus_work);
        } else if (fragment.labelIndex == 1) {
            fragment.tv_label_s.setText(fragment.getResources().getString(R.string.study));
            fragment.iv_label_s.setImageResource(R.mipmap.icon_label_study);
        } else if (fragment.labelIndex == 2) {
            fragment.tv_label_s.setText(fragment.getResources().getString(R.string.disable_phone));
            fragment.iv_label_s.setImageResource(R.mipmap.icon_label_disable_phone);
        } else if (fragment.labelIndex == 3) {
            fragment.tv_label_s.setText(fragment.getResources().getString(R.string.exercise));
            fragment.iv_label_s.setImageResource(R.mipmap.icon_label_exercise);
        } else if (fragment.labelIndex == 4) {
            fragment.tv_label_s.setText(fragment.getResources().getString(R.string.brush_question));
            fragment.iv_label_s.setImageResource(R.mipmap.icon_label_brush_questions);
        } else {
            fragment.tv_label_s.setText(fragment.getResources().getString(R.string.meditation));
            fragment.iv_label_s.setImageResource(R.mipmap.icon_label_meditation);
        }
    }
}
