/*
 * Binds the tracking settings panel, a LinearLayout root with an options group, layouts and
 * checkboxes for geofence and tooltip, and cancel and apply buttons. bind resolves the seven
 * children by id in declaration order and stops at the first one absent. Only after that does it
 * build the instance with the root cast to LinearLayout. Both inflate overloads create the tree
 * from layout_tracking_setting and end in bind, so callers get the same checks either way.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from layout_tracking_setting.xml
 */
public final class LayoutTrackingSettingBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** layoutOptions — LinearLayout */
    public final LinearLayout layoutOptions;

    /** layoutGeofence — LinearLayout */
    public final LinearLayout layoutGeofence;

    /** cbGeofence — CheckBox */
    public final CheckBox cbGeofence;

    /** layoutTooltip — LinearLayout */
    public final LinearLayout layoutTooltip;

    /** cbTooltip — CheckBox */
    public final CheckBox cbTooltip;

    /** btnCancelSetting — Button */
    public final Button btnCancelSetting;

    /** btnApplySetting — Button */
    public final Button btnApplySetting;

    private LayoutTrackingSettingBinding(LinearLayout rootView, LinearLayout layoutOptions, LinearLayout layoutGeofence, CheckBox cbGeofence, LinearLayout layoutTooltip, CheckBox cbTooltip, Button btnCancelSetting, Button btnApplySetting) {
        this.rootView = rootView;
        this.layoutOptions = layoutOptions;
        this.layoutGeofence = layoutGeofence;
        this.cbGeofence = cbGeofence;
        this.layoutTooltip = layoutTooltip;
        this.cbTooltip = cbTooltip;
        this.btnCancelSetting = btnCancelSetting;
        this.btnApplySetting = btnApplySetting;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static LayoutTrackingSettingBinding bind(View view) {
        int id = R.id.layoutOptions;
        // findChildViewById searches below the root, so nesting depth does not matter for any of
        // these lookups.
        LinearLayout layoutOptions = ViewBindings.findChildViewById(view, id);
        if (layoutOptions == null) throw missing(view, id);
        id = R.id.layoutGeofence;
        LinearLayout layoutGeofence = ViewBindings.findChildViewById(view, id);
        if (layoutGeofence == null) throw missing(view, id);
        // The checkboxes are looked up from the root, not from layoutGeofence or layoutTooltip. A
        // checkbox moved out of its layout therefore still binds as long as it stays under the
        // root.
        id = R.id.cbGeofence;
        CheckBox cbGeofence = ViewBindings.findChildViewById(view, id);
        if (cbGeofence == null) throw missing(view, id);
        id = R.id.layoutTooltip;
        LinearLayout layoutTooltip = ViewBindings.findChildViewById(view, id);
        if (layoutTooltip == null) throw missing(view, id);
        id = R.id.cbTooltip;
        CheckBox cbTooltip = ViewBindings.findChildViewById(view, id);
        if (cbTooltip == null) throw missing(view, id);
        id = R.id.btnCancelSetting;
        Button btnCancelSetting = ViewBindings.findChildViewById(view, id);
        if (btnCancelSetting == null) throw missing(view, id);
        id = R.id.btnApplySetting;
        Button btnApplySetting = ViewBindings.findChildViewById(view, id);
        if (btnApplySetting == null) throw missing(view, id);
        // The cast follows all seven lookups, so a missing child is always reported before a wrong
        // root type.
        return new LayoutTrackingSettingBinding((LinearLayout) view, layoutOptions, layoutGeofence, cbGeofence, layoutTooltip, cbTooltip, btnCancelSetting, btnApplySetting);
    }

    /**
     * getResourceName gives the id's resource name, so a missing cbTooltip yields a message ending
     * in id/cbTooltip.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static LayoutTrackingSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTrackingSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets it shape layout params without attaching;
        // attachment is done below only on request.
        View root = inflater.inflate(R.layout.layout_tracking_setting, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
