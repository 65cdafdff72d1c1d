/*
 * Binds the filter dialog layout, a LinearLayout holding two included layouts, to nested bindings
 * for them. bind finds each include by id and binds it through that layout's own bind. A missing
 * view inside an include therefore fails there, with that layout's id in the message. inflate
 * creates the tree, attaches it on request and binds it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from filter_dialog.xml
 */
public final class FilterDialogBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** included optionsLayout */
    public final FilterOptionsBinding optionsLayout;

    /** included vehicleListLayout */
    public final VehicleListPanelBinding vehicleListLayout;

    private FilterDialogBinding(LinearLayout rootView, FilterOptionsBinding optionsLayout, VehicleListPanelBinding vehicleListLayout) {
        this.rootView = rootView;
        this.optionsLayout = optionsLayout;
        this.vehicleListLayout = vehicleListLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static FilterDialogBinding bind(View view) {
        int id = R.id.optionsLayout;
        View optionsLayoutView = ViewBindings.findChildViewById(view, id);
        if (optionsLayoutView == null) throw missing(view, id);
        // The included view itself goes to the child binding, which treats it as its own root.
        FilterOptionsBinding optionsLayout = FilterOptionsBinding.bind(optionsLayoutView);
        id = R.id.vehicleListLayout;
        View vehicleListLayoutView = ViewBindings.findChildViewById(view, id);
        if (vehicleListLayoutView == null) throw missing(view, id);
        // The options include is bound first, so if both includes are broken, its failure is the
        // one reported.
        VehicleListPanelBinding vehicleListLayout = VehicleListPanelBinding.bind(vehicleListLayoutView);
        // The cast throws ClassCastException if the view is not a LinearLayout.
        return new FilterDialogBinding((LinearLayout) view, optionsLayout, vehicleListLayout);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static FilterDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FilterDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. The root is added to it below, and only when
        // asked.
        View root = inflater.inflate(R.layout.filter_dialog, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
