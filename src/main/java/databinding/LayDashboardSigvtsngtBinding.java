/*
 * Binds a dashboard layout rooted at a SwipeRefreshLayout to typed references: a countsPanel
 * LinearLayout and seven pairs, each a RelativeLayout with a TextView, from total through alert.
 * inflate builds the tree unattached, optionally adds it to a parent, then calls bind. bind casts
 * the root, looks up each child by id in a fixed order, and stops at the first absent one with a
 * NullPointerException built by missing. The constructor stores what bind found, and getRoot
 * returns the same object as swipeRefresh.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from lay_dashboard_sigvtsngt.xml
 */
public final class LayDashboardSigvtsngtBinding implements ViewBinding {
    /**
     * Holds the same SwipeRefreshLayout as swipeRefresh; bind passes the one cast root for both
     * fields.
     */
    private final SwipeRefreshLayout rootView;

    /** the root view */
    public final SwipeRefreshLayout swipeRefresh;

    /** countsPanel — LinearLayout */
    public final LinearLayout countsPanel;

    /** rl_Total — RelativeLayout */
    public final RelativeLayout rlTotal;

    /** txtTotal — TextView */
    public final TextView txtTotal;

    /** rl_running — RelativeLayout */
    public final RelativeLayout rlRunning;

    /** txtRunning — TextView */
    public final TextView txtRunning;

    /** rl_stop — RelativeLayout */
    public final RelativeLayout rlStop;

    /** txtStop — TextView */
    public final TextView txtStop;

    /** rl_idle — RelativeLayout */
    public final RelativeLayout rlIdle;

    /** txtIdle — TextView */
    public final TextView txtIdle;

    /** rl_inactive — RelativeLayout */
    public final RelativeLayout rlInactive;

    /** txtInactive — TextView */
    public final TextView txtInactive;

    /** rl_nodata — RelativeLayout */
    public final RelativeLayout rlNodata;

    /** txtNodata — TextView */
    public final TextView txtNodata;

    /** imgAlert — RelativeLayout */
    public final RelativeLayout imgAlert;

    /** txtDasAlert — TextView */
    public final TextView txtDasAlert;

