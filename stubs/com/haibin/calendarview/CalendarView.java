// Stands in for com.haibin.calendarview.CalendarView (3.6.8): a plain month grid with one selected day,
// dotted scheme days, a range, month paging and the select / month-change listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one month (Sunday first, six rows). The text colour comes from android:textColor in the layout.
 * Tapping a day inside the range selects it and reports it with isClick true; scrollToCalendar selects
 * with isClick false. Paging the month reports only onMonthChange.
 */
public class CalendarView extends View {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF755DFF;

    private int shownYear;
    private int shownMonth;
    private int selYear;
    private int selMonth;
    private int selDay;
    private int minKey = 19710101;
    private int maxKey = 20551231;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthChangeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int textColor;
    private final float density;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Only android:textColor is read; the library's own calendar attributes, such as colours, week
     * start and show mode, are ignored, and the selected colour is fixed.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        textColor = a.getColor(0, 0xFF333333);
        a.recycle();
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        java.util.Calendar now = java.util.Calendar.getInstance();
        selYear = shownYear = now.get(java.util.Calendar.YEAR);
        selMonth = shownMonth = now.get(java.util.Calendar.MONTH) + 1;
        selDay = now.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    /**
     * Days outside [min, max] cannot be tapped and the month cannot be paged beyond them.
     */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = key(minYear, minYearMonth, minYearDay);
        maxKey = key(maxYear, maxYearMonth, maxYearDay);
        invalidate();
    }

    /**
     * Keys are Calendar.toString() (yyyyMMdd); each marked day gets a dot in its scheme colour.
     */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : schemeDates;
        invalidate();
    }

    /**
     * Selects the day, shows its month and reports the selection with isClick false.
     */
    public void scrollToCalendar(int year, int month, int day) {
        // Any date is selected here, even one outside the range; the library returns without
        // selecting when the date is out of range.
        selYear = year;
        selMonth = month;
        selDay = day;
        showMonth(year, month);
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day(year, month, day), false);
        }
    }

    /**
     * The library also pages by swiping its month pager; here the month changes only through these
     * two calls and scrollToCalendar.
     */
    public void scrollToPre() {
        int y = shownMonth == 1 ? shownYear - 1 : shownYear;
        int m = shownMonth == 1 ? 12 : shownMonth - 1;
        if (key(y, m, 31) >= minKey) {
            showMonth(y, m);
        }
    }

    public void scrollToNext() {
        int y = shownMonth == 12 ? shownYear + 1 : shownYear;
        int m = shownMonth == 12 ? 1 : shownMonth + 1;
        if (key(y, m, 1) <= maxKey) {
            showMonth(y, m);
        }
    }

    private void showMonth(int year, int month) {
        if (year == shownYear && month == shownMonth) {
            return;
        }
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private static int key(int y, int m, int d) {
        return y * 10000 + m * 100 + d;
    }

    private static Calendar day(int y, int m, int d) {
        Calendar c = new Calendar();
        c.setYear(y);
        c.setMonth(m);
        c.setDay(d);
        return c;
    }

    /**
     * Column (0 = Sunday) of the month's first day.
     */
    private int firstColumn() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    private float headerHeight() {
        return 28 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Rows here are at most 44dp and no taller than a cell is wide; the library sizes each row
        // from its calendar_height attribute, 56dp by default.
        int height = (int) (headerHeight() + 6 * Math.min(width / 7f, 44 * density));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float header = headerHeight();
        float cellH = (getHeight() - header) / 6f;
        textPaint.setTextSize(13 * density);
        textPaint.setColor(textColor);
        textPaint.setAlpha(140);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellW * i + cellW / 2, header / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
        textPaint.setTextSize(15 * density);
        int first = firstColumn();
        int days = daysInMonth();
        float radius = Math.min(cellW, cellH) * 0.4f;
        // Only the shown month's days are drawn, and the cells before and after them stay blank,
        // where the library by default also shows the neighbouring months' days.
        for (int d = 1; d <= days; d++) {
            int cell = first + d - 1;
            float cx = cellW * (cell % 7) + cellW / 2;
            float cy = header + cellH * (cell / 7) + cellH / 2;
            boolean selected = shownYear == selYear && shownMonth == selMonth && d == selDay;
            int k = key(shownYear, shownMonth, d);
            if (selected) {
                fillPaint.setColor(SELECTED_COLOR);
                canvas.drawCircle(cx, cy, radius, fillPaint);
                textPaint.setColor(0xFFFFFFFF);
            } else {
                textPaint.setColor(textColor);
                textPaint.setAlpha(k < minKey || k > maxKey ? 90 : 255);
            }
            canvas.drawText(String.valueOf(d), cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            Calendar scheme = schemes.get(day(shownYear, shownMonth, d).toString());
            if (scheme != null) {
                fillPaint.setColor(selected ? 0xFFFFFFFF : scheme.getSchemeColor());
                canvas.drawCircle(cx, cy + radius * 0.7f, 2.5f * density, fillPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        float header = headerHeight();
        if (event.getY() < header) {
            return true;
        }
        int col = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) ((event.getY() - header) / ((getHeight() - header) / 6f));
        int d = row * 7 + Math.min(col, 6) - firstColumn() + 1;
        if (d < 1 || d > daysInMonth()) {
            return true;
        }
        int k = key(shownYear, shownMonth, d);
        if (k < minKey || k > maxKey) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(day(shownYear, shownMonth, d));
            }
            return true;
        }
        selYear = shownYear;
        selMonth = shownMonth;
        selDay = d;
        invalidate();
        performClick();
        if (selectListener != null) {
            selectListener.onCalendarSelect(day(selYear, selMonth, selDay), true);
        }
        return true;
    }
}
