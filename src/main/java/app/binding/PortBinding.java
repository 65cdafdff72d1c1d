/*
 * Binds the port layout, a LinearLayout root with a port list, a toolbar and a port info label.
 * bind looks them up in that order and throws on the first missing one. A layout lacking both
 * rvPort and tvPortInfo therefore reports only rvPort.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from port.xml
 */
public final class PortBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** rvPort — RecyclerView */
    public final RecyclerView rvPort;

    /** toolbar — Toolbar */
    public final Toolbar toolbar;

    /** tvPortInfo — TextView */
    public final TextView tvPortInfo;

    private PortBinding(LinearLayout rootView, RecyclerView rvPort, Toolbar toolbar, TextView tvPortInfo) {
        this.rootView = rootView;
        this.rvPort = rvPort;
        this.toolbar = toolbar;
        this.tvPortInfo = tvPortInfo;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static PortBinding bind(View view) {
        // findChildViewById searches below the root, so each child may be nested at any depth.
        int id = R.id.rvPort;
        RecyclerView rvPort = ViewBindings.findChildViewById(view, id);
        if (rvPort == null) throw missing(view, id);
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) throw missing(view, id);
        id = R.id.tvPortInfo;
        TextView tvPortInfo = ViewBindings.findChildViewById(view, id);
        if (tvPortInfo == null) throw missing(view, id);
        // The cast to LinearLayout comes after all three lookups, so a missing child is reported
        // before a wrong root type.
        return new PortBinding((LinearLayout) view, rvPort, toolbar, tvPortInfo);
    }

    /**
     * The message carries the resource name of the failing id, for example ending in id/toolbar.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static PortBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PortBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching lets parent shape layout params while the attach decision is
        // made below.
        View root = inflater.inflate(R.layout.port, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
