/*
 * Binds the easy_secure_dashboard layout, whose swipe-to-refresh root holds a main panel, a total
 * icon and count, five included status panels, four hand images and an alert icon and count. Plain
 * widgets are found and null-checked directly. Each included panel is found as a bare View and
 * then wrapped by HandPanelBinding.bind, so the result nests one sub-binding per status. Instances
 * come from bind or from inflate, which inflates the layout and then calls bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from easy_secure_dashboard.xml
 */
public final class DashboardBinding2 implements ViewBinding {
    /**
     * Same object as swipeRefreshLayout; bind passes the cast root view into both slots.
     */
    private final SwipeRefreshLayout rootView;

    /** the root view */
    public final SwipeRefreshLayout swipeRefreshLayout;

    /** panelMain — ConstraintLayout */
    public final ConstraintLayout panelMain;

    /** iv_total — ImageView */
    public final ImageView ivTotal;

    /** tvTotal — TextView */
    public final TextView tvTotal;

    /** included panel_running */
    public final HandPanelBinding panelRunning;

    /** included panel_stop */
    public final HandPanelBinding panelStop;

    /** included panel_idle */
    public final HandPanelBinding panelIdle;

    /** included panel_inactive */
    public final HandPanelBinding panelInactive;

    /** included panel_no_data */
    public final HandPanelBinding panelNoData;

    /** ivHandIdle — ImageView */
    public final ImageView ivHandIdle;

    /** ivHandNoData — ImageView */
    public final ImageView ivHandNoData;

    /** ivHandBlue — ImageView */
    public final ImageView ivHandBlue;

    /** ivHandInactive — ImageView */
    public final ImageView ivHandInactive;

    /** iv_alert — ImageView */
    public final ImageView ivAlert;

    /** tvAlerts — TextView */
    public final TextView tvAlerts;

    /**
     * Private, so only bind can build an instance; the five HandPanelBinding arguments are
     * already-built sub-bindings, not raw views.
     */
    private DashboardBinding2(SwipeRefreshLayout rootView, SwipeRefreshLayout swipeRefreshLayout, ConstraintLayout panelMain, ImageView ivTotal, TextView tvTotal, HandPanelBinding panelRunning, HandPanelBinding panelStop, HandPanelBinding panelIdle, HandPanelBinding panelInactive, HandPanelBinding panelNoData, ImageView ivHandIdle, ImageView ivHandNoData, ImageView ivHandBlue, ImageView ivHandInactive, ImageView ivAlert, TextView tvAlerts) {
        this.rootView = rootView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.panelMain = panelMain;
        this.ivTotal = ivTotal;
        this.tvTotal = tvTotal;
        this.panelRunning = panelRunning;
        this.panelStop = panelStop;
        this.panelIdle = panelIdle;
        this.panelInactive = panelInactive;
        this.panelNoData = panelNoData;
        this.ivHandIdle = ivHandIdle;
        this.ivHandNoData = ivHandNoData;
        this.ivHandBlue = ivHandBlue;
        this.ivHandInactive = ivHandInactive;
        this.ivAlert = ivAlert;
        this.tvAlerts = tvAlerts;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DashboardBinding2 bind(View view) {
        // The root is cast before any lookup, so a root that is not a SwipeRefreshLayout fails
        // with ClassCastException before any child is searched for.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;
        int id = R.id.panelMain;
        // The assignment casts the generic result, so a view with this ID that is not a
        // ConstraintLayout throws ClassCastException instead of reaching the null check.
        ConstraintLayout panelMain = ViewBindings.findChildViewById(view, id);
        if (panelMain == null) throw missing(view, id);
        id = R.id.iv_total;
        ImageView ivTotal = ViewBindings.findChildViewById(view, id);
        if (ivTotal == null) throw missing(view, id);
        id = R.id.tvTotal;
        TextView tvTotal = ViewBindings.findChildViewById(view, id);
        if (tvTotal == null) throw missing(view, id);
        id = R.id.panel_running;
        // Typed only as View because the include's root is handed on rather than stored; this null
        // check covers the include itself, and its inner views are left to HandPanelBinding.bind.
        View panelRunningView = ViewBindings.findChildViewById(view, id);
        if (panelRunningView == null) throw missing(view, id);
        // Runs before panel_stop is searched for, so any exception raised while binding
        // panel_running's contents stops bind before the later panels are looked up.
        HandPanelBinding panelRunning = HandPanelBinding.bind(panelRunningView);
        id = R.id.panel_stop;
        View panelStopView = ViewBindings.findChildViewById(view, id);
        if (panelStopView == null) throw missing(view, id);
        HandPanelBinding panelStop = HandPanelBinding.bind(panelStopView);
        id = R.id.panel_idle;
        View panelIdleView = ViewBindings.findChildViewById(view, id);
        if (panelIdleView == null) throw missing(view, id);
        HandPanelBinding panelIdle = HandPanelBinding.bind(panelIdleView);
        id = R.id.panel_inactive;
        View panelInactiveView = ViewBindings.findChildViewById(view, id);
        if (panelInactiveView == null) throw missing(view, id);
        HandPanelBinding panelInactive = HandPanelBinding.bind(panelInactiveView);
        id = R.id.panel_no_data;
        View panelNoDataView = ViewBindings.findChildViewById(view, id);
        if (panelNoDataView == null) throw missing(view, id);
        HandPanelBinding panelNoData = HandPanelBinding.bind(panelNoDataView);
        // The four hand images are looked up only after all five panels are bound, so a missing
        // ivHandIdle is reported only once every panel binds without error.
        id = R.id.ivHandIdle;
        ImageView ivHandIdle = ViewBindings.findChildViewById(view, id);
        if (ivHandIdle == null) throw missing(view, id);
        id = R.id.ivHandNoData;
        ImageView ivHandNoData = ViewBindings.findChildViewById(view, id);
        if (ivHandNoData == null) throw missing(view, id);
        id = R.id.ivHandBlue;
        ImageView ivHandBlue = ViewBindings.findChildViewById(view, id);
        if (ivHandBlue == null) throw missing(view, id);
        id = R.id.ivHandInactive;
        ImageView ivHandInactive = ViewBindings.findChildViewById(view, id);
        if (ivHandInactive == null) throw missing(view, id);
        id = R.id.iv_alert;
        ImageView ivAlert = ViewBindings.findChildViewById(view, id);
        if (ivAlert == null) throw missing(view, id);
        id = R.id.tvAlerts;
        TextView tvAlerts = ViewBindings.findChildViewById(view, id);
        if (tvAlerts == null) throw missing(view, id);
        // The second cast yields the same object already held in swipeRefreshLayout, which getRoot
        // returns.
        return new DashboardBinding2((SwipeRefreshLayout) view, swipeRefreshLayout, panelMain, ivTotal, tvTotal, panelRunning, panelStop, panelIdle, panelInactive, panelNoData, ivHandIdle, ivHandNoData, ivHandBlue, ivHandInactive, ivAlert, tvAlerts);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName gives the "package:id/name" form, so a missing panel_idle include reads
        // "Missing required view with ID: <package>:id/panel_idle".
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DashboardBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DashboardBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the inflater returns this layout's SwipeRefreshLayout root for
        // bind to cast, with parent used only for layout params.
        View root = inflater.inflate(R.layout.easy_secure_dashboard, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here; the one-argument overload passes
            // null and false, so it skips this branch.
            parent.addView(root);
        }
        return bind(root);
    }
}
