// Stands in for WheelView (com.zyyoona7:wheelview): a vertical scrolling picker over a data list.
package com.zyyoona7.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/** Text size and colour of the selected item come from android:textSize and android:textColor. */
public class WheelView<T> extends View {

    /**
     * In this stub the number of visible rows is fixed at five and sets the measured height,
     * unlike the library's WheelView, which lets the count be changed with setVisibleItems.
     */
    private static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private final int textColor;
    private List<T> data = new ArrayList<>();
    private int selectedPosition;
    /** Scroll distance from item 0 to the item at the centre line, in px. */
    private float offset;
    private OnItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attribute ids in ascending order, as obtainStyledAttributes requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
        paint.setTextSize(a.getDimension(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics())));
        textColor = a.getColor(1, Color.BLACK);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                offset = Math.max(0, Math.min(maxOffset(), offset + distanceY));
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, 0, maxOffset());
                // End the fling exactly on an item.
                scroller.setFinalY(Math.round(scroller.getFinalY() / (float) itemHeight()) * itemHeight());
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<>();
        scroller.forceFinished(true);
        selectedPosition = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    /** Moves to the position and reports it to the listener when it differs from the current one. */
    public void setSelectedItemPosition(int position) {
        if (position < 0 || position >= data.size() || position == selectedPosition) {
            return;
        }
        scroller.forceFinished(true);
        offset = position * itemHeight();
        invalidate();
        select(position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() * 2.2f);
    }

    private int maxOffset() {
        return Math.max(0, data.size() - 1) * itemHeight();
    }

    private void select(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            if (listener != null) {
                listener.onItemSelected(this, data.get(position), position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0;
        for (T item : data) {
            textWidth = Math.max(textWidth, paint.measureText(String.valueOf(item)));
        }
        int width = (int) textWidth + getPaddingLeft() + getPaddingRight() + itemHeight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = itemHeight();
        float centerX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centerY = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
        float half = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < data.size(); i++) {
            float y = centerY + i * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            if (distance > half + itemHeight) {
                continue;
            }
            // Items fade and shrink away from the centre line.
            float fraction = Math.min(1f, distance / half);
            paint.setColor(textColor);
            paint.setAlpha((int) (255 * (1f - 0.75f * fraction)));
            canvas.save();
            canvas.scale(1f - 0.25f * fraction, 1f - 0.25f * fraction, centerX, y);
            canvas.drawText(String.valueOf(data.get(i)), centerX, y + baseline, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            // No fling: settle on the nearest item.
            int target = Math.round(offset / itemHeight()) * itemHeight();
            scroller.startScroll(0, (int) offset, 0, target - (int) offset, 200);
            postInvalidateOnAnimation();
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (scroller.isFinished()) {
                select(Math.max(0, Math.min(data.size() - 1, Math.round(offset / itemHeight()))));
            } else {
                postInvalidateOnAnimation();
            }
            invalidate();
        }
    }
}
