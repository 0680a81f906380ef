// Stands in for MPAndroidChart v3.1.0's com.github.mikephil.charting.data.PieData: the pie's one data set.
package com.github.mikephil.charting.data;

public class PieData extends ChartData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
