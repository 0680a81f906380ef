/*
 * Draws four rounded bars that bounce while playing and rest at a quarter of the height when
 * stopped. start() sets playing and posts ticker. ticker redraws the view and reposts itself every
 * 40 ms for as long as playing stays true. stop() clears the flag, drops queued ticks and redraws
 * once. Detaching the view cancels the ticks but leaves playing set, so attaching it again resumes
 * the animation. Bar heights come from the uptime clock, so each frame depends on the time and not
 * on how many ticks have run.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" icon: four bars that rise and fall while playing and rest low when stopped.
 * Bar colour is android:textColor from the layout (white by default).
 */
public class VoisePlayingIcon extends View {

    private static final int BARS = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean playing;

    /**
     * Reposting only while playing is true means clearing the flag ends the chain even if one tick
     * is already queued.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (playing) {
                postDelayed(this, 40);
            }
        }
    };

    public VoisePlayingIcon(Context context) {
        this(context, null);
    }

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        paint.setColor(a.getColor(0, Color.WHITE));
        a.recycle();
    }

    public void start() {
        // Without this guard a second start() would post ticker again, and two chains would run at
        // the same time.
        if (playing) {
            return;
        }
        playing = true;
        post(ticker);
    }

    public void stop() {
        playing = false;
        removeCallbacks(ticker);
        // One more frame, drawn with playing false, drops every bar to the 0.25 rest level.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the tick chain while the view is off screen; playing is left as it was, so
        // onAttachedToWindow can restart the ticks.
        removeCallbacks(ticker);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (playing) {
            post(ticker);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Each bar gets an equal slot and fills 60% of it, centred. Example: width 100 with no
        // padding gives slot 25 and barW 15, so bar 0 spans 5 to 20 and bar 1 spans 30 to 45.
        float slot = w / BARS;
        float barW = slot * 0.6f;
        float bottom = getPaddingTop() + h;
        // t grows by 1 every 160 ms. Each bar's sine is shifted by 1.3 from the one before, so the
        // bars move out of step. level runs from 0.25 (sine 0) to 1.0 (sine ±1).
        double t = SystemClock.uptimeMillis() / 160.0;
        for (int i = 0; i < BARS; i++) {
            float level = playing ? 0.25f + 0.75f * (float) Math.abs(Math.sin(t + i * 1.3)) : 0.25f;
            float left = getPaddingLeft() + slot * i + (slot - barW) / 2;
            // A corner radius of half the bar width gives each bar fully rounded ends.
            canvas.drawRoundRect(left, bottom - h * level, left + barW, bottom, barW / 2, barW / 2, paint);
        }
    }
}
