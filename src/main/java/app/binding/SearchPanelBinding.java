/*
 * Binds the lay_search_panel layout, whose root must be a LinearLayout, to one required EditText
 * named searchInput. The inflate overloads build the root without attaching it and add it to the
 * parent only on request. They finish through bind, which throws if the EditText is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from lay_search_panel.xml
 */
public final class SearchPanelBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** searchInput — EditText */
    public final EditText searchInput;

    private SearchPanelBinding(LinearLayout rootView, EditText searchInput) {
        this.rootView = rootView;
        this.searchInput = searchInput;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static SearchPanelBinding bind(View view) {
        int id = R.id.searchInput;
        EditText searchInput = ViewBindings.findChildViewById(view, id);
        if (searchInput == null) throw missing(view, id);
        // The cast throws ClassCastException if the given root is not a LinearLayout, even though
        // the EditText was found.
        return new SearchPanelBinding((LinearLayout) view, searchInput);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName turns the numeric id into its full resource name, so the message shows
        // which id was missing rather than a bare number.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static SearchPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated with attach false so that bind runs on the same path whether or not
        // it is attached. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.lay_search_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
