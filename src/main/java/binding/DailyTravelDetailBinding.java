/*
 * Binds the daily travel detail layout, whose root is a FrameLayout, to typed fields for its list,
 * progress bar and no-data text. inflate builds the view tree unattached, adds it to the parent if
 * asked, and hands it to bind. bind finds each child by id and throws as soon as one is absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from daily_travel_detail.xml
 */
public final class DailyTravelDetailBinding implements ViewBinding {
    private final FrameLayout rootView;

    /** rvGarteDor — RecyclerView */
    public final RecyclerView rvGarteDor;

    /** progressBar — ProgressBar */
    public final ProgressBar progressBar;

    /** tvNoData — TextView */
    public final TextView tvNoData;

    /**
     * Private, so instances come only from bind, and every field is non-null.
     */
    private DailyTravelDetailBinding(FrameLayout rootView, RecyclerView rvGarteDor, ProgressBar progressBar, TextView tvNoData) {
        this.rootView = rootView;
        this.rvGarteDor = rvGarteDor;
        this.progressBar = progressBar;
        this.tvNoData = tvNoData;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DailyTravelDetailBinding bind(View view) {
        // Reusing one id variable lets missing name whichever lookup failed.
        int id = R.id.rvGarteDor;
        RecyclerView rvGarteDor = ViewBindings.findChildViewById(view, id);
        if (rvGarteDor == null) throw missing(view, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw missing(view, id);
        id = R.id.tvNoData;
        TextView tvNoData = ViewBindings.findChildViewById(view, id);
        if (tvNoData == null) throw missing(view, id);
        // The cast throws ClassCastException if the given view is not a FrameLayout.
        return new DailyTravelDetailBinding((FrameLayout) view, rvGarteDor, progressBar, tvNoData);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName turns the numeric id into its package:type/name form for the message.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DailyTravelDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DailyTravelDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from the parent, and still
        // returns the root rather than the parent.
        View root = inflater.inflate(R.layout.daily_travel_detail, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
