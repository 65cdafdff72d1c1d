/*
 * Binds one summary item whose LinearLayout root shows a port icon, the port label, and a count
 * and a duration for each of the open and close states. bind requires all six children and checks
 * them in field order, so the first missing one decides the error message. inflate is the usual
 * entry point and always finishes by calling bind on the new root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from garvi_vo_summary_item.xml
 */
public final class GarviVoSummaryItemBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** portIcon — AppCompatImageView */
    public final AppCompatImageView portIcon;

    /** port — TextView */
    public final TextView port;

    /** openCount — TextView */
    public final TextView openCount;

    /** openDuration — TextView */
    public final TextView openDuration;

    /** closeCount — TextView */
    public final TextView closeCount;

    /** closeDuration — TextView */
    public final TextView closeDuration;

    private GarviVoSummaryItemBinding(LinearLayout rootView, AppCompatImageView portIcon, TextView port, TextView openCount, TextView openDuration, TextView closeCount, TextView closeDuration) {
        this.rootView = rootView;
        this.portIcon = portIcon;
        this.port = port;
        this.openCount = openCount;
        this.openDuration = openDuration;
        this.closeCount = closeCount;
        this.closeDuration = closeDuration;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static GarviVoSummaryItemBinding bind(View view) {
        // findChildViewById searches below the given root, so a child nested at any depth inside
        // it satisfies the lookup.
        int id = R.id.portIcon;
        AppCompatImageView portIcon = ViewBindings.findChildViewById(view, id);
        if (portIcon == null) throw missing(view, id);
        id = R.id.port;
        TextView port = ViewBindings.findChildViewById(view, id);
        if (port == null) throw missing(view, id);
        id = R.id.openCount;
        TextView openCount = ViewBindings.findChildViewById(view, id);
        if (openCount == null) throw missing(view, id);
        id = R.id.openDuration;
        TextView openDuration = ViewBindings.findChildViewById(view, id);
        if (openDuration == null) throw missing(view, id);
        id = R.id.closeCount;
        TextView closeCount = ViewBindings.findChildViewById(view, id);
        if (closeCount == null) throw missing(view, id);
        id = R.id.closeDuration;
        TextView closeDuration = ViewBindings.findChildViewById(view, id);
        if (closeDuration == null) throw missing(view, id);
        // The root is cast to LinearLayout only after all six lookups succeed; a root of another
        // type throws ClassCastException.
        return new GarviVoSummaryItemBinding((LinearLayout) view, portIcon, port, openCount, openDuration, closeCount, closeDuration);
    }

    /**
     * The id passed in is the one just looked up, so the message names exactly the child that was
     * absent, for example ending in id/closeDuration.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static GarviVoSummaryItemBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no layout params from a container and is never attached.
        return inflate(inflater, null, false);
    }

    public static GarviVoSummaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that parent only shapes layout params; attaching happens in the
        // next step when requested.
        View root = inflater.inflate(R.layout.garvi_vo_summary_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
