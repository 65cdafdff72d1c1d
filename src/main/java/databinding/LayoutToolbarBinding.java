/*
 * Binds the toolbar layout, an AppBarLayout root around one Toolbar. It is used either standalone,
 * through inflate, or as an included layout whose root view MainActivityBinding and
 * ScreenPlainBinding pass to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from layout_toolbar.xml
 */
public final class LayoutToolbarBinding implements ViewBinding {
    private final AppBarLayout rootView;

    /**
     * toolbar — Toolbar
     */
    public final Toolbar toolbar;

    private LayoutToolbarBinding(AppBarLayout rootView, Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public AppBarLayout getRoot() {
        return rootView;
    }

    /**
     * The including bindings call this directly on the included root. The view must be an
     * AppBarLayout, and it is cast only after the toolbar has been found.
     */
    public static LayoutToolbarBinding bind(View view) {
        int id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            // This class has no missing helper, so the exception is built inline here, with the
            // same message form as the other bindings.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return new LayoutToolbarBinding((AppBarLayout) view, toolbar);
    }

    /**
     * Only this three-argument form exists; a caller with no container passes null and false,
     * which skips the addView below.
     */
    public static LayoutToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
