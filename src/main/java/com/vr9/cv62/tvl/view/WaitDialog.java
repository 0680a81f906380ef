/*
 * Builds the loading dialog entirely in code. A vertical LinearLayout holds a default ProgressBar
 * above a white TextView, on a GradientDrawable with rounded corners. Padding, minimum width and
 * corner radius are given in dp and multiplied by the screen density. The window background is set
 * transparent so that only the rounded card shows.
 */
package com.vr9.cv62.tvl.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog: a spinner over the message on a dark rounded card. A tap outside does not
 * close it; the back key does.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, String message) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // Converts 20 dp to pixels; at density 2 that is 40 px. The text gets half of it as a gap
        // above.
        int pad = (int) (20 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth((int) (110 * density));
        GradientDrawable bg = new GradientDrawable();
        // An alpha of 0xCC makes the black card about 80% opaque.
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * density);
        root.setBackground(bg);
        root.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        root.addView(text);
        setContentView(root);
        setCanceledOnTouchOutside(false);
        // Runs only when the dialog has a window. Otherwise the window's own background would draw
        // a box around the rounded corners.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
