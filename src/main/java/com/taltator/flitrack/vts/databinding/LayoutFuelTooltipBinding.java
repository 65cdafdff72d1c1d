/*
 * Wraps the layout_fuel_tooltip layout, whose root is its only bound view. bind searches for
 * nothing: it casts the given view to TextView and stores it twice, as the root and as
 * tvFuelTooltipValue, so both fields point at one TextView.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from layout_fuel_tooltip.xml
 */
public final class LayoutFuelTooltipBinding implements ViewBinding {
    private final TextView rootView;

    /** the root view */
    public final TextView tvFuelTooltipValue;

    private LayoutFuelTooltipBinding(TextView rootView, TextView tvFuelTooltipValue) {
        this.rootView = rootView;
        this.tvFuelTooltipValue = tvFuelTooltipValue;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static LayoutFuelTooltipBinding bind(View view) {
        // There is no lookup and no missing check. A view that is not a TextView fails this cast
        // with ClassCastException, unlike the NullPointerException path of the other bindings.
        TextView tvFuelTooltipValue = (TextView) view;
        return new LayoutFuelTooltipBinding((TextView) view, tvFuelTooltipValue);
    }

    public static LayoutFuelTooltipBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutFuelTooltipBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fuel_tooltip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
