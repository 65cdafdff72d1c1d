/*
 * Binds dialog_tracking, whose LinearLayout root holds four includes and no direct widgets. Each
 * include is found by ID, null-checked as a bare View, and wrapped in its own binding:
 * LayoutTrackingMessageBinding for layoutMessage and titleLayout, LayoutTrackingSettingBinding for
 * layoutSetting, and VehicleListPanelBinding from the binding package for filterLayout. The result
 * is a small tree of sub-bindings, reached through the four fields, with getRoot returning the
 * outer layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

import binding.VehicleListPanelBinding;

/**
 * Generated class from dialog_tracking.xml
 */
public final class DialogTrackingBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** included layoutMessage */
    public final LayoutTrackingMessageBinding layoutMessage;

    /** included layoutSetting */
    public final LayoutTrackingSettingBinding layoutSetting;

    /** included titleLayout */
    public final LayoutTrackingMessageBinding titleLayout;

    /** included filterLayout */
    public final VehicleListPanelBinding filterLayout;

    /**
     * Private, so an instance exists only after bind has found and bound all four includes.
     */
    private DialogTrackingBinding(LinearLayout rootView, LayoutTrackingMessageBinding layoutMessage, LayoutTrackingSettingBinding layoutSetting, LayoutTrackingMessageBinding titleLayout, VehicleListPanelBinding filterLayout) {
        this.rootView = rootView;
        this.layoutMessage = layoutMessage;
        this.layoutSetting = layoutSetting;
        this.titleLayout = titleLayout;
        this.filterLayout = filterLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DialogTrackingBinding bind(View view) {
        // Includes are handled one at a time, each nested bind finishing before the next ID is
        // searched for, so any exception from layoutMessage's contents stops bind before
        // layoutSetting is looked up.
        int id = R.id.layoutMessage;
        View layoutMessageView = ViewBindings.findChildViewById(view, id);
        if (layoutMessageView == null) throw missing(view, id);
        LayoutTrackingMessageBinding layoutMessage = LayoutTrackingMessageBinding.bind(layoutMessageView);
        id = R.id.layoutSetting;
        View layoutSettingView = ViewBindings.findChildViewById(view, id);
        if (layoutSettingView == null) throw missing(view, id);
        LayoutTrackingSettingBinding layoutSetting = LayoutTrackingSettingBinding.bind(layoutSettingView);
        id = R.id.titleLayout;
        View titleLayoutView = ViewBindings.findChildViewById(view, id);
        if (titleLayoutView == null) throw missing(view, id);
        // Uses the same binding type as layoutMessage but over the view found under its own ID, so
        // the two fields expose the same field names for separate parts of the tree.
        LayoutTrackingMessageBinding titleLayout = LayoutTrackingMessageBinding.bind(titleLayoutView);
        id = R.id.filterLayout;
        View filterLayoutView = ViewBindings.findChildViewById(view, id);
        if (filterLayoutView == null) throw missing(view, id);
        // VehicleListPanelBinding is imported from the binding package rather than app.binding, so
        // changes to that class are made there.
        VehicleListPanelBinding filterLayout = VehicleListPanelBinding.bind(filterLayoutView);
        // The root is cast only after every include has bound, so a failure inside an include is
        // reported before a root that is not a LinearLayout.
        return new DialogTrackingBinding((LinearLayout) view, layoutMessage, layoutSetting, titleLayout, filterLayout);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DialogTrackingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTrackingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so bind receives this layout's own root; parent only
        // supplies layout params.
        View root = inflater.inflate(R.layout.dialog_tracking, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true; the one-argument overload
            // passes null with false and never reaches this line.
            parent.addView(root);
        }
        return bind(root);
    }
}
