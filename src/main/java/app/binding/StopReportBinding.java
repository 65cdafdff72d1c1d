/*
 * Binds the stop report layout, a LinearLayout holding a date range selector, a list and an
 * empty-data label. inflate() builds it detached and adds it to parent if asked. bind() resolves
 * the three ids in order, throwing on the first absent one before the constructor runs, and every
 * found view is kept as a field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.flitrack.vts.widgets.daterange.DateRangeSelectView;
import com.taltator.tcsgps.vts.R;

/**
 * Generated class from stop_report_fragment.xml
 */
public final class StopReportBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * A custom date range selector view.
     * id: dateRangeView
     */
    public final DateRangeSelectView dateRangeView;

    /**
     * RecyclerView for the stop report list.
     * id: rvStopReportList
     */
    public final RecyclerView stopReportList;

    /**
     * TextView displayed when there is no data available.
     * id: txtNoDataAvailable
     */
    public final TextView noDataText;

    private StopReportBinding(
            LinearLayout rootView,
            DateRangeSelectView dateRangeView,
            RecyclerView stopReportList,
            TextView noDataText
    ) {
        this.rootView = rootView;
        this.dateRangeView = dateRangeView;
        this.stopReportList = stopReportList;
        this.noDataText = noDataText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The id local is updated just before each search, so the exception text built with
     * getResourceName names the view that was missing. Once one check fails, the later views are
     * not checked.
     */
    public static StopReportBinding bind(View view) {
        int id = R.id.dateRangeView;
        DateRangeSelectView dateRangeView = ViewBindings.findChildViewById(view, R.id.dateRangeView);
        if (dateRangeView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.rvStopReportList;
        RecyclerView stopReportList = ViewBindings.findChildViewById(view, R.id.rvStopReportList);
        if (stopReportList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.txtNoDataAvailable;
        TextView noDataText = ViewBindings.findChildViewById(view, R.id.txtNoDataAvailable);
        if (noDataText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // Casting to LinearLayout happens only after all three lookups succeed, so a missing view
        // is reported ahead of a wrong root type.
        return new StopReportBinding(
                (LinearLayout) view,
                dateRangeView,
                stopReportList,
                noDataText
        );
    }

    /**
     * The inflater is told not to attach, so it returns the inflated root rather than parent, and
     * a non-null parent still supplies its layout parameters. attachToParent true with a null
     * parent leaves addView nothing to call on.
     */
    public static StopReportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.stop_report_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
