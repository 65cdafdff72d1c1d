/*
 * Binds the report_search layout, a LinearLayout root holding one EditText found by the
 * etSearchText id. The constructor stores that EditText in two public fields, so either name
 * reaches the same view. Other bindings call bind directly on an included search view, so this
 * lookup also runs whenever they bind.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from report_search.xml
 */
public final class ReportSearchBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** etSearchText — EditText */
    public final EditText editText;

    /** the same EditText, under the name the patrol-man report uses */
    public final EditText searchEditText;

    /**
     * Takes one EditText and assigns it to both fields, so they can never differ; a listener or
     * text set through one shows through the other.
     */
    private ReportSearchBinding(LinearLayout rootView, EditText editText) {
        this.rootView = rootView;
        this.editText = editText;
        this.searchEditText = editText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static ReportSearchBinding bind(View view) {
        int id = R.id.etSearchText;
        EditText editText = ViewBindings.findChildViewById(view, id);
        if (editText == null) throw missing(view, id);
        // Needs the included or inflated root to be a LinearLayout.
        return new ReportSearchBinding((LinearLayout) view, editText);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ReportSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReportSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.report_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
