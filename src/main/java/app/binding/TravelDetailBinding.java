/*
 * Binds the travel detail screen, a RelativeLayout with a date range selector, a list, a progress
 * bar and an empty-data label. inflate() builds the layout detached and optionally adds it to a
 * parent. bind() resolves each id in order, throwing a NullPointerException on the first one
 * absent, and every found view is exposed as a field. The one-argument inflate() covers callers
 * that have no container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.flitrack.vts.widgets.daterange.DateRangeSelectView;
import com.taltator.tcsgps.vts.R;

/**
 * Generated class from activity_travel_detail.xml
 */
public final class TravelDetailBinding implements ViewBinding {
    private final RelativeLayout rootView;

    /**
     * dateRangeView — DateRangeSelectView
     */
    public final DateRangeSelectView dateRangeView;

    /**
     * lv_TravelDetailList — RecyclerView
     */
    public final RecyclerView travelDetailList;

    /**
     * pbTravelDetail — ProgressBar
     */
    public final ProgressBar progressBar;

    /**
     * tvNoData — TextView
     */
    public final TextView noDataText;

    private TravelDetailBinding(
            RelativeLayout rootView,
            DateRangeSelectView dateRangeView,
            RecyclerView travelDetailList,
            ProgressBar progressBar,
            TextView noDataText
    ) {
        this.rootView = rootView;
        this.dateRangeView = dateRangeView;
        this.travelDetailList = travelDetailList;
        this.progressBar = progressBar;
        this.noDataText = noDataText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Each search covers only the views below view. An id such as tvNoData that also appears in
     * other layouts resolves here to this layout's own label, never to one elsewhere in the
     * window.
     */
    public static TravelDetailBinding bind(View view) {
        int id = R.id.dateRangeView;
        DateRangeSelectView dateRangeView = ViewBindings.findChildViewById(view, R.id.dateRangeView);
        if (dateRangeView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.lv_TravelDetailList;
        RecyclerView travelDetailList = ViewBindings.findChildViewById(view, R.id.lv_TravelDetailList);
        if (travelDetailList == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.pbTravelDetail;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.pbTravelDetail);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tvNoData;
        TextView noDataText = ViewBindings.findChildViewById(view, R.id.tvNoData);
        if (noDataText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The root is cast to RelativeLayout only after all four lookups succeed, so a missing
        // view is reported first.
        return new TravelDetailBinding(
                (RelativeLayout) view,
                dateRangeView,
                travelDetailList,
                progressBar,
                noDataText
        );
    }

    /**
     * With a null parent and no attaching, the root's layout_ attributes are dropped, since there
     * is no parent to build layout parameters from.
     */
    public static TravelDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Telling the inflater not to attach makes it return the inflated root that bind() casts.
     * parent must be non-null when attachToParent is true, because addView is then called on it.
     */
    public static TravelDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_travel_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
