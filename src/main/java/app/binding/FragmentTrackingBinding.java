/*
 * Binds the tracking screen layout, a FrameLayout root with a status filter row (colour swatch,
 * name, count and filter list), map type, locate-me and share-location buttons, and an included
 * map type panel. bind walks the ids in a fixed order and stops at the first absent one. The
 * included panel's root is passed to LayoutMapTypeBinding.bind, which in turn requires its own
 * label, list and two buttons. Callers normally reach bind through inflate, which creates the root
 * from fragment_tracking first.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from fragment_tracking.xml
 */
public final class FragmentTrackingBinding implements ViewBinding {
    private final FrameLayout rootView;

    /** btnStatusFilter — LinearLayout */
    public final LinearLayout btnStatusFilter;

    /** ivStatusColor — View */
    public final View ivStatusColor;

    /** tvStatusName — TextView */
    public final TextView tvStatusName;

    /** tvStatusCount — TextView */
    public final TextView tvStatusCount;

    /** rvStatusFilter — RecyclerView */
    public final RecyclerView rvStatusFilter;

    /** btnMapType — Button */
    public final Button btnMapType;

    /** btnLocateMe — Button */
    public final Button btnLocateMe;

    /** btnShareLocation — Button */
    public final Button btnShareLocation;

    /** included layoutMapType */
    public final LayoutMapTypeBinding layoutMapType;

    private FragmentTrackingBinding(FrameLayout rootView, LinearLayout btnStatusFilter, View ivStatusColor, TextView tvStatusName, TextView tvStatusCount, RecyclerView rvStatusFilter, Button btnMapType, Button btnLocateMe, Button btnShareLocation, LayoutMapTypeBinding layoutMapType) {
        this.rootView = rootView;
        this.btnStatusFilter = btnStatusFilter;
        this.ivStatusColor = ivStatusColor;
        this.tvStatusName = tvStatusName;
        this.tvStatusCount = tvStatusCount;
        this.rvStatusFilter = rvStatusFilter;
        this.btnMapType = btnMapType;
        this.btnLocateMe = btnLocateMe;
        this.btnShareLocation = btnShareLocation;
        this.layoutMapType = layoutMapType;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static FragmentTrackingBinding bind(View view) {
        // mapContainer and mapDialogContainer are only checked for presence and are not stored in
        // any field. A layout without either therefore fails here even though the binding never
        // hands them out.
        int id = R.id.mapContainer;
        View mapContainer = ViewBindings.findChildViewById(view, id);
        if (mapContainer == null) throw missing(view, id);
        id = R.id.mapDialogContainer;
        View mapDialogContainer = ViewBindings.findChildViewById(view, id);
        if (mapDialogContainer == null) throw missing(view, id);
        id = R.id.btnStatusFilter;
        LinearLayout btnStatusFilter = ViewBindings.findChildViewById(view, id);
        if (btnStatusFilter == null) throw missing(view, id);
        id = R.id.ivStatusColor;
        // ivStatusColor is typed as plain View, so callers get only View methods on it unless they
        // cast.
        View ivStatusColor = ViewBindings.findChildViewById(view, id);
        if (ivStatusColor == null) throw missing(view, id);
        id = R.id.tvStatusName;
        TextView tvStatusName = ViewBindings.findChildViewById(view, id);
        if (tvStatusName == null) throw missing(view, id);
        id = R.id.tvStatusCount;
        TextView tvStatusCount = ViewBindings.findChildViewById(view, id);
        if (tvStatusCount == null) throw missing(view, id);
        id = R.id.rvStatusFilter;
        RecyclerView rvStatusFilter = ViewBindings.findChildViewById(view, id);
        if (rvStatusFilter == null) throw missing(view, id);
        id = R.id.btnMapType;
        Button btnMapType = ViewBindings.findChildViewById(view, id);
        if (btnMapType == null) throw missing(view, id);
        id = R.id.btnLocateMe;
        Button btnLocateMe = ViewBindings.findChildViewById(view, id);
        if (btnLocateMe == null) throw missing(view, id);
        id = R.id.btnShareLocation;
        Button btnShareLocation = ViewBindings.findChildViewById(view, id);
        if (btnShareLocation == null) throw missing(view, id);
        id = R.id.layoutMapType;
        // The included root is fetched as a View and wrapped by LayoutMapTypeBinding.bind. That
        // method casts it to LinearLayout and checks tvNoMapType, rvMapType, btnCancelMapType and
        // btnApplyMapType, and any exception it throws escapes from this method.
        View layoutMapTypeView = ViewBindings.findChildViewById(view, id);
        if (layoutMapTypeView == null) throw missing(view, id);
        LayoutMapTypeBinding layoutMapType = LayoutMapTypeBinding.bind(layoutMapTypeView);
        // The root cast runs after all eleven lookups, so a wrong root type is reported only when
        // every child exists.
        return new FragmentTrackingBinding((FrameLayout) view, btnStatusFilter, ivStatusColor, tvStatusName, tvStatusCount, rvStatusFilter, btnMapType, btnLocateMe, btnShareLocation, layoutMapType);
    }

    /**
     * The message carries the resource name from getResourceName, for example one ending in
     * id/btnLocateMe, which makes the failing lookup easy to find.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static FragmentTrackingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentTrackingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params without attaching;
        // attachment is done below so that bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_tracking, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView is called on null
            // and throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
