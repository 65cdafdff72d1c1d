/*
 * Binds the machine report layout, a FrameLayout root holding a machine list and a no-data label.
 * inflate creates the tree from machine_report, and bind checks rvMachines and then tvNoData
 * before building the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from machine_report.xml
 */
public final class MachineReportBinding implements ViewBinding {
    private final FrameLayout rootView;

    /** rvMachines — RecyclerView */
    public final RecyclerView rvMachines;

    /** tvNoData — TextView */
    public final TextView tvNoData;

    private MachineReportBinding(FrameLayout rootView, RecyclerView rvMachines, TextView tvNoData) {
        this.rootView = rootView;
        this.rvMachines = rvMachines;
        this.tvNoData = tvNoData;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static MachineReportBinding bind(View view) {
        // The id variable is reassigned before each lookup so that missing reports the id that
        // actually failed.
        int id = R.id.rvMachines;
        RecyclerView rvMachines = ViewBindings.findChildViewById(view, id);
        if (rvMachines == null) throw missing(view, id);
        id = R.id.tvNoData;
        TextView tvNoData = ViewBindings.findChildViewById(view, id);
        if (tvNoData == null) throw missing(view, id);
        // The cast to FrameLayout runs after both lookups; a root of another type throws
        // ClassCastException.
        return new MachineReportBinding((FrameLayout) view, rvMachines, tvNoData);
    }

    /**
     * The message uses the resource name, for example ending in id/tvNoData, rather than the
     * numeric id.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static MachineReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MachineReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only shapes layout params here because attachToRoot is false; attaching is done
        // in the next step.
        View root = inflater.inflate(R.layout.machine_report, parent, false);
        if (attachToParent) {
            // This requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }
}
