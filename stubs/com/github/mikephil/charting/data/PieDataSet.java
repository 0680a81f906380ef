// Stands in for MPAndroidChart v3.1.0's com.github.mikephil.charting.data.PieDataSet: the entries, their colours,
// the gap between slices and the room kept for a selected slice.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /**
     * Colour of slice i; the list repeats when shorter than the entries.
     */
    public int getColor(int i) {
        return colors.isEmpty() ? 0xFF8CEAFF : colors.get(i % colors.size());
    }

    /**
     * Gap between slices in pixels.
     */
    public void setSliceSpace(float sliceSpace) {
        // This stub uses the value as pixels, unlike MPAndroidChart, which converts it from dp.
        this.sliceSpace = sliceSpace;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    /**
     * Pixels kept free around the pie.
     */
    public void setSelectionShift(float selectionShift) {
        this.selectionShift = selectionShift;
    }

    public float getSelectionShift() {
        return selectionShift;
    }
}
