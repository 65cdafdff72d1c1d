/*
 * Binds the main activity layout: a CoordinatorLayout root holding a CardView, an included
 * toolbar, a FrameLayout container, a welcome TextView and an overlay view. bind checks each child
 * in turn and throws for the first one that is absent. For the include, it finds the included root
 * by id and delegates to LayoutToolbarBinding.bind, so the toolbar's binding is stored here as a
 * nested field. inflate creates the tree, optionally attaches it, then calls bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from main_activity.xml
 */
public final class MainActivityBinding implements ViewBinding {
    /**
     * Holds the same object as mainContent, since bind passes the one cast root for both.
     */
    private final CoordinatorLayout rootView;

    /** the root view */
    public final CoordinatorLayout mainContent;

    /** cardMain — CardView */
    public final CardView cardMain;

    /** included layoutToolbar */
    public final LayoutToolbarBinding layoutToolbar;

    /** frame_container — FrameLayout */
    public final FrameLayout frameContainer;

    /** tvWelcome — TextView */
    public final TextView tvWelcome;

    /** viewDashboardOverlay — View */
    public final View viewDashboardOverlay;

    private MainActivityBinding(CoordinatorLayout rootView, CoordinatorLayout mainContent, CardView cardMain, LayoutToolbarBinding layoutToolbar, FrameLayout frameContainer, TextView tvWelcome, View viewDashboardOverlay) {
        this.rootView = rootView;
        this.mainContent = mainContent;
        this.cardMain = cardMain;
        this.layoutToolbar = layoutToolbar;
        this.frameContainer = frameContainer;
        this.tvWelcome = tvWelcome;
        this.viewDashboardOverlay = viewDashboardOverlay;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static MainActivityBinding bind(View view) {
        // The cast comes first, so a root that is not a CoordinatorLayout fails before any lookup.
        CoordinatorLayout mainContent = (CoordinatorLayout) view;
        int id = R.id.cardMain;
        CardView cardMain = ViewBindings.findChildViewById(view, id);
        if (cardMain == null) throw missing(view, id);
        id = R.id.layoutToolbar;
        // The included layout's root is found under the include's id, as a plain View; its own
        // type is checked inside LayoutToolbarBinding.bind.
        View layoutToolbarView = ViewBindings.findChildViewById(view, id);
        if (layoutToolbarView == null) throw missing(view, id);
        // A Toolbar missing inside the include throws from LayoutToolbarBinding.bind, with that
        // class's message, after cardMain has already passed; an included root that is not an
        // AppBarLayout throws ClassCastException there.
        LayoutToolbarBinding layoutToolbar = LayoutToolbarBinding.bind(layoutToolbarView);
        id = R.id.frame_container;
        FrameLayout frameContainer = ViewBindings.findChildViewById(view, id);
        if (frameContainer == null) throw missing(view, id);
        id = R.id.tvWelcome;
        TextView tvWelcome = ViewBindings.findChildViewById(view, id);
        if (tvWelcome == null) throw missing(view, id);
        id = R.id.viewDashboardOverlay;
        // Kept as a plain View, so any view class with this id is accepted.
        View viewDashboardOverlay = ViewBindings.findChildViewById(view, id);
        if (viewDashboardOverlay == null) throw missing(view, id);
        // rootView and mainContent are the same root object.
        return new MainActivityBinding((CoordinatorLayout) view, mainContent, cardMain, layoutToolbar, frameContainer, tvWelcome, viewDashboardOverlay);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static MainActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is always false here, so the root, not parent, comes back; a true flag
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.main_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
