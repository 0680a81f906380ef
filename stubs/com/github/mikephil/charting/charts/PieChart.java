// Stands in for MPAndroidChart v3.1.0's com.github.mikephil.charting.charts.PieChart: draws the entries as
// coloured arcs around a white hole, with their formatted values; no touch handling, no legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    private PieData data;
    private final Legend legend = new Legend();
    private Description description = new Description();
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Takes a PieData; the stand-in has no other kind of ChartData.
     */
    public void setData(ChartData data) {
        this.data = (PieData) data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
        invalidate();
    }

    /**
     * Percent of the radius.
     */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
        invalidate();
    }

    /**
     * Percent of the radius; a half-transparent ring is drawn between the hole and this radius.
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
        invalidate();
    }

    /**
     * Start angle of the first slice in degrees (0 = 3 o'clock, clockwise).
     */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
        invalidate();
    }

    /**
     * This stub only stores the flag and never draws centre text, unlike MPAndroidChart's
     * PieChart, which draws its centre text inside the hole.
     */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (data == null || data.getDataSet() == null) {
            textPaint.setColor(0xFFF7BD33);
            textPaint.setTextSize(12 * density);
            canvas.drawText("No chart data available.", cx, cy, textPaint);
            return;
        }
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = 0;
        for (PieEntry e : entries) {
            if (e.getValue() > 0) {
                total += e.getValue();
            }
        }
        float radius = Math.min(cx, cy) - set.getSelectionShift();
        if (radius <= 0) {
            return;
        }
        float hole = radius * holeRadius / 100f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = (float) Math.toDegrees(set.getSliceSpace() / radius);
        float angle = rotationAngle;
        textPaint.setTextSize(data.getValueTextSize() * density);
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float v = entries.get(i).getValue();
            if (!(v > 0)) {
                continue;
            }
            float sweep = v / total * 360f;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep >= 360f ? 360f : Math.max(sweep - gap, 0f), true, paint);
            angle += sweep;
        }
        if (transparentCircleRadius > holeRadius) {
            paint.setColor(0x64FFFFFF);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, paint);
        }
        if (hole > 0) {
            paint.setColor(0xFFFFFFFF);
            canvas.drawCircle(cx, cy, hole, paint);
        }
        angle = rotationAngle;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            PieEntry e = entries.get(i);
            if (!(e.getValue() > 0)) {
                continue;
            }
            float sweep = e.getValue() / total * 360f;
            double mid = Math.toRadians(angle + sweep / 2f);
            float r = (radius + hole) / 2f;
            float x = cx + (float) (r * Math.cos(mid));
            float y = cy + (float) (r * Math.sin(mid));
            textPaint.setColor(data.getValueTextColor());
            if (data.isDrawValuesEnabled()) {
                canvas.drawText(data.getValueFormatter().getFormattedValue(e.getValue()), x, y, textPaint);
            }
            if (drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty()) {
                canvas.drawText(e.getLabel(), x, y + textPaint.getTextSize(), textPaint);
            }
            angle += sweep;
        }
        if (description != null && description.getText() != null && !description.getText().isEmpty()) {
            textPaint.setColor(0xFF000000);
            textPaint.setTextSize(8 * density);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - 5 * density, getHeight() - 5 * density, textPaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
