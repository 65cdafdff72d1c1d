/*
 * Binds the dashboard_detail layout, which has an included search box, a swipe-to-refresh wrapper,
 * a recycler list, an empty-state label and a progress bar under a LinearLayout root. bind finds
 * each view and wraps the search include in SearchBoxBinding. The constructor then stores the
 * search binding and the recycler view each under two field names, so code written against either
 * name works with the same instances.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from dashboard_detail.xml
 */
public final class DashboardDetailBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** included searchBar */
    public final SearchBoxBinding searchBar;

    /** searchBar, under the name the playback list uses */
    public final SearchBoxBinding searchLayout;

    /** swipeRefresh — SwipeRefreshLayout */
    public final SwipeRefreshLayout swipeRefresh;

    /** recyclerView — RecyclerView */
    public final RecyclerView recyclerView;

    /** recyclerView, under the name the playback list uses */
    public final RecyclerView rvVehicles;

    /** tvNoData — TextView */
    public final TextView tvNoData;

    /** progressBar — ProgressBar */
    public final ProgressBar progressBar;

    /**
     * Takes five views but fills seven fields, because two fields are filled from each of
     * searchBar and recyclerView.
     */
    private DashboardDetailBinding(LinearLayout rootView, SearchBoxBinding searchBar, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, TextView tvNoData, ProgressBar progressBar) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        // Assigned the same SearchBoxBinding object as searchBar rather than a second binding, so
        // whatever is set up through one name is seen through the other.
        this.searchLayout = searchBar;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        // Same RecyclerView as recyclerView, so an adapter set through rvVehicles replaces one set
        // through recyclerView.
        this.rvVehicles = recyclerView;
        this.tvNoData = tvNoData;
        this.progressBar = progressBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DashboardDetailBinding bind(View view) {
        int id = R.id.searchBar;
        // Kept as a plain View because it is the include's root; only its presence is checked
        // here, and its contents are left to SearchBoxBinding.bind.
        View searchBarView = ViewBindings.findChildViewById(view, id);
        if (searchBarView == null) throw missing(view, id);
        // Runs before swipeRefresh is searched for, so any exception from binding the search box's
        // contents stops bind before the later lookups.
        SearchBoxBinding searchBar = SearchBoxBinding.bind(searchBarView);
        id = R.id.swipeRefresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
        if (swipeRefresh == null) throw missing(view, id);
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) throw missing(view, id);
        id = R.id.tvNoData;
        TextView tvNoData = ViewBindings.findChildViewById(view, id);
        if (tvNoData == null) throw missing(view, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw missing(view, id);
        // The root is cast only after every lookup succeeds, so a missing child is reported before
        // a root of the wrong type.
        return new DashboardDetailBinding((LinearLayout) view, searchBar, swipeRefresh, recyclerView, tvNoData, progressBar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DashboardDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DashboardDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the returned view is this layout's own LinearLayout root;
        // parent contributes only layout params.
        View root = inflater.inflate(R.layout.dashboard_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
