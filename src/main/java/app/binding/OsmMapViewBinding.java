/*
 * Binds a ConstraintLayout that holds an osmdroid MapView and a scale bar view. bind() finds both
 * by id, throws a NullPointerException naming the first one absent, and exposes both along with
 * the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.pengrad.mapscaleview.MapScaleView;
import com.taltator.tcsgps.vts.R;

import org.osmdroid.views.MapView;

/**
 * Generated class from lay_osm_map_view.xml
 */
public final class OsmMapViewBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * id: mapScaleView
     */
    public final MapScaleView mapScaleView;

    /**
     * id: mapView
     */
    public final MapView mapView;

    private OsmMapViewBinding(
            ConstraintLayout rootView,
            MapScaleView mapScaleView,
            MapView mapView
    ) {
        this.rootView = rootView;
        this.mapScaleView = mapScaleView;
        this.mapView = mapView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The scale view is checked before the map, so a layout missing both reports mapScaleView.
     * Finding the views only fetches them; nothing here configures the map or links the scale bar
     * to it.
     */
    public static OsmMapViewBinding bind(View view) {
        int id = R.id.mapScaleView;
        MapScaleView mapScaleView = ViewBindings.findChildViewById(view, R.id.mapScaleView);
        if (mapScaleView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.mapView;
        MapView mapView = ViewBindings.findChildViewById(view, R.id.mapView);
        if (mapView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        return new OsmMapViewBinding((ConstraintLayout) view, mapScaleView, mapView);
    }

    /**
     * Inflating against parent without attaching lets parent supply layout parameters while this
     * method still gets the ConstraintLayout root that bind() casts. attachToParent true requires
     * a non-null parent.
     */
    public static OsmMapViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.lay_osm_map_view, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }
}