    /**
     * Reached only from bind, after every child reference has been checked against null; it stores
     * the arguments without further checks.
     */
    private LayDashboardSigvtsngtBinding(SwipeRefreshLayout rootView, SwipeRefreshLayout swipeRefresh, LinearLayout countsPanel, RelativeLayout rlTotal, TextView txtTotal, RelativeLayout rlRunning, TextView txtRunning, RelativeLayout rlStop, TextView txtStop, RelativeLayout rlIdle, TextView txtIdle, RelativeLayout rlInactive, TextView txtInactive, RelativeLayout rlNodata, TextView txtNodata, RelativeLayout imgAlert, TextView txtDasAlert) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.countsPanel = countsPanel;
        this.rlTotal = rlTotal;
        this.txtTotal = txtTotal;
        this.rlRunning = rlRunning;
        this.txtRunning = txtRunning;
        this.rlStop = rlStop;
        this.txtStop = txtStop;
        this.rlIdle = rlIdle;
        this.txtIdle = txtIdle;
        this.rlInactive = rlInactive;
        this.txtInactive = txtInactive;
        this.rlNodata = rlNodata;
        this.txtNodata = txtNodata;
        this.imgAlert = imgAlert;
        this.txtDasAlert = txtDasAlert;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        // Returns the root that bind was given, which is the view a caller shows or adds to a
        // container.
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static LayDashboardSigvtsngtBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a SwipeRefreshLayout throws
        // ClassCastException even when every child is present.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view;
        // id is reassigned before each lookup, so missing always reports the id that was being
        // searched for at the moment of failure.
        int id = R.id.countsPanel;
        LinearLayout countsPanel = ViewBindings.findChildViewById(view, id);
        if (countsPanel == null) throw missing(view, id);
        // Each RelativeLayout is looked up before its TextView; if a group and its text are both
        // absent, only the group is reported.
        id = R.id.rl_Total;
        RelativeLayout rlTotal = ViewBindings.findChildViewById(view, id);
        if (rlTotal == null) throw missing(view, id);
        id = R.id.txtTotal;
        TextView txtTotal = ViewBindings.findChildViewById(view, id);
        // A view with this id but of another class fails at the implicit cast from the generic
        // findChildViewById with ClassCastException, not through missing.
        if (txtTotal == null) throw missing(view, id);
        id = R.id.rl_running;
        RelativeLayout rlRunning = ViewBindings.findChildViewById(view, id);
        if (rlRunning == null) throw missing(view, id);
        id = R.id.txtRunning;
        TextView txtRunning = ViewBindings.findChildViewById(view, id);
        if (txtRunning == null) throw missing(view, id);
        id = R.id.rl_stop;
        RelativeLayout rlStop = ViewBindings.findChildViewById(view, id);
        if (rlStop == null) throw missing(view, id);
        id = R.id.txtStop;
        TextView txtStop = ViewBindings.findChildViewById(view, id);
        if (txtStop == null) throw missing(view, id);
        id = R.id.rl_idle;
        RelativeLayout rlIdle = ViewBindings.findChildViewById(view, id);
        if (rlIdle == null) throw missing(view, id);
        id = R.id.txtIdle;
        TextView txtIdle = ViewBindings.findChildViewById(view, id);
        if (txtIdle == null) throw missing(view, id);
        id = R.id.rl_inactive;
        RelativeLayout rlInactive = ViewBindings.findChildViewById(view, id);
        if (rlInactive == null) throw missing(view, id);
        id = R.id.txtInactive;
        TextView txtInactive = ViewBindings.findChildViewById(view, id);
        if (txtInactive == null) throw missing(view, id);
        id = R.id.rl_nodata;
        RelativeLayout rlNodata = ViewBindings.findChildViewById(view, id);
        if (rlNodata == null) throw missing(view, id);
        id = R.id.txtNodata;
        TextView txtNodata = ViewBindings.findChildViewById(view, id);
        if (txtNodata == null) throw missing(view, id);
        // imgAlert is looked up and stored as a RelativeLayout, like the other groups, and it
        // pairs with txtDasAlert below.
        id = R.id.imgAlert;
        RelativeLayout imgAlert = ViewBindings.findChildViewById(view, id);
        if (imgAlert == null) throw missing(view, id);
        id = R.id.txtDasAlert;
        TextView txtDasAlert = ViewBindings.findChildViewById(view, id);
        if (txtDasAlert == null) throw missing(view, id);
        // The second cast of view yields rootView, the same object as swipeRefresh; every
        // reference here has passed its null check.
        return new LayDashboardSigvtsngtBinding((SwipeRefreshLayout) view, swipeRefresh, countsPanel, rlTotal, txtTotal, rlRunning, txtRunning, rlStop, txtStop, rlIdle, txtIdle, rlInactive, txtInactive, rlNodata, txtNodata, imgAlert, txtDasAlert);
    }

    /**
     * Returns the exception for the caller to throw. getResourceName turns the int id into
     * package:id/entry form, for example an id named txtIdle gives package:id/txtIdle, and throws
     * Resources.NotFoundException if the id is not in the view's resources.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Inflates with no parent and no attachment, so the root carries no container layout params.
     */
    public static LayDashboardSigvtsngtBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayDashboardSigvtsngtBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so inflate returns the layout's own root rather
        // than parent; parent, when given, only shapes the layout params.
        View root = inflater.inflate(R.layout.lay_dashboard_sigvtsngt, parent, false);
        // Adding happens by hand, after inflation; a true flag with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the add, so a missing child throws while the root is already attached to
        // parent.
        return bind(root);
    }
}
