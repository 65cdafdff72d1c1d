/*
 * Binds the alert report screen. inflate() builds the layout detached, and bind() resolves a frame
 * container, two included panels, a list, a refresh wrapper and an empty-state label by id. The
 * included panels are found by their include ids, and their roots are handed to their own binding
 * classes, so this object owns two nested bindings. Any missing id throws before the constructor
 * runs, and the root must be a CoordinatorLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from activity_alert_report.xml
 *
 * Binds the alert report screen, including two nested bindings for the included date and
 * search panels.
 */
public final class AlertReportBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * panel_date — included date panel
     */
    public final DatePanelBinding datePanel;

    /**
     * panel_search — included search panel
     */
    public final SearchPanelBinding searchPanel;

    /**
     * RecyclerView rvAlert
     */
    public final RecyclerView alertList;

    /**
     * SwipeRefreshLayout swipeRefresh
     */
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * txtNodata
     */
    public final TextView noDataText;

    private AlertReportBinding(
            CoordinatorLayout rootView,
            FrameLayout mainAlertReport,
            DatePanelBinding datePanel,
            SearchPanelBinding searchPanel,
            RecyclerView alertList,
            SwipeRefreshLayout swipeRefresh,
            TextView noDataText
    ) {
        this.rootView = rootView;
        this.datePanel = datePanel;
        this.searchPanel = searchPanel;
        this.alertList = alertList;
        this.swipeRefresh = swipeRefresh;
        this.noDataText = noDataText;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups follow a fixed order and stop at the first absent id, whose resource name goes into
     * the NullPointerException text. The mainAlertReport frame is required even though no field
     * exposes it.
     */
    public static AlertReportBinding bind(View view) {
        int id = R.id.mainAlertReport;
        FrameLayout mainAlertReport = ViewBindings.findChildViewById(view, R.id.mainAlertReport);
        if (mainAlertReport == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The view carrying the include id is the date panel's root. It is passed whole to
        // DatePanelBinding.bind, so the panel's children are resolved within that subtree rather
        // than across the whole screen.
        id = R.id.panel_date;
        View dateView = ViewBindings.findChildViewById(view, R.id.panel_date);
        if (dateView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        DatePanelBinding datePanel = DatePanelBinding.bind(dateView);

        // Same pattern for the search panel. It runs only after the date panel binding has been
        // built, so a date panel failure surfaces first.
        id = R.id.panel_search;
        View searchView = ViewBindings.findChildViewById(view, R.id.panel_search);
        if (searchView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        SearchPanelBinding searchPanel = SearchPanelBinding.bind(searchView);

        id = R.id.rvAlert;
        RecyclerView alertList = ViewBindings.findChildViewById(view, R.id.rvAlert);
        if (alertList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.swipeRefresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, R.id.swipeRefresh);
        if (swipeRefresh == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.txtNodata;
        TextView noDataText = ViewBindings.findChildViewById(view, R.id.txtNodata);
        if (noDataText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The cast to CoordinatorLayout comes only after every lookup has succeeded, so a missing
        // view is reported before a wrong root type.
        return new AlertReportBinding(
                (CoordinatorLayout) view,
                mainAlertReport,
                datePanel,
                searchPanel,
                alertList,
                swipeRefresh,
                noDataText
        );
    }

    public static AlertReportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing false to the inflater keeps the returned view the layout root that bind() casts.
     * Attaching happens afterwards through addView, which needs a non-null parent when
     * attachToParent is true.
     */
    public static AlertReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_alert_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
