/*
 * Holds the views of the dashboard layout, whose root is itself a SwipeRefreshLayout. Besides an
 * image, the layout has a counts panel with one LinearLayout and one TextView each for total,
 * running, stop, idle, inactive and no data, plus an alert image and text. inflate builds the
 * layout and hands its root to bind, which finds each child by ID in order, throws on the first
 * missing one, and builds the holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from dashboard.xml
 */
public final class DashboardBinding implements ViewBinding {
    /**
     * rootView and swipeRefresh reference the same object, so getRoot and the named field both
     * reach it.
     */
    private final SwipeRefreshLayout rootView;

    /** the root view */
    public final SwipeRefreshLayout swipeRefresh;

    /** imgCircle — ImageView */
    public final ImageView imgCircle;

    /** countsPanel — LinearLayout */
    public final LinearLayout countsPanel;

    /** layTotal — LinearLayout */
    public final LinearLayout layTotal;

    /** layRunning — LinearLayout */
    public final LinearLayout layRunning;

    /** layStop — LinearLayout */
    public final LinearLayout layStop;

    /** layIdle — LinearLayout */
    public final LinearLayout layIdle;

    /** layInactive — LinearLayout */
    public final LinearLayout layInactive;

    /** layNoData — LinearLayout */
    public final LinearLayout layNoData;

    /** txtTotal — TextView */
    public final TextView txtTotal;

    /** txtRunning — TextView */
    public final TextView txtRunning;

    /** txtStop — TextView */
    public final TextView txtStop;

    /** txtIdle — TextView */
    public final TextView txtIdle;

    /** txtInactive — TextView */
    public final TextView txtInactive;

    /** txtNoData — TextView */
    public final TextView txtNoData;

    /** imgAlert — ImageView */
    public final ImageView imgAlert;

    /** txtDasAlert — TextView */
    public final TextView txtDasAlert;

    /**
     * bind passes the same view as both of the first two arguments.
     */
    private DashboardBinding(SwipeRefreshLayout rootView, SwipeRefreshLayout swipeRefresh, ImageView imgCircle, LinearLayout countsPanel, LinearLayout layTotal, LinearLayout layRunning, LinearLayout layStop, LinearLayout layIdle, LinearLayout layInactive, LinearLayout layNoData, TextView txtTotal, TextView txtRunning, TextView txtStop, TextView txtIdle, TextView txtInactive, TextView txtNoData, ImageView imgAlert, TextView txtDasAlert) {
        this.rootView = rootView;
        this.swipeRefresh = swipeRefresh;
        this.imgCircle = imgCircle;
        this.countsPanel = countsPanel;
        this.layTotal = layTotal;
        this.layRunning = layRunning;
        this.layStop = layStop;
        this.layIdle = layIdle;
        this.layInactive = layInactive;
        this.layNoData = layNoData;
        this.txtTotal = txtTotal;
        this.txtRunning = txtRunning;
        this.txtStop = txtStop;
        this.txtIdle = txtIdle;
        this.txtInactive = txtInactive;
        this.txtNoData = txtNoData;
        this.imgAlert = imgAlert;
        this.txtDasAlert = txtDasAlert;
    }

    /**
     * The narrowed return type lets callers use the refresh layout's methods on the root without a
     * cast.
     */
    @Override
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DashboardBinding bind(View view) {
        // The root is not searched for but cast directly, so a root of another class throws
        // ClassCastException before any child lookup.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) view;
        // From here each lookup reassigns id first, so missing can name the exact view that was
        // absent.
        int id = R.id.imgCircle;
        ImageView imgCircle = ViewBindings.findChildViewById(view, id);
        if (imgCircle == null) throw missing(view, id);
        id = R.id.countsPanel;
        LinearLayout countsPanel = ViewBindings.findChildViewById(view, id);
        if (countsPanel == null) throw missing(view, id);
        // The six lay views come before the six txt views, and this order decides which view is
        // reported when several are absent.
        id = R.id.layTotal;
        LinearLayout layTotal = ViewBindings.findChildViewById(view, id);
        if (layTotal == null) throw missing(view, id);
        id = R.id.layRunning;
        LinearLayout layRunning = ViewBindings.findChildViewById(view, id);
        if (layRunning == null) throw missing(view, id);
        id = R.id.layStop;
        LinearLayout layStop = ViewBindings.findChildViewById(view, id);
        if (layStop == null) throw missing(view, id);
        id = R.id.layIdle;
        LinearLayout layIdle = ViewBindings.findChildViewById(view, id);
        if (layIdle == null) throw missing(view, id);
        id = R.id.layInactive;
        LinearLayout layInactive = ViewBindings.findChildViewById(view, id);
        if (layInactive == null) throw missing(view, id);
        id = R.id.layNoData;
        LinearLayout layNoData = ViewBindings.findChildViewById(view, id);
        if (layNoData == null) throw missing(view, id);
        // Each count TextView is looked up on its own, not inside its lay row, so it may sit
        // anywhere beneath the root.
        id = R.id.txtTotal;
        TextView txtTotal = ViewBindings.findChildViewById(view, id);
        if (txtTotal == null) throw missing(view, id);
        id = R.id.txtRunning;
        TextView txtRunning = ViewBindings.findChildViewById(view, id);
        if (txtRunning == null) throw missing(view, id);
        id = R.id.txtStop;
        TextView txtStop = ViewBindings.findChildViewById(view, id);
        if (txtStop == null) throw missing(view, id);
        id = R.id.txtIdle;
        TextView txtIdle = ViewBindings.findChildViewById(view, id);
        if (txtIdle == null) throw missing(view, id);
        id = R.id.txtInactive;
        TextView txtInactive = ViewBindings.findChildViewById(view, id);
        if (txtInactive == null) throw missing(view, id);
        id = R.id.txtNoData;
        TextView txtNoData = ViewBindings.findChildViewById(view, id);
        if (txtNoData == null) throw missing(view, id);
        // imgAlert and txtDasAlert are looked up last, so they are reported missing only when
        // every count view was found.
        id = R.id.imgAlert;
        ImageView imgAlert = ViewBindings.findChildViewById(view, id);
        if (imgAlert == null) throw missing(view, id);
        id = R.id.txtDasAlert;
        TextView txtDasAlert = ViewBindings.findChildViewById(view, id);
        if (txtDasAlert == null) throw missing(view, id);
        // view is passed twice, as root and as swipeRefresh; this cast repeats the one at the
        // start and cannot fail once that one has passed.
        return new DashboardBinding((SwipeRefreshLayout) view, swipeRefresh, imgCircle, countsPanel, layTotal, layRunning, layStop, layIdle, layInactive, layNoData, txtTotal, txtRunning, txtStop, txtIdle, txtInactive, txtNoData, imgAlert, txtDasAlert);
    }

    /**
     * getResourceName gives the ID's full package, type and entry name for the message; an unknown
     * ID throws Resources.NotFoundException instead.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /**
     * With no parent, layout params declared on the root in the XML are not applied.
     */
    public static DashboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build the root's layout params
        // from the parent, while the adding is left to the next lines.
        View root = inflater.inflate(R.layout.dashboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind sees the inflated root, never the parent, whether or not it was attached.
        return bind(root);
    }
}
