/*
 * Holds typed references to the fuel graph layout: three text views, a LineChart, a view named
 * emptyView and four tooltip sub-bindings, each a LayoutFuelTooltipBinding. bind walks the ids in
 * field order. For an included tooltip it first finds the include's view by its own id, then hands
 * that view to LayoutFuelTooltipBinding.bind, so each tooltip binding rests on that one view. Both
 * inflate overloads funnel into bind, and the private constructor is reached only from bind, so no
 * instance exists with a missing view.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.charts.LineChart;
import com.taltator.tcsgps.vts.R;

/**
 * Generated class from fragment_fuel_graph.xml
 */
public final class FragmentFuelGraphBinding implements ViewBinding {
    /**
     * Root of the layout, cast from the bound view; bind requires it to be a LinearLayout.
     */
    private final LinearLayout rootView;

    /** fuelValue — TextView */
    public final TextView fuelValue;

    /** fuelPercent — TextView */
    public final TextView fuelPercent;

    /** timeValue — TextView */
    public final TextView timeValue;

    /** included voltageTooltip */
    public final LayoutFuelTooltipBinding voltageTooltip;

    /** included speedTooltip */
    public final LayoutFuelTooltipBinding speedTooltip;

    /** included distanceTooltip */
    public final LayoutFuelTooltipBinding distanceTooltip;

    /** included ignitionTooltip */
    public final LayoutFuelTooltipBinding ignitionTooltip;

    /** chart — LineChart */
    public final LineChart chart;

    /** emptyView — View */
    public final View emptyView;

    /**
     * Does no checks of its own; by the time bind calls it, every argument has been found
     * non-null.
     */
    private FragmentFuelGraphBinding(LinearLayout rootView, TextView fuelValue, TextView fuelPercent, TextView timeValue, LayoutFuelTooltipBinding voltageTooltip, LayoutFuelTooltipBinding speedTooltip, LayoutFuelTooltipBinding distanceTooltip, LayoutFuelTooltipBinding ignitionTooltip, LineChart chart, View emptyView) {
        this.rootView = rootView;
        this.fuelValue = fuelValue;
        this.fuelPercent = fuelPercent;
        this.timeValue = timeValue;
        this.voltageTooltip = voltageTooltip;
        this.speedTooltip = speedTooltip;
        this.distanceTooltip = distanceTooltip;
        this.ignitionTooltip = ignitionTooltip;
        this.chart = chart;
        this.emptyView = emptyView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static FragmentFuelGraphBinding bind(View view) {
        // findChildViewById returns a generic type, so a view of another class under this id fails
        // at the assignment with ClassCastException rather than through missing.
        int id = R.id.fuelValue;
        TextView fuelValue = ViewBindings.findChildViewById(view, id);
        if (fuelValue == null) throw missing(view, id);
        id = R.id.fuelPercent;
        TextView fuelPercent = ViewBindings.findChildViewById(view, id);
        if (fuelPercent == null) throw missing(view, id);
        id = R.id.timeValue;
        TextView timeValue = ViewBindings.findChildViewById(view, id);
        if (timeValue == null) throw missing(view, id);
        // An include is found as a plain View by the include's id; the sub-binding, not this
        // class, decides what that view must be.
        id = R.id.voltageTooltip;
        View voltageTooltipView = ViewBindings.findChildViewById(view, id);
        if (voltageTooltipView == null) throw missing(view, id);
        // LayoutFuelTooltipBinding.bind casts this view itself to TextView and looks nothing up,
        // so the included root has to be the TextView, and that call never throws through missing.
        LayoutFuelTooltipBinding voltageTooltip = LayoutFuelTooltipBinding.bind(voltageTooltipView);
        id = R.id.speedTooltip;
        View speedTooltipView = ViewBindings.findChildViewById(view, id);
        if (speedTooltipView == null) throw missing(view, id);
        LayoutFuelTooltipBinding speedTooltip = LayoutFuelTooltipBinding.bind(speedTooltipView);
        id = R.id.distanceTooltip;
        View distanceTooltipView = ViewBindings.findChildViewById(view, id);
        if (distanceTooltipView == null) throw missing(view, id);
        LayoutFuelTooltipBinding distanceTooltip = LayoutFuelTooltipBinding.bind(distanceTooltipView);
        id = R.id.ignitionTooltip;
        View ignitionTooltipView = ViewBindings.findChildViewById(view, id);
        if (ignitionTooltipView == null) throw missing(view, id);
        LayoutFuelTooltipBinding ignitionTooltip = LayoutFuelTooltipBinding.bind(ignitionTooltipView);
        id = R.id.chart;
        LineChart chart = ViewBindings.findChildViewById(view, id);
        if (chart == null) throw missing(view, id);
        id = R.id.emptyView;
        View emptyView = ViewBindings.findChildViewById(view, id);
        if (emptyView == null) throw missing(view, id);
        return new FragmentFuelGraphBinding((LinearLayout) view, fuelValue, fuelPercent, timeValue, voltageTooltip, speedTooltip, distanceTooltip, ignitionTooltip, chart, emptyView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static FragmentFuelGraphBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentFuelGraphBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToParent false lets LayoutInflater take layout
        // params from the parent without adding the view. When attaching is asked for, the add is
        // done by hand before binding.
        View root = inflater.inflate(R.layout.fragment_fuel_graph, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
