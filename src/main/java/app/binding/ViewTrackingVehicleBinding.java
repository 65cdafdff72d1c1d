/*
 * Binds the view_tracking_vehicle layout, a LinearLayout root, to a TextView, a Button and a
 * RecyclerView that must all be present. The inflate overloads produce the root unattached and add
 * it to the parent on request. They then pass it to bind, which looks up the three views in order
 * and builds the binding only when all are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from view_tracking_vehicle.xml
 */
public final class ViewTrackingVehicleBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** tvTotal — TextView */
    public final TextView tvTotal;

    /** btnClose — Button */
    public final Button btnClose;

    /** rvVehicles — RecyclerView */
    public final RecyclerView rvVehicles;

    private ViewTrackingVehicleBinding(LinearLayout rootView, TextView tvTotal, Button btnClose, RecyclerView rvVehicles) {
        this.rootView = rootView;
        this.tvTotal = tvTotal;
        this.btnClose = btnClose;
        this.rvVehicles = rvVehicles;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static ViewTrackingVehicleBinding bind(View view) {
        // Lookup order is tvTotal, btnClose, rvVehicles. If btnClose is absent, the message names
        // btnClose whether or not rvVehicles exists.
        int id = R.id.tvTotal;
        TextView tvTotal = ViewBindings.findChildViewById(view, id);
        if (tvTotal == null) throw missing(view, id);
        id = R.id.btnClose;
        Button btnClose = ViewBindings.findChildViewById(view, id);
        if (btnClose == null) throw missing(view, id);
        id = R.id.rvVehicles;
        RecyclerView rvVehicles = ViewBindings.findChildViewById(view, id);
        if (rvVehicles == null) throw missing(view, id);
        // The cast throws ClassCastException when the root is not a LinearLayout, after all three
        // lookups have succeeded.
        return new ViewTrackingVehicleBinding((LinearLayout) view, tvTotal, btnClose, rvVehicles);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ViewTrackingVehicleBinding inflate(LayoutInflater inflater) {
        // The one-argument form passes a null parent and no attach, so the root gets no layout
        // params from a parent and is left for the caller to add.
        return inflate(inflater, null, false);
    }

    public static ViewTrackingVehicleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_tracking_vehicle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
