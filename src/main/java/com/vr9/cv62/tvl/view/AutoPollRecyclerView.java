/*
 * Drives the RecyclerView's own scrollBy from a Runnable that posts itself again. running is the
 * only state: start sets it and schedules the first step, each step posts itself again while
 * running is true, and stop clears it and removes any pending step.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that keeps scrolling by itself after start(), a couple of pixels per frame,
 * until stop() or until it leaves the window. Endless with an adapter that reports a huge count.
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * About one frame at 60 Hz; at 2 px a step, that is roughly 125 px a second.
     */
    private static final long DELAY_MS = 16;
    private boolean running;

    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // Passes both axes; RecyclerView applies only the one its layout manager can
                // scroll.
                scrollBy(2, 2);
                postDelayed(this, DELAY_MS);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        this(context, null);
    }

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Stops a second start from queueing a second loop, which would double the speed.
        if (running) {
            return;
        }
        running = true;
        postDelayed(poll, DELAY_MS);
    }

    public void stop() {
        running = false;
        // Removes a step already queued, so none runs after stop.
        removeCallbacks(poll);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the loop from posting after detach; start must be called again after
        // the view is reattached.
        stop();
        super.onDetachedFromWindow();
    }
}
