/*
 * Binds the lay_date_panel layout, exposing its two buttons, fromDate and toDate, under a
 * LinearLayout root. Instances come from bind on an inflated view or from either inflate overload,
 * which ends in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from lay_date_panel.xml
 */
public final class DatePanelBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** fromDate — Button */
    public final Button fromDate;

    /** toDate — Button */
    public final Button toDate;

    private DatePanelBinding(LinearLayout rootView, Button fromDate, Button toDate) {
        this.rootView = rootView;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DatePanelBinding bind(View view) {
        int id = R.id.fromDate;
        Button fromDate = ViewBindings.findChildViewById(view, id);
        // fromDate is checked first, so when both buttons are absent the message names only
        // fromDate.
        if (fromDate == null) throw missing(view, id);
        id = R.id.toDate;
        Button toDate = ViewBindings.findChildViewById(view, id);
        if (toDate == null) throw missing(view, id);
        // Cast after both lookups, so a missing button is reported before a root that is not a
        // LinearLayout.
        return new DatePanelBinding((LinearLayout) view, fromDate, toDate);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DatePanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DatePanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so bind receives this layout's root rather than parent, which the
        // cast on the root relies on.
        View root = inflater.inflate(R.layout.lay_date_panel, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; the one-argument overload
            // passes null with false.
            parent.addView(root);
        }
        return bind(root);
    }
}
