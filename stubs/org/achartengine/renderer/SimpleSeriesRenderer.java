// Stand-in for AChartEngine's SimpleSeriesRenderer (no registry serves the library): one slice's
// colour and value format.
package org.achartengine.renderer;

import java.text.NumberFormat;

public class SimpleSeriesRenderer {
    private int color;
    private NumberFormat format;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setChartValuesFormat(NumberFormat format) {
        this.format = format;
    }
}
