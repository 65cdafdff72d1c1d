// Stand-in for AChartEngine's GraphicalView (no registry serves the library): a renderer, so it
// keeps the series and renderer it shows and draws nothing.
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class GraphicalView extends View {
    private final CategorySeries series;
    private final DefaultRenderer renderer;

    GraphicalView(Context context, CategorySeries series, DefaultRenderer renderer) {
        super(context);
        this.series = series;
        this.renderer = renderer;
    }

    public CategorySeries getSeries() {
        return series;
    }

    public DefaultRenderer getRenderer() {
        return renderer;
    }
}
