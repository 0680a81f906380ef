/*
 * Animates itself without an animator. Each onDraw works out the band's position from the uptime
 * clock and schedules the next frame, so nothing is kept between frames. A cycle is a 1500 ms
 * sweep followed by a 1000 ms pause.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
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
    private final Matrix matrix = new Matrix();
    private LinearGradient shine;

    public LightningView(Context context) {
        this(context, null);
    }

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The band, drawn at x = 0; each frame only moves it.
        shine = new LinearGradient(0, 0, h + w / 4f, h,
                new int[]{0x00FFFFFF, 0x88FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
        // Set once for each size; onDraw only moves the shader through matrix.
        paint.setShader(shine);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Position within the 2500 ms cycle; all instances read the same clock, so shines on
        // screen sweep in step.
        long phase = SystemClock.uptimeMillis() % (SWEEP_MS + PAUSE_MS);
        // Nothing is drawn during the pause, or before the first size change has built the shader.
        if (phase < SWEEP_MS && shine != null && w > 0) {
            // The band's width, the same as the gradient's x span.
            float band = h + w / 4f;
            // Moves the band from -band to w + band, so it enters and leaves the view fully; with
            // w 200 and h 50, band is 100 and the offset goes from -100 at phase 0 to 300 at 1500
            // ms.
            matrix.setTranslate(-band + (w + 2 * band) * phase / SWEEP_MS, 0);
            shine.setLocalMatrix(matrix);
            canvas.drawRect(0, 0, w, h, paint);
        }
        // Redrawing stops once the view is not shown; the loop starts again only when something
        // else makes it draw.
        if (isShown()) {
            // Redraws every 16 ms while sweeping, and during the pause waits until the next cycle;
            // at phase 2000 it waits 500 ms.
            postInvalidateDelayed(phase < SWEEP_MS ? 16 : SWEEP_MS + PAUSE_MS - phase);
        }
    }
}
