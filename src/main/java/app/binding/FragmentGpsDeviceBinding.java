/*
 * Binds the GPS device screen layout, a FrameLayout root holding a search box, a device list, an
 * empty-state label, a progress bar, a filter panel and a project list. bind resolves each child
 * by resource id in a fixed order. It hands the search box's root to SearchBoxBinding.bind and
 * only then builds the instance. Several public fields are named differently from their layout
 * ids, so code that finds views by id must use the id noted on each field, such as rvDevices for
 * deviceRecycler.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from fragment_gps_device.xml
 */
public final class FragmentGpsDeviceBinding implements ViewBinding {
    private final FrameLayout rootView;

    /** included searchBar */
    public final SearchBoxBinding searchBar;

    /** rvDevices — RecyclerView */
    public final RecyclerView deviceRecycler;

    /** tvEmpty — TextView */
    public final TextView emptyStateText;

    /** progressBar — ProgressBar */
    public final ProgressBar progressBar;

    /** filterPanel — FrameLayout */
    public final FrameLayout filterPanel;

    /** rvProjects — RecyclerView */
    public final RecyclerView projectRecycler;

    private FragmentGpsDeviceBinding(FrameLayout rootView, SearchBoxBinding searchBar, RecyclerView deviceRecycler, TextView emptyStateText, ProgressBar progressBar, FrameLayout filterPanel, RecyclerView projectRecycler) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.deviceRecycler = deviceRecycler;
        this.emptyStateText = emptyStateText;
        this.progressBar = progressBar;
        this.filterPanel = filterPanel;
        this.projectRecycler = projectRecycler;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static FragmentGpsDeviceBinding bind(View view) {
        int id = R.id.searchBar;
        // The included layout is fetched as a plain View because its type is whatever root the
        // included file declares.
        View searchBarView = ViewBindings.findChildViewById(view, id);
        if (searchBarView == null) throw missing(view, id);
        // SearchBoxBinding.bind runs before the remaining lookups, so anything it throws leaves
        // this method before rvDevices and the later views are checked.
        SearchBoxBinding searchBar = SearchBoxBinding.bind(searchBarView);
        id = R.id.rvDevices;
        RecyclerView deviceRecycler = ViewBindings.findChildViewById(view, id);
        if (deviceRecycler == null) throw missing(view, id);
        id = R.id.tvEmpty;
        TextView emptyStateText = ViewBindings.findChildViewById(view, id);
        if (emptyStateText == null) throw missing(view, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw missing(view, id);
        id = R.id.filterPanel;
        FrameLayout filterPanel = ViewBindings.findChildViewById(view, id);
        if (filterPanel == null) throw missing(view, id);
        id = R.id.rvProjects;
        RecyclerView projectRecycler = ViewBindings.findChildViewById(view, id);
        if (projectRecycler == null) throw missing(view, id);
        // The cast to FrameLayout happens last, so a missing child is reported before a wrong root
        // type.
        return new FragmentGpsDeviceBinding((FrameLayout) view, searchBar, deviceRecycler, emptyStateText, progressBar, filterPanel, projectRecycler);
    }

    /**
     * getResourceName turns the numeric id into its resource name, so a missing tvEmpty produces a
     * message ending in id/tvEmpty rather than a raw number.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static FragmentGpsDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGpsDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToRoot false so that parent only supplies layout
        // params; attaching happens below.
        View root = inflater.inflate(R.layout.fragment_gps_device, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
