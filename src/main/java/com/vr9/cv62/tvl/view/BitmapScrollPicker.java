/*
 * Feeds ScrollPickerView a list of bitmaps and draws each one fitted into its cell, sized and
 * faded by its distance from the centre slot. setData swaps the list and calls dataChanged, so the
 * base class clamps its selection to the new size.
 */
package com.vr9.cv62.tvl.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollPickerView over bitmaps: the centre item is drawn full size and opaque, items further
 * out smaller and fainter.
 */
public class BitmapScrollPicker extends ScrollPickerView {

    private List<Bitmap> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();

    public BitmapScrollPicker(Context context) {
        this(context, null);
    }

    public BitmapScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(List<Bitmap> data) {
        // Null becomes an empty list; the given list is kept as it is, not copied.
        this.data = data == null ? new ArrayList<>() : data;
        dataChanged();
    }

    @Override
    protected int getItemCount() {
        return data.size();
    }

    @Override
    protected void drawItem(Canvas canvas, int position, RectF cell, float distance) {
        Bitmap bm = data.get(position);
        // Null or zero-sized bitmaps leave the cell blank, which also avoids dividing by zero
        // below.
        if (bm == null || bm.getWidth() == 0 || bm.getHeight() == 0) {
            return;
        }
        // Caps the distance at two items and maps it to 0..1: the centre item gets 0, and items
        // two or more out get 1.
        float d = Math.min(distance, 2f) / 2f;
        // The box shrinks from 80% of the cell's shorter side to 40%; a 100x200 cell gives 80 px
        // at the centre, 60 px at d 0.5 and 40 px at d 1.
        float box = Math.min(cell.width(), cell.height()) * 0.8f * (1f - 0.5f * d);
        // Fits the bitmap inside the box and keeps its aspect ratio; a 200x100 bitmap in an 80 px
        // box scales by 0.4, to 80x40.
        float scale = Math.min(box / bm.getWidth(), box / bm.getHeight());
        float w = bm.getWidth() * scale;
        float h = bm.getHeight() * scale;
        dst.set(cell.centerX() - w / 2, cell.centerY() - h / 2, cell.centerX() + w / 2, cell.centerY() + h / 2);
        // Alpha falls from 255 at the centre to 76 at d 1.
        paint.setAlpha((int) (255 * (1f - 0.7f * d)));
        // A null source rect draws the whole bitmap into dst.
        canvas.drawBitmap(bm, null, dst, paint);
    }
}
