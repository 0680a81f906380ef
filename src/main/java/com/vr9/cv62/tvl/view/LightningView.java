package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A shine that sweeps across the view again and again while it is shown: a slanted band of
 * half-transparent white, meant to lie over a button.
 */
public class LightningView extends View {

    private static final long SWEEP_MS = 1500;
    private static final long PAUSE_MS = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightningView(Context context) {
        this(context, null);
    }

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        long phase = SystemClock.uptimeMillis() % (SWEEP_MS + PAUSE_MS);
        if (phase < SWEEP_MS && w > 0) {
            float band = h + w / 4f;
            float x = -band + (w + 2 * band) * phase / SWEEP_MS;
            paint.setShader(new LinearGradient(x, 0, x + band, h,
                    new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, w, h, paint);
        }
        if (isShown()) {
            postInvalidateDelayed(phase < SWEEP_MS ? 16 : SWEEP_MS + PAUSE_MS - phase);
        }
    }
}
