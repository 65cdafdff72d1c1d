/*
 * Binds the dashboard layout, rooted at a SwipeRefreshLayout, to typed references: a main panel, a
 * pie chart, and seven LinearLayout groups, from total through alert, of which all but vgTotal
 * have a TextView. Either inflate overload builds the view tree and hands its root to bind. bind
 * finds each child once, in a fixed order, and throws the exception made by missing for the first
 * one that is absent. It then passes every reference to the private constructor, which only stores
 * them. Nothing is looked up again afterwards, so a changed view tree needs a new binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.PieChart;
import com.taltator.tcsgps.vts.R;

/**
 * Generated class from eyesline_dashboard.xml
 */
public final class EyeslineDashboardBinding implements ViewBinding {
    /**
     * Holds the same object as refreshLayout, because bind passes the cast root for both;
     * getRoot() and refreshLayout always refer to one view.
     */
    private final SwipeRefreshLayout rootView;

    /** the root view */
    public final SwipeRefreshLayout refreshLayout;

    /** panelMain — LinearLayout */
    public final LinearLayout panelMain;

    /** chart — PieChart */
    public final PieChart chart;

    /** vg_total — LinearLayout */
    public final LinearLayout vgTotal;

    /** vg_running — LinearLayout */
    public final LinearLayout vgRunning;

    /** tvRunning — TextView */
    public final TextView tvRunning;

    /** vg_stop — LinearLayout */
    public final LinearLayout vgStop;

    /** tvStop — TextView */
    public final TextView tvStop;

    /** vg_idle — LinearLayout */
    public final LinearLayout vgIdle;

    /** tvIdle — TextView */
    public final TextView tvIdle;

    /** vg_in_active — LinearLayout */
    public final LinearLayout vgInActive;

    /** tvInActive — TextView */
    public final TextView tvInActive;

    /** vg_no_data — LinearLayout */
    public final LinearLayout vgNoData;

    /** tvNoData — TextView */
    public final TextView tvNoData;

    /** vg_alert — LinearLayout */
    public final LinearLayout vgAlert;

    /** tvAlert — TextView */
    public final TextView tvAlert;

    /**
     * Only bind calls this constructor, and every child argument has already passed bind's null
     * check by then.
     */
    private EyeslineDashboardBinding(SwipeRefreshLayout rootView, SwipeRefreshLayout refreshLayout, LinearLayout panelMain, PieChart chart, LinearLayout vgTotal, LinearLayout vgRunning, TextView tvRunning, LinearLayout vgStop, TextView tvStop, LinearLayout vgIdle, TextView tvIdle, LinearLayout vgInActive, TextView tvInActive, LinearLayout vgNoData, TextView tvNoData, LinearLayout vgAlert, TextView tvAlert) {
        this.rootView = rootView;
        this.refreshLayout = refreshLayout;
        this.panelMain = panelMain;
        this.chart = chart;
        this.vgTotal = vgTotal;
        this.vgRunning = vgRunning;
        this.tvRunning = tvRunning;
        this.vgStop = vgStop;
        this.tvStop = tvStop;
        this.vgIdle = vgIdle;
        this.tvIdle = tvIdle;
        this.vgInActive = vgInActive;
        this.tvInActive = tvInActive;
        this.vgNoData = vgNoData;
        this.tvNoData = tvNoData;
        this.vgAlert = vgAlert;
        this.tvAlert = tvAlert;
    }

