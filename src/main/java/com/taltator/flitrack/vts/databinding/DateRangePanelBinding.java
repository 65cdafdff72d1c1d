/*
 * Binds the three buttons of the report_date_panel layout to final fields, so callers reach them
 * without their own lookups. Both inflate overloads end in bind, which finds each button under the
 * root by id. Only after every button is found does bind call the private constructor, so no
 * instance exists with a missing button. GarviVoSummaryFragmentBinding calls bind directly on the
 * view it finds under its dateRange id.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from report_date_panel.xml
 */
public final class DateRangePanelBinding implements ViewBinding {
    /**
     * Returned by getRoot with the LinearLayout type, because bind casts the root to that class.
     */
    private final LinearLayout rootView;

    /** btnFromDate — Button */
    public final Button fromDateButton;

    /** btnToDate — Button */
    public final Button toDateButton;

    /** btnApply — Button */
    public final Button applyButton;

    private DateRangePanelBinding(LinearLayout rootView, Button fromDateButton, Button toDateButton, Button applyButton) {
        this.rootView = rootView;
        this.fromDateButton = fromDateButton;
        this.toDateButton = toDateButton;
        this.applyButton = applyButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DateRangePanelBinding bind(View view) {
        // One local id is reused for every lookup, so each throw names the id that was just
        // searched for.
        int id = R.id.btnFromDate;
        Button fromDateButton = ViewBindings.findChildViewById(view, id);
        if (fromDateButton == null) throw missing(view, id);
        id = R.id.btnToDate;
        Button toDateButton = ViewBindings.findChildViewById(view, id);
        if (toDateButton == null) throw missing(view, id);
        id = R.id.btnApply;
        Button applyButton = ViewBindings.findChildViewById(view, id);
        if (applyButton == null) throw missing(view, id);
        // The cast requires the layout's root to be a LinearLayout; any other root type fails here
        // with ClassCastException.
        return new DateRangePanelBinding((LinearLayout) view, fromDateButton, toDateButton, applyButton);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DateRangePanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DateRangePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.report_date_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
