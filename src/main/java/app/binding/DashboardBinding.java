/*
 * Gives typed access to the ans_dashboard layout: a swipe-to-refresh root holding a pie chart, a
 * progress bar, and icon and count views for total, running, stopped, idle, inactive, no-data and
 * alert states. An instance comes either from bind on an inflated view or from inflate, and both
 * inflate overloads route through bind. Every looked-up view is null-checked before the private
 * constructor runs, so code reading the fields afterwards can skip its own null checks on them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.taltator.tcsgps.vts.R;

/**
 * Generated class from ans_dashboard.xml
 */
public final class DashboardBinding implements ViewBinding {
    /**
     * Refers to the same object as swipeRefresh, since bind hands the one root view to both
     * constructor slots.
     */
    private final SwipeRefreshLayout rootView;

    /** the root view */
    public final SwipeRefreshLayout swipeRefresh;

    /** pieChart — PieChart */
    public final PieChart pieChart;

    /** progressBar — ProgressBar */
    public final ProgressBar progressBar;

    /** iv_total — ImageView */
    public final ImageView ivTotal;

    /** iv_running — ImageView */
    public final ImageView ivRunning;

    /** tvRunning — TextView */
    public final TextView tvRunning;

    /** iv_stop — ImageView */
    public final ImageView ivStop;

    /** tvStop — TextView */
    public final TextView tvStop;

    /** iv_idle — ImageView */
    public final ImageView ivIdle;

    /** tvIdle — TextView */
    public final TextView tvIdle;

    /** iv_inactive — ImageView */
    public final ImageView ivInactive;

    /** tvInactive — TextView */
    public final TextView tvInactive;

    /** iv_no_data — ImageView */
    public final ImageView ivNoData;

    /** tvNoData — TextView */
    public final TextView tvNoData;

    /** iv_alert — ImageView */
    public final ImageView ivAlert;

    /** tvTotalAlert — TextView */
    public final TextView tvTotalAlert;

    /** tvAlertCount — TextView */
    public final TextView tvAlertCount;

    /**
     * Private, so only bind can build an instance and its null checks cannot be bypassed.
     */
    private DashboardBinding(SwipeRefreshLayout rootView, SwipeRefreshLayout swipeRefresh, PieChart pieChart, ProgressBar progressBar, ImageView ivTotal, ImageView ivRunning, TextView tvRunning, ImageView ivStop, TextView tvStop, ImageView ivIdle, TextView tvIdle, ImageView ivInactive, TextView tvInactive, ImageView ivNoData, TextView tvNoData, ImageView ivAlert, TextView tvTotalAlert, TextView tvAlertCount) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.pieChart = pieChart;
        this.progressBar = progressBar;
        this.ivTotal = ivTotal;
        this.ivRunning = ivRunning;
        this.tvRunning = tvRunning;
        this.ivStop = ivStop;
        this.tvStop = tvStop;
        this.ivIdle = ivIdle;
        this.tvIdle = tvIdle;
        this.ivInactive = ivInactive;
        this.tvInactive = tvInactive;
        this.ivNoData = ivNoData;
        this.tvNoData = tvNoData;
        this.ivAlert = ivAlert;
        this.tvTotalAlert = tvTotalAlert;
        this.tvAlertCount = tvAlertCount;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DashboardBinding bind(View view) {
        // Unlike bindings with a LinearLayout root, the root is cast before any lookup, so a root
        // of the wrong type fails with ClassCastException before any child is searched for.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view;
        // Lookups follow field order; if both tvStop and tvIdle are absent, only tvStop is named,
        // and tvIdle is reported only once tvStop is found on a later run.
        int id = R.id.pieChart;
        // findChildViewById is generic, and the assignment casts its result, so a view with this
        // ID that is not a PieChart fails with ClassCastException rather than the missing-view
        // exception.
        PieChart pieChart = ViewBindings.findChildViewById(view, id);
        if (pieChart == null) throw missing(view, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw missing(view, id);
        id = R.id.iv_total;
        ImageView ivTotal = ViewBindings.findChildViewById(view, id);
        if (ivTotal == null) throw missing(view, id);
        id = R.id.iv_running;
        ImageView ivRunning = ViewBindings.findChildViewById(view, id);
        if (ivRunning == null) throw missing(view, id);
        id = R.id.tvRunning;
        TextView tvRunning = ViewBindings.findChildViewById(view, id);
        if (tvRunning == null) throw missing(view, id);
        id = R.id.iv_stop;
        ImageView ivStop = ViewBindings.findChildViewById(view, id);
        if (ivStop == null) throw missing(view, id);
        id = R.id.tvStop;
        TextView tvStop = ViewBindings.findChildViewById(view, id);
        if (tvStop == null) throw missing(view, id);
        id = R.id.iv_idle;
        ImageView ivIdle = ViewBindings.findChildViewById(view, id);
        if (ivIdle == null) throw missing(view, id);
        id = R.id.tvIdle;
        TextView tvIdle = ViewBindings.findChildViewById(view, id);
        if (tvIdle == null) throw missing(view, id);
        id = R.id.iv_inactive;
        ImageView ivInactive = ViewBindings.findChildViewById(view, id);
        if (ivInactive == null) throw missing(view, id);
        id = R.id.tvInactive;
        TextView tvInactive = ViewBindings.findChildViewById(view, id);
        if (tvInactive == null) throw missing(view, id);
        id = R.id.iv_no_data;
        ImageView ivNoData = ViewBindings.findChildViewById(view, id);
        if (ivNoData == null) throw missing(view, id);
        id = R.id.tvNoData;
        TextView tvNoData = ViewBindings.findChildViewById(view, id);
        if (tvNoData == null) throw missing(view, id);
        id = R.id.iv_alert;
        ImageView ivAlert = ViewBindings.findChildViewById(view, id);
        if (ivAlert == null) throw missing(view, id);
        id = R.id.tvTotalAlert;
        TextView tvTotalAlert = ViewBindings.findChildViewById(view, id);
        if (tvTotalAlert == null) throw missing(view, id);
        id = R.id.tvAlertCount;
        TextView tvAlertCount = ViewBindings.findChildViewById(view, id);
        if (tvAlertCount == null) throw missing(view, id);
        // The view is cast a second time here and yields the same object already held in
        // swipeRefresh, which getRoot then returns.
        return new DashboardBinding((SwipeRefreshLayout) view, swipeRefresh, pieChart, progressBar, ivTotal, ivRunning, tvRunning, ivStop, tvStop, ivIdle, tvIdle, ivInactive, tvInactive, ivNoData, tvNoData, ivAlert, tvTotalAlert, tvAlertCount);
    }

    private static NullPointerException missing(View view, int id) {
        // Builds the exception without throwing it; each caller throws it, so the stack trace
        // starts in bind at the failing lookup.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DashboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns the layout's own SwipeRefreshLayout, which
        // bind casts; with true it would return parent and that cast would fail unless parent were
        // itself a SwipeRefreshLayout.
        View root = inflater.inflate(R.layout.ans_dashboard, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; the one-argument
            // overload passes null with false, so it never reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }
}
