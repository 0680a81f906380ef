/*
 * Scrolls a strip of equal slots past the view's centre. scroll is the strip's offset in pixels,
 * and item i is centred when scroll equals i times itemSize. Touch moves scroll directly, while
 * OverScroller drives flings and snaps through computeScroll, and mode tells computeScroll which
 * phase it is in. selected changes only when a snap ends on a new slot, or through
 * setSelectedPosition and dataChanged. Subclasses must call dataChanged whenever their data
 * change.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * A picker that scrolls its items past a centre slot and settles on one. It lies horizontally when
 * the view is wider than tall, otherwise vertically, and shows five items at a time. Subclasses
 * give the item count and draw each item. A drag or fling that settles on a new item reports it to
 * the listener; setSelectedPosition moves there silently.
 */
public abstract class ScrollPickerView extends View {

    /**
     * Both callbacks fire one after the other, with the same position.
     */
    public interface ScrollSelectListener {
        void onSelected(ScrollPickerView pickerView, int selectedPosition);

        void onSelected(int selectedPosition);
    }

    /**
     * The long side is split into this many slots; it does not limit the item count.
     */
    private static final int VISIBLE_ITEMS = 5;
    /**
     * IDLE means no animation, FLING a fling that ends in a snap, and SNAP the final 200 ms glide
     * to a slot.
     */
    private static final int IDLE = 0;
    private static final int FLING = 1;
    private static final int SNAP = 2;

    private final OverScroller scroller;
    /**
     * Releases slower than this, in px per second, snap instead of flinging.
     */
    private final int minFling;
    /**
     * Reused for every cell in onDraw, so drawItem must not keep the rect.
     */
    private final RectF cell = new RectF();
    private VelocityTracker velocityTracker;
    private ScrollSelectListener listener;
    private int selected;
    /**
     * 0 centres item 0, and maxScroll centres the last item.
     */
    private float scroll;
    private float lastTouch;
    private int mode = IDLE;

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        minFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    protected abstract int getItemCount();

    /**
     * Draws item position in cell; distance is how far it is from the centre slot, in items.
     */
    protected abstract void drawItem(Canvas canvas, int position, RectF cell, float distance);

    public void setOnSelectedListener(ScrollSelectListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selected;
    }

    /**
     * Moves to position without telling the listener; positions outside the data are ignored.
     */
    public void setSelectedPosition(int position) {
        // With no items every position is out of range, so nothing changes.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Stopping a running fling or snap keeps computeScroll from moving away and reporting
        // afterwards.
        scroller.forceFinished(true);
        mode = IDLE;
        selected = position;
        // Before layout itemSize is 0; onSizeChanged later rebuilds scroll from selected.
        scroll = position * itemSize();
        invalidate();
    }

    /**
     * For subclasses after their data changed.
     */
    protected void dataChanged() {
        // Example: selected 7 with 5 items becomes 4, and with 0 items the inner min gives -1,
        // which max turns into 0.
        selected = Math.max(0, Math.min(selected, getItemCount() - 1));
        scroll = selected * itemSize();
        invalidate();
    }

    private boolean horizontal() {
        // A square view counts as horizontal.
        return getWidth() >= getHeight();
    }

    private float itemSize() {
        // Example: a view 500 px wide and 100 px tall has 100 px slots.
        return (horizontal() ? getWidth() : getHeight()) / (float) VISIBLE_ITEMS;
    }

    private float maxScroll() {
        // With zero or one item this is 0, and the strip can't move.
        return Math.max(0, getItemCount() - 1) * itemSize();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilt from selected, because the old pixel offset would point at a different item at
        // the new size.
        scroll = selected * itemSize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = itemSize();
        // Before layout the size is 0, so nothing is drawn.
        if (size <= 0) {
            return;
        }
        boolean horizontal = horizontal();
        float center = (horizontal ? getWidth() : getHeight()) / 2f;
        for (int i = 0; i < getItemCount(); i++) {
            // Item i's centre on screen; with width 500, 100 px slots and scroll 200, item 2 sits
            // at 250 and item 0 at 50.
            float pos = center + i * size - scroll;
            // Skips items more than one slot beyond either edge; 2 * center is the view's length.
            if (pos < -size || pos > 2 * center + size) {
                continue;
            }
            if (horizontal) {
                cell.set(pos - size / 2, 0, pos + size / 2, getHeight());
            } else {
                cell.set(0, pos - size / 2, getWidth(), pos + size / 2);
            }
            // The distance is in slots; in the example above, item 0 gets |50 - 250| / 100 = 2.
            drawItem(canvas, i, cell, Math.abs(pos - center) / size);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the coordinate along the picker's axis is used.
        float coord = horizontal() ? event.getX() : event.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                mode = IDLE;
                lastTouch = coord;
                // Keeps a scrolling parent from taking over the gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag moves the strip against the finger and is clamped to 0..maxScroll, so it
                // never overshoots.
                scroll = Math.max(0, Math.min(maxScroll(), scroll - (coord - lastTouch)));
                lastTouch = coord;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 1000 gives px per second, the same unit as minFling.
                velocityTracker.computeCurrentVelocity(1000);
                float v = horizontal() ? velocityTracker.getXVelocity() : velocityTracker.getYVelocity();
                // Recycled at the end of each gesture; ACTION_DOWN's path obtains a new one on the
                // next touch.
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(v) > minFling) {
                    mode = FLING;
                    // Negated to match the drag direction; the fling runs on x only and is bounded
                    // to 0..maxScroll.
                    scroller.fling((int) scroll, 0, (int) -v, 0, 0, (int) maxScroll(), 0, 0);
                    postInvalidateOnAnimation();
                } else {
                    // A slow release snaps straight to the nearest slot.
                    snap();
                }
                return true;
        }
        return true;
    }

    private void snap() {
        float size = itemSize();
        // Nearest slot: scroll 240 with 100 px slots gives target 2, a move of -40 over 200 ms.
        int target = Math.round(scroll / size);
        mode = SNAP;
        // The scroller carries scroll as its x value; y is always 0.
        scroller.startScroll((int) scroll, 0, (int) (target * size - scroll), 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mode == IDLE) {
            // Returns early when idle, so a scroller left over from before does not move the
            // strip.
            return;
        }
        if (scroller.computeScrollOffset()) {
            // The scroller works in whole pixels, so scroll takes an int value while animating.
            scroll = scroller.getCurrX();
            postInvalidateOnAnimation();
        } else if (mode == FLING) {
            // A fling that ends between slots is followed by a snap, and the selection is decided
            // when that snap ends.
            snap();
        } else {
            mode = IDLE;
            // Clamped to a valid index; with no items it becomes 0.
            int position = Math.max(0, Math.min(getItemCount() - 1, Math.round(scroll / itemSize())));
            scroll = position * itemSize();
            invalidate();
            // Only a change is reported; settling back on the same item stays silent.
            if (position != selected) {
                selected = position;
                if (listener != null) {
                    listener.onSelected(this, position);
                    listener.onSelected(position);
                }
            }
        }
    }
}
