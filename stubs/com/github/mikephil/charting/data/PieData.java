// Stand-in for MPAndroidChart's PieData (no registry serves the library): keeps the one data set;
// value text settings are ignored.
package com.github.mikephil.charting.data;

public class PieData {
    private PieDataSet dataSet;

    public void setDataSet(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueTextColor(int color) {
    }

    public void setDrawValues(boolean enabled) {
    }
}
