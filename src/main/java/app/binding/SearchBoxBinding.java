/*
 * Binds the search_box layout, whose root must be a FrameLayout, to one required EditText. inflate
 * creates the root unattached, adds it to the parent only when asked, then hands it to bind. bind
 * finds the EditText or throws, and the binding exposes that one EditText under two field names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from search_box.xml
 */
public final class SearchBoxBinding implements ViewBinding {
    private final FrameLayout rootView;

    /** etSearch — EditText */
    public final EditText etSearch;

    /** etSearch, under the name the device list uses */
    public final EditText searchInput;

    private SearchBoxBinding(FrameLayout rootView, EditText etSearch) {
        this.rootView = rootView;
        this.etSearch = etSearch;
        // Both fields point at the same EditText, so text, listeners or focus set through either
        // one affect the other.
        this.searchInput = etSearch;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static SearchBoxBinding bind(View view) {
        int id = R.id.etSearch;
        EditText etSearch = ViewBindings.findChildViewById(view, id);
        if (etSearch == null) throw missing(view, id);
        // The cast throws ClassCastException when bind is given a root that is not a FrameLayout.
        return new SearchBoxBinding((FrameLayout) view, etSearch);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static SearchBoxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchBoxBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false lets the inflater derive the root's layout params
        // from it. attachToParent true needs a non-null parent, because addView is then called on
        // it.
        View root = inflater.inflate(R.layout.search_box, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
