/*
 * Binds the garvi_vo_summary_fragment layout, which nests two sub-bindings: a ReportSearchBinding
 * for the searchBar include and a DateRangePanelBinding for the dateRange include. bind searches
 * the ids in field order. Each include's view is found here by the include's id, then handed to
 * that binding's own bind, which runs its own lookups and can throw naming an id inside the
 * include. The remaining fields are a filter panel, a RecyclerView, a no-data text and an overlay
 * view.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from garvi_vo_summary_fragment.xml
 */
public final class GarviVoSummaryFragmentBinding implements ViewBinding {
    /**
     * Cast to LinearLayout at the end of bind and returned by getRoot.
     */
    private final LinearLayout rootView;

    /** included searchBar */
    public final ReportSearchBinding searchBar;

    /** filterPanel — LinearLayout */
    public final LinearLayout filterPanel;

    /** included dateRange */
    public final DateRangePanelBinding dateRange;

    /** recyclerView — RecyclerView */
    public final RecyclerView recyclerView;

    /** tvNoData — TextView */
    public final TextView tvNoData;

    /** iv_overlay — View */
    public final View overlay;

    private GarviVoSummaryFragmentBinding(LinearLayout rootView, ReportSearchBinding searchBar, LinearLayout filterPanel, DateRangePanelBinding dateRange, RecyclerView recyclerView, TextView tvNoData, View overlay) {
        this.rootView = rootView;
        this.searchBar = searchBar;
        this.filterPanel = filterPanel;
        this.dateRange = dateRange;
        this.recyclerView = recyclerView;
        this.tvNoData = tvNoData;
        this.overlay = overlay;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static GarviVoSummaryFragmentBinding bind(View view) {
        int id = R.id.searchBar;
        View searchBarView = ViewBindings.findChildViewById(view, id);
        if (searchBarView == null) throw missing(view, id);
        // When the include lacks etSearchText, the throw comes from ReportSearchBinding, not from
        // this class's missing. That bind also requires the include's root to be a LinearLayout.
        ReportSearchBinding searchBar = ReportSearchBinding.bind(searchBarView);
        id = R.id.filterPanel;
        LinearLayout filterPanel = ViewBindings.findChildViewById(view, id);
        if (filterPanel == null) throw missing(view, id);
        id = R.id.dateRange;
        View dateRangeView = ViewBindings.findChildViewById(view, id);
        if (dateRangeView == null) throw missing(view, id);
        // DateRangePanelBinding.bind needs btnFromDate, btnToDate and btnApply under this view,
        // checked in that order, and a LinearLayout root.
        DateRangePanelBinding dateRange = DateRangePanelBinding.bind(dateRangeView);
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) throw missing(view, id);
        id = R.id.tvNoData;
        TextView tvNoData = ViewBindings.findChildViewById(view, id);
        if (tvNoData == null) throw missing(view, id);
        // The field is named overlay, but the resource id is iv_overlay, the same id the Jalberix
        // overview binding exposes as ivOverlay.
        id = R.id.iv_overlay;
        View overlay = ViewBindings.findChildViewById(view, id);
        if (overlay == null) throw missing(view, id);
        return new GarviVoSummaryFragmentBinding((LinearLayout) view, searchBar, filterPanel, dateRange, recyclerView, tvNoData, overlay);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static GarviVoSummaryFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GarviVoSummaryFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating, so bind receives the inflated root
        // rather than the parent.
        View root = inflater.inflate(R.layout.garvi_vo_summary_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
