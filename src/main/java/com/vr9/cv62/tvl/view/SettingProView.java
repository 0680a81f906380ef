/*
 * Builds its content in code: a rounded GradientDrawable background and one white TextView, with
 * no layout file. show switches the card's colour and text between two states. It runs with false
 * in the constructor and again from refresh, which reads DateUtils.isVip at that moment, so the
 * card changes only when refresh is called. Taps do nothing until setData has been called.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vr9.cv62.tvl.fragment.SettingFragment;

import app.util.DateUtils;

/**
 * The pro card of the settings page. It starts as the "upgrade" card; refresh() switches it to the
 * VIP state once the user is VIP. A tap opens the fragment's pro dialog unless the user is VIP.
 */
public class SettingProView extends LinearLayout {

    private final TextView text;
    private final GradientDrawable card = new GradientDrawable();

    public SettingProView(Context context) {
        this(context, null);
    }

    public SettingProView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp in pixels; at density 3 that is 48 px of padding on each side.
        int pad = (int) (16 * density);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad, pad, pad);
        card.setCornerRadius(12 * density);
        // card is kept as a field, so later setColor calls repaint this same background.
        setBackground(card);
        text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Always starts in the non-VIP state, whatever the real state is, until refresh runs.
        show(false);
    }

    public void setData(SettingFragment fragment) {
        setOnClickListener(v -> {
            // Checked at tap time, so a user who has become VIP is not sent to the dialog, even
            // before refresh.
            if (!DateUtils.isVip()) {
                fragment.showProDialog();
            }
        });
    }

    public void refresh() {
        show(DateUtils.isVip());
    }

    private void show(boolean vip) {
        if (vip) {
            card.setColor(0xFFFFB300);
            text.setText("VIP会员 · 已解锁全部功能");
        } else {
            card.setColor(0xFF755DFF);
            text.setText("升级会员 · 解锁全部功能  >");
        }
    }
}
