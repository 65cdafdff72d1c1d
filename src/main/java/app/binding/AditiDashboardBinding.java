/*
 * Holds typed references to the views of the dashboard layout, whose root is a SwipeRefreshLayout.
 * inflate reads R.layout.aditi_dashboard and hands the root to bind, which finds the progress bar
 * and seven LinearLayout and TextView pairs by id and passes them to the private constructor. The
 * root is exposed twice, through getRoot() and through swipeRefresh, and both name the same
 * object. All fields are final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from aditi_dashboard.xml
 */
public final class AditiDashboardBinding implements ViewBinding {
    /**
     * The view passed to bind; swipeRefresh refers to this same object.
     */
    private final SwipeRefreshLayout rootView;

    /** the root view */
    public final SwipeRefreshLayout swipeRefresh;

    /** progressBar — ProgressBar */
    public final ProgressBar progressBar;

    /** vgTotal — LinearLayout */
    public final LinearLayout vgTotal;

    /** tvTotal — TextView */
    public final TextView tvTotal;

    /** vgRunning — LinearLayout */
    public final LinearLayout vgRunning;

    /** tvRunning — TextView */
    public final TextView tvRunning;

    /** vgStop — LinearLayout */
    public final LinearLayout vgStop;

    /** tvStop — TextView */
    public final TextView tvStop;

    /** vgIdle — LinearLayout */
    public final LinearLayout vgIdle;

    /** tvIdle — TextView */
    public final TextView tvIdle;

    /** vgInactive — LinearLayout */
    public final LinearLayout vgInactive;

    /** tvInactive — TextView */
    public final TextView tvInactive;

    /** vgNoData — LinearLayout */
    public final LinearLayout vgNoData;

    /** tvNoData — TextView */
    public final TextView tvNoData;

    /** vgAlert — LinearLayout */
    public final LinearLayout vgAlert;

    /** tvAlert — TextView */
    public final TextView tvAlert;

    /**
     * Private, so instances come only from bind, after every lookup has found its view.
     */
    private AditiDashboardBinding(SwipeRefreshLayout rootView, SwipeRefreshLayout swipeRefresh, ProgressBar progressBar, LinearLayout vgTotal, TextView tvTotal, LinearLayout vgRunning, TextView tvRunning, LinearLayout vgStop, TextView tvStop, LinearLayout vgIdle, TextView tvIdle, LinearLayout vgInactive, TextView tvInactive, LinearLayout vgNoData, TextView tvNoData, LinearLayout vgAlert, TextView tvAlert) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.progressBar = progressBar;
        this.vgTotal = vgTotal;
        this.tvTotal = tvTotal;
        this.vgRunning = vgRunning;
        this.tvRunning = tvRunning;
        this.vgStop = vgStop;
        this.tvStop = tvStop;
        this.vgIdle = vgIdle;
        this.tvIdle = tvIdle;
        this.vgInactive = vgInactive;
        this.tvInactive = tvInactive;
        this.vgNoData = vgNoData;
        this.tvNoData = tvNoData;
        this.vgAlert = vgAlert;
        this.tvAlert = tvAlert;
    }

    /**
     * Returns the root typed as SwipeRefreshLayout, so callers can reach its refresh methods
     * without a cast.
     */
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static AditiDashboardBinding bind(View view) {
        // The root needs no lookup, but its cast runs first, unlike in
        // ActivitySettingBinding.bind. A root of another type throws ClassCastException before any
        // child is looked up.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view;
        // From here each lookup reuses id, so missing() names the one that failed. The progress
        // bar is checked first and the alert pair last.
        int id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw missing(view, id);
        id = R.id.vgTotal;
        LinearLayout vgTotal = ViewBindings.findChildViewById(view, id);
        if (vgTotal == null) throw missing(view, id);
        id = R.id.tvTotal;
        TextView tvTotal = ViewBindings.findChildViewById(view, id);
        if (tvTotal == null) throw missing(view, id);
        id = R.id.vgRunning;
        LinearLayout vgRunning = ViewBindings.findChildViewById(view, id);
        if (vgRunning == null) throw missing(view, id);
        id = R.id.tvRunning;
        TextView tvRunning = ViewBindings.findChildViewById(view, id);
        if (tvRunning == null) throw missing(view, id);
        id = R.id.vgStop;
        LinearLayout vgStop = ViewBindings.findChildViewById(view, id);
        if (vgStop == null) throw missing(view, id);
        id = R.id.tvStop;
        TextView tvStop = ViewBindings.findChildViewById(view, id);
        if (tvStop == null) throw missing(view, id);
        id = R.id.vgIdle;
        LinearLayout vgIdle = ViewBindings.findChildViewById(view, id);
        if (vgIdle == null) throw missing(view, id);
        id = R.id.tvIdle;
        TextView tvIdle = ViewBindings.findChildViewById(view, id);
        if (tvIdle == null) throw missing(view, id);
        id = R.id.vgInactive;
        LinearLayout vgInactive = ViewBindings.findChildViewById(view, id);
        if (vgInactive == null) throw missing(view, id);
        id = R.id.tvInactive;
        TextView tvInactive = ViewBindings.findChildViewById(view, id);
        if (tvInactive == null) throw missing(view, id);
        id = R.id.vgNoData;
        LinearLayout vgNoData = ViewBindings.findChildViewById(view, id);
        if (vgNoData == null) throw missing(view, id);
        id = R.id.tvNoData;
        TextView tvNoData = ViewBindings.findChildViewById(view, id);
        if (tvNoData == null) throw missing(view, id);
        id = R.id.vgAlert;
        LinearLayout vgAlert = ViewBindings.findChildViewById(view, id);
        if (vgAlert == null) throw missing(view, id);
        id = R.id.tvAlert;
        TextView tvAlert = ViewBindings.findChildViewById(view, id);
        if (tvAlert == null) throw missing(view, id);
        // view is passed twice, as rootView and as swipeRefresh. This second cast cannot fail once
        // the first one has succeeded.
        return new AditiDashboardBinding((SwipeRefreshLayout) view, swipeRefresh, progressBar, vgTotal, tvTotal, vgRunning, tvRunning, vgStop, tvStop, vgIdle, tvIdle, vgInactive, tvInactive, vgNoData, tvNoData, vgAlert, tvAlert);
    }

    private static NullPointerException missing(View view, int id) {
        // The message uses the id's full resource name in "package:type/entry" form, taken from
        // the view's own Resources.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static AditiDashboardBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static AditiDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout's root rather than the
        // parent. When attachToParent is true, a null parent makes addView throw
        // NullPointerException.
        View root = inflater.inflate(R.layout.aditi_dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing child is found only once the root is already
        // attached.
        return bind(root);
    }
}
