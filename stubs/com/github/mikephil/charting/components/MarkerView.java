// Stand-in for MPAndroidChart's MarkerView (no registry serves the library): the view shown at a
// selected point, inflated from the app's layout; the stand-in chart never draws it.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private View chartView;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    public View getChartView() {
        return chartView;
    }

    public void setChartView(View chart) {
        chartView = chart;
    }

    /** Where the marker sits relative to the point. */
    public MPPointF getOffset() {
        return new MPPointF(0f, 0f);
    }
}
