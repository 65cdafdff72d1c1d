/*
 * Holds the views of the support contact screen, under a LinearLayout root: an included toolbar, a
 * progress bar, a WebView and a SwipeRefreshLayout. inflate builds the layout and passes the root
 * to bind. bind checks the four children in a nested chain and wraps the toolbar include in its
 * own binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from activity_support_contact.xml
 */
public final class ActivitySupportContactBinding implements ViewBinding {
    private final LinearLayout rootView;

    /**
     * toolbarLayout — included layout_toolbar
     */
    public final LayoutToolbarBinding toolbarLayout;

    /**
     * progressBar — ProgressBar
     */
    public final ProgressBar progressBar;

    /**
     * wvSupportContact — WebView
     */
    public final WebView wvSupportContact;

    /**
     * swipeRefresh — SwipeRefreshLayout
     */
    public final SwipeRefreshLayout swipeRefresh;

    private ActivitySupportContactBinding(LinearLayout rootView, LayoutToolbarBinding toolbarLayout,
            ProgressBar progressBar, WebView wvSupportContact, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.progressBar = progressBar;
        this.wvSupportContact = wvSupportContact;
        this.swipeRefresh = swipeRefresh;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static ActivitySupportContactBinding bind(View view) {
        // id always holds the ID of the last lookup tried, so the shared throw at the end names
        // the first view that was not found.
        int id = R.id.toolbarLayout;
        // The include is kept as a plain View here and bound only once all four lookups have
        // succeeded.
        View toolbarLayout = ViewBindings.findChildViewById(view, id);
        if (toolbarLayout != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
            if (progressBar != null) {
                id = R.id.wvSupportContact;
                WebView wvSupportContact = ViewBindings.findChildViewById(view, id);
                if (wvSupportContact != null) {
                    id = R.id.swipeRefresh;
                    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, id);
                    if (swipeRefresh != null) {
                        // LayoutToolbarBinding.bind runs inside the constructor call, so the
                        // toolbar's own lookups happen only after every outer view has been found.
                        return new ActivitySupportContactBinding((LinearLayout) view,
                                LayoutToolbarBinding.bind(toolbarLayout), progressBar, wvSupportContact, swipeRefresh);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; each success leads on to the early return in
        // the innermost branch.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ActivitySupportContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySupportContactBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A true attachToParent with a null parent throws NullPointerException from addView.
        View root = inflater.inflate(R.layout.activity_support_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
