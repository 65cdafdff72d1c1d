/*
 * Binds the map settings layout, a LinearLayout root with a list of map types, a map provider
 * switch and a toolbar. Both inflate overloads build the tree from the map layout and pass its
 * root to bind. bind requires rvMapTypes, swMapProvider and toolbar in that order.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from map.xml
 */
public final class MapBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** rvMapTypes — RecyclerView */
    public final RecyclerView rvMapTypes;

    /** swMapProvider — SwitchCompat */
    public final SwitchCompat swMapProvider;

    /** toolbar — Toolbar */
    public final Toolbar toolbar;

    private MapBinding(LinearLayout rootView, RecyclerView rvMapTypes, SwitchCompat swMapProvider, Toolbar toolbar) {
        this.rootView = rootView;
        this.rvMapTypes = rvMapTypes;
        this.swMapProvider = swMapProvider;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static MapBinding bind(View view) {
        // The shared id variable is reassigned before each lookup so that missing names the child
        // whose lookup failed.
        int id = R.id.rvMapTypes;
        RecyclerView rvMapTypes = ViewBindings.findChildViewById(view, id);
        if (rvMapTypes == null) throw missing(view, id);
        id = R.id.swMapProvider;
        SwitchCompat swMapProvider = ViewBindings.findChildViewById(view, id);
        if (swMapProvider == null) throw missing(view, id);
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) throw missing(view, id);
        // The root is cast only after all three children are found; a non-LinearLayout root throws
        // ClassCastException.
        return new MapBinding((LinearLayout) view, rvMapTypes, swMapProvider, toolbar);
    }

    /**
     * getResourceName turns the id into a name, so a missing switch gives a message ending in
     * id/swMapProvider.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static MapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent only supplies layout params; attaching happens
        // below when attachToParent is true and parent is non-null.
        View root = inflater.inflate(R.layout.map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
