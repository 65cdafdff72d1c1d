// Stand-in for MapScaleView (com.github.pengrad.mapscaleview), which no registry this build reaches
// serves: a renderer, so a plain view that keeps what the map hands it (zoom and latitude) and
// draws nothing.
package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapScaleView extends View {
    private float zoom;
    private double latitude;

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The camera's zoom and the latitude the scale is measured at. */
    public void update(float zoom, double latitude) {
        this.zoom = zoom;
        this.latitude = latitude;
    }
}
