/*
 * Holds the views of the driver info screen, under a LinearLayout root: an included search panel,
 * a no-match text, a SwipeRefreshLayout, a progress bar and a RecyclerView. inflate creates the
 * layout and hands the root to bind. bind finds each child by ID and stops at the first missing
 * one.
 */
package databinding;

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

import app.binding.SearchPanelBinding;

/**
 * Generated class from driver_info_fragment.xml
 */
public final class DriverInfoFragmentBinding implements ViewBinding {
    /**
     * The root passed to bind and returned by getRoot; bind casts it, so it must be a
     * LinearLayout.
     */
    private final LinearLayout rootView;

    /** included searchLayout */
    public final SearchPanelBinding searchLayout;

    /** txtNoMatch — TextView */
    public final TextView txtNoMatch;

    /** swipeRefresh — SwipeRefreshLayout */
    public final SwipeRefreshLayout swipeRefresh;

    /** progressBar — ProgressBar */
    public final ProgressBar progressBar;

    /** driverList — RecyclerView */
    public final RecyclerView driverList;

    private DriverInfoFragmentBinding(LinearLayout rootView, SearchPanelBinding searchLayout, TextView txtNoMatch, SwipeRefreshLayout swipeRefresh, ProgressBar progressBar, RecyclerView driverList) {
        this.rootView = rootView;
        this.searchLayout = searchLayout;
        this.txtNoMatch = txtNoMatch;
        this.swipeRefresh = swipeRefresh;
        this.progressBar = progressBar;
        this.driverList = driverList;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DriverInfoFragmentBinding bind(View view) {
        // The search panel include is checked and bound first, so anything its own bind throws
        // comes before the remaining lookups; ActivitySupportContactBinding, by contrast, binds
        // its include last.
        int id = R.id.searchLayout;
        View searchLayoutView = ViewBindings.findChildViewById(view, id);
        if (searchLayoutView == null) throw missing(view, id);
        // SearchPanelBinding comes from the app.binding package, and its bind is given just the
        // include's root view to search.
        SearchPanelBinding searchLayout = SearchPanelBinding.bind(searchLayoutView);
        id = R.id.txtNoMatch;
        TextView txtNoMatch = ViewBindings.findChildViewById(view, id);
        if (txtNoMatch == null) throw missing(view, id);
        // swipeRefresh and driverList are separate lookups beneath the root; nothing here checks
        // that the list sits inside the refresh layout.
        id = R.id.swipeRefresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
        if (swipeRefresh == null) throw missing(view, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw missing(view, id);
        id = R.id.driverList;
        RecyclerView driverList = ViewBindings.findChildViewById(view, id);
        if (driverList == null) throw missing(view, id);
        // The root cast runs last, after every child has been found.
        return new DriverInfoFragmentBinding((LinearLayout) view, searchLayout, txtNoMatch, swipeRefresh, progressBar, driverList);
    }

    /**
     * Shared by every check in bind; it builds the exception and leaves the throw to the caller.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DriverInfoFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since addView is called on it.
     */
    public static DriverInfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.driver_info_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