    @Override
    public SwipeRefreshLayout getRoot() {
        // Returns the root exactly as bind received it; a caller sets this view as the screen's
        // content or adds it to a container.
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static EyeslineDashboardBinding bind(View view) {
        // The root is cast before any lookup, so a root of another type fails with
        // ClassCastException before any missing child can be reported.
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view;
        // A single id variable is reused for every lookup, so the failure path always names the id
        // that was being searched for when it failed.
        int id = R.id.panelMain;
        LinearLayout panelMain = ViewBindings.findChildViewById(view, id);
        // Checks run in this fixed order and stop at the first failure: if both panelMain and
        // chart are absent, only panelMain is reported.
        if (panelMain == null) throw missing(view, id);
        id = R.id.chart;
        // The PieChart type comes from the generic return of findChildViewById; a view with this
        // id but of another class fails with ClassCastException, not with the missing-view error.
        PieChart chart = ViewBindings.findChildViewById(view, id);
        if (chart == null) throw missing(view, id);
        // vgTotal has no matching TextView in this binding, unlike every group after it, which is
        // followed by its own text view.
        id = R.id.vg_total;
        LinearLayout vgTotal = ViewBindings.findChildViewById(view, id);
        if (vgTotal == null) throw missing(view, id);
        id = R.id.vg_running;
        LinearLayout vgRunning = ViewBindings.findChildViewById(view, id);
        if (vgRunning == null) throw missing(view, id);
        id = R.id.tvRunning;
        TextView tvRunning = ViewBindings.findChildViewById(view, id);
        if (tvRunning == null) throw missing(view, id);
        id = R.id.vg_stop;
        LinearLayout vgStop = ViewBindings.findChildViewById(view, id);
        if (vgStop == null) throw missing(view, id);
        id = R.id.tvStop;
        TextView tvStop = ViewBindings.findChildViewById(view, id);
        if (tvStop == null) throw missing(view, id);
        id = R.id.vg_idle;
        LinearLayout vgIdle = ViewBindings.findChildViewById(view, id);
        if (vgIdle == null) throw missing(view, id);
        id = R.id.tvIdle;
        TextView tvIdle = ViewBindings.findChildViewById(view, id);
        if (tvIdle == null) throw missing(view, id);
        id = R.id.vg_in_active;
        LinearLayout vgInActive = ViewBindings.findChildViewById(view, id);
        if (vgInActive == null) throw missing(view, id);
        id = R.id.tvInActive;
        TextView tvInActive = ViewBindings.findChildViewById(view, id);
        if (tvInActive == null) throw missing(view, id);
        id = R.id.vg_no_data;
        LinearLayout vgNoData = ViewBindings.findChildViewById(view, id);
        if (vgNoData == null) throw missing(view, id);
        id = R.id.tvNoData;
        TextView tvNoData = ViewBindings.findChildViewById(view, id);
        if (tvNoData == null) throw missing(view, id);
        id = R.id.vg_alert;
        LinearLayout vgAlert = ViewBindings.findChildViewById(view, id);
        if (vgAlert == null) throw missing(view, id);
        id = R.id.tvAlert;
        TextView tvAlert = ViewBindings.findChildViewById(view, id);
        if (tvAlert == null) throw missing(view, id);
        // The root is cast a second time here for rootView; it is the same object as
        // refreshLayout.
        return new EyeslineDashboardBinding((SwipeRefreshLayout) view, refreshLayout, panelMain, chart, vgTotal, vgRunning, tvRunning, vgStop, tvStop, vgIdle, tvIdle, vgInActive, tvInActive, vgNoData, tvNoData, vgAlert, tvAlert);
    }

    /**
     * Builds the exception but does not throw it; each caller writes throw, so the compiler sees
     * that the branch ends. getResourceName turns the int id into a name of the form
     * package:id/chart, and throws Resources.NotFoundException instead if the id is unknown to the
     * view's resources.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is attached
     * nowhere.
     */
    public static EyeslineDashboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static EyeslineDashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false, so the returned view is the layout's own root
        // rather than parent; parent, when given, only supplies the layout params.
        View root = inflater.inflate(R.layout.eyesline_dashboard, parent, false);
        // Attaching is done by hand after inflation; with attachToParent true, parent must be
        // non-null, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the add, so a missing child throws while the root is already inside
        // parent.
        return bind(root);
    }
}
