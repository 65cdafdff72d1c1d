/*
 * Binds a FrameLayout-rooted layout that holds a progress bar, a list and an empty-data label.
 * inflate() builds it without attaching it and passes the root to bind(). bind() looks up the
 * three ids in turn and throws a NullPointerException carrying the missing id's resource name
 * before anything is constructed. Only the three-argument inflate() is offered, so callers always
 * state a parent and whether to attach.
 */
package app.binding;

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
 * Generated class from fragment_diatance_summary.xml
 */
public final class DistanceSummaryBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * progress_bar — ProgressBar
     */
    public final ProgressBar progressBar;

    /**
     * recycler_view — RecyclerView
     */
    public final RecyclerView recyclerView;

    /**
     * tvNoData — TextView
     */
    public final TextView noDataText;

    private DistanceSummaryBinding(
            FrameLayout rootView,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            TextView noDataText
    ) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.noDataText = noDataText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Checks run progress_bar, recycler_view, then tvNoData. If two are missing, only the earlier
     * one is named. The root is cast to FrameLayout last, so a wrong root type shows up only once
     * all three views were found.
     */
    public static DistanceSummaryBinding bind(View view) {
        int id = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, R.id.progress_bar);
        if (progressBar == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, R.id.recycler_view);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.tvNoData;
        TextView noDataText = ViewBindings.findChildViewById(view, R.id.tvNoData);
        if (noDataText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        return new DistanceSummaryBinding(
                (FrameLayout) view,
                progressBar,
                recyclerView,
                noDataText
        );
    }

    /**
     * parent may be null only when attachToParent is false. Telling the inflater not to attach
     * keeps the returned view the layout root instead of parent.
     */
    public static DistanceSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_diatance_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
