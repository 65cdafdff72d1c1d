/*
 * Binds the port allocation sheet, a LinearLayout root holding a Toolbar and a RecyclerView, to
 * typed fields. bind casts the root first, then finds the toolbar and the list in that order. It
 * throws a NullPointerException through missing for the first one absent. The inflate overloads
 * create the tree and route it through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from port_allocation_sheet.xml
 */
public final class PortAllocationSheetBinding implements ViewBinding {
    /**
     * Holds the same LinearLayout as viewPortSpecification, since bind passes the one cast root
     * for both.
     */
    private final LinearLayout rootView;

    /** the root view */
    public final LinearLayout viewPortSpecification;

    /** tbPortAllocation — Toolbar */
    public final Toolbar tbPortAllocation;

    /** rvPortAllocation — RecyclerView */
    public final RecyclerView rvPortAllocation;

    private PortAllocationSheetBinding(LinearLayout rootView, LinearLayout viewPortSpecification, Toolbar tbPortAllocation, RecyclerView rvPortAllocation) {
        this.rootView = rootView;
        this.viewPortSpecification = viewPortSpecification;
        this.tbPortAllocation = tbPortAllocation;
        this.rvPortAllocation = rvPortAllocation;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static PortAllocationSheetBinding bind(View view) {
        // The cast comes before the lookups, so a root of another type fails with
        // ClassCastException before a missing child is reported.
        LinearLayout viewPortSpecification = (LinearLayout) view;
        int id = R.id.tbPortAllocation;
        Toolbar tbPortAllocation = ViewBindings.findChildViewById(view, id);
        if (tbPortAllocation == null) throw missing(view, id);
        id = R.id.rvPortAllocation;
        // Only the reference is bound here; the list's adapter and layout manager are not set in
        // this class.
        RecyclerView rvPortAllocation = ViewBindings.findChildViewById(view, id);
        if (rvPortAllocation == null) throw missing(view, id);
        return new PortAllocationSheetBinding((LinearLayout) view, viewPortSpecification, tbPortAllocation, rvPortAllocation);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName gives the id's package:id/entry name, and throws
        // Resources.NotFoundException for an id unknown to the view's resources.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static PortAllocationSheetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PortAllocationSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params; attaching is done below, and a true flag with a null
        // parent throws at addView.
        View root = inflater.inflate(R.layout.port_allocation_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
