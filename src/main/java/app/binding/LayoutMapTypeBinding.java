/*
 * Binds the map type panel, a LinearLayout root with a no-map-type label, a list of map types, and
 * cancel and apply buttons. It is used on its own through inflate and also as the included panel
 * inside FragmentTrackingBinding, whose bind passes the included root here. bind checks the four
 * children in order and throws for the first missing one.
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
 * Generated class from layout_map_type.xml
 */
public final class LayoutMapTypeBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** tvNoMapType — TextView */
    public final TextView tvNoMapType;

    /** rvMapType — RecyclerView */
    public final RecyclerView rvMapType;

    /** btnCancelMapType — Button */
    public final Button btnCancelMapType;

    /** btnApplyMapType — Button */
    public final Button btnApplyMapType;

    private LayoutMapTypeBinding(LinearLayout rootView, TextView tvNoMapType, RecyclerView rvMapType, Button btnCancelMapType, Button btnApplyMapType) {
        this.rootView = rootView;
        this.tvNoMapType = tvNoMapType;
        this.rvMapType = rvMapType;
        this.btnCancelMapType = btnCancelMapType;
        this.btnApplyMapType = btnApplyMapType;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static LayoutMapTypeBinding bind(View view) {
        // The lookups search below the root, so each id may sit at any depth inside the panel.
        int id = R.id.tvNoMapType;
        TextView tvNoMapType = ViewBindings.findChildViewById(view, id);
        if (tvNoMapType == null) throw missing(view, id);
        id = R.id.rvMapType;
        RecyclerView rvMapType = ViewBindings.findChildViewById(view, id);
        if (rvMapType == null) throw missing(view, id);
        id = R.id.btnCancelMapType;
        Button btnCancelMapType = ViewBindings.findChildViewById(view, id);
        if (btnCancelMapType == null) throw missing(view, id);
        id = R.id.btnApplyMapType;
        Button btnApplyMapType = ViewBindings.findChildViewById(view, id);
        if (btnApplyMapType == null) throw missing(view, id);
        // When called from FragmentTrackingBinding, an included root that is not a LinearLayout
        // fails here with ClassCastException.
        return new LayoutMapTypeBinding((LinearLayout) view, tvNoMapType, rvMapType, btnCancelMapType, btnApplyMapType);
    }

    /**
     * The message names the id by its resource name, for example ending in id/rvMapType.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static LayoutMapTypeBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static LayoutMapTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here; it is attached below only when attachToParent
        // is true, and must then be non-null.
        View root = inflater.inflate(R.layout.layout_map_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
