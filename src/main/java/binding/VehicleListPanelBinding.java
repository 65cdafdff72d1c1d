/*
 * Binds the vehicle list panel, a LinearLayout with a search box, progress bar, no-data text and
 * vehicle list, to typed fields. Three of those views are also exposed under a second field name
 * holding the same object. bind looks up the four children in order and throws on the first one
 * absent. inflate builds the tree and binds it, and FilterDialogBinding binds it as an included
 * layout.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from vehicle_list_panel.xml
 */
public final class VehicleListPanelBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** etSearch — EditText */
    public final EditText etSearch;

    /** progressBar — ProgressBar */
    public final ProgressBar progressBar;

    /** tvNoData — TextView */
    public final TextView tvNoData;

    /** rvVehicles — RecyclerView */
    public final RecyclerView rvVehicles;

    /** the same views, under the names the fuel graph's picker uses */
    public final EditText searchEditText;
    public final TextView emptyText;
    public final RecyclerView vehicleRecycler;

    private VehicleListPanelBinding(LinearLayout rootView, EditText etSearch, ProgressBar progressBar, TextView tvNoData, RecyclerView rvVehicles) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        this.progressBar = progressBar;
        this.tvNoData = tvNoData;
        this.rvVehicles = rvVehicles;
        // The alias fields are final copies of the same arguments, not new lookups, so each always
        // refers to the same view as etSearch, tvNoData or rvVehicles.
        this.searchEditText = etSearch;
        this.emptyText = tvNoData;
        this.vehicleRecycler = rvVehicles;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static VehicleListPanelBinding bind(View view) {
        // Lookup order decides which id is reported when several views are missing.
        int id = R.id.etSearch;
        EditText etSearch = ViewBindings.findChildViewById(view, id);
        if (etSearch == null) throw missing(view, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw missing(view, id);
        id = R.id.tvNoData;
        TextView tvNoData = ViewBindings.findChildViewById(view, id);
        if (tvNoData == null) throw missing(view, id);
        id = R.id.rvVehicles;
        RecyclerView rvVehicles = ViewBindings.findChildViewById(view, id);
        if (rvVehicles == null) throw missing(view, id);
        // The cast throws ClassCastException if the view is not a LinearLayout.
        return new VehicleListPanelBinding((LinearLayout) view, etSearch, progressBar, tvNoData, rvVehicles);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static VehicleListPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VehicleListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here, and the root is returned whether or not it is
        // attached.
        View root = inflater.inflate(R.layout.vehicle_list_panel, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
