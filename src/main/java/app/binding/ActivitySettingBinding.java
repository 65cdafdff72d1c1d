/*
 * Holds typed references to the views of the settings layout. inflate reads
 * R.layout.activity_setting and hands its root to bind, which finds each child by id and passes
 * them all to the private constructor. Every field is final and assigned once there, so a binding
 * either has all thirteen child views or is never created. getRoot returns the LinearLayout that
 * was bound.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from activity_setting.xml
 */
public final class ActivitySettingBinding implements ViewBinding {
    /**
     * The very view passed to bind, cast to LinearLayout. The layout's root must be a
     * LinearLayout, or bind throws ClassCastException.
     */
    private final LinearLayout rootView;

    /** layLiveTracking — LinearLayout */
    public final LinearLayout layLiveTracking;

    /** panel_parking — TextView */
    public final TextView panelParking;

    /** panelPermission — TextView */
    public final TextView panelPermission;

    /** panelSupportContact — TextView */
    public final TextView panelSupportContact;

    /** swDeactivate — SwitchCompat */
    public final SwitchCompat swDeactivate;

    /** tvAlert — TextView */
    public final TextView tvAlert;

    /** tvChangePass — TextView */
    public final TextView tvChangePass;

    /** tvDeactivation — TextView */
    public final TextView tvDeactivation;

    /** tvPort — TextView */
    public final TextView tvPort;

    /** tvStartUp — TextView */
    public final TextView tvStartUp;

    /** tvVersion — TextView */
    public final TextView tvVersion;

    /** view_alert — View */
    public final View viewAlert;

    /** viewSupport — View */
    public final View viewSupport;

    /**
     * Private, so bind is the only way to build an instance, and bind reaches it only after every
     * lookup has succeeded.
     */
    private ActivitySettingBinding(LinearLayout rootView, LinearLayout layLiveTracking, TextView panelParking, TextView panelPermission, TextView panelSupportContact, SwitchCompat swDeactivate, TextView tvAlert, TextView tvChangePass, TextView tvDeactivation, TextView tvPort, TextView tvStartUp, TextView tvVersion, View viewAlert, View viewSupport) {
        this.rootView = rootView;
        this.layLiveTracking = layLiveTracking;
        this.panelParking = panelParking;
        this.panelPermission = panelPermission;
        this.panelSupportContact = panelSupportContact;
        this.swDeactivate = swDeactivate;
        this.tvAlert = tvAlert;
        this.tvChangePass = tvChangePass;
        this.tvDeactivation = tvDeactivation;
        this.tvPort = tvPort;
        this.tvStartUp = tvStartUp;
        this.tvVersion = tvVersion;
        this.viewAlert = viewAlert;
        this.viewSupport = viewSupport;
    }

    /**
     * Returns the root as a LinearLayout, a narrower type than the View that ViewBinding declares,
     * so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static ActivitySettingBinding bind(View view) {
        // The id variable is reused for each lookup, so missing() reports whichever id was tried
        // last.
        int id = R.id.layLiveTracking;
        LinearLayout layLiveTracking = ViewBindings.findChildViewById(view, id);
        if (layLiveTracking == null) throw missing(view, id);
        id = R.id.panel_parking;
        TextView panelParking = ViewBindings.findChildViewById(view, id);
        if (panelParking == null) throw missing(view, id);
        id = R.id.panelPermission;
        TextView panelPermission = ViewBindings.findChildViewById(view, id);
        if (panelPermission == null) throw missing(view, id);
        id = R.id.panelSupportContact;
        TextView panelSupportContact = ViewBindings.findChildViewById(view, id);
        if (panelSupportContact == null) throw missing(view, id);
        id = R.id.swDeactivate;
        SwitchCompat swDeactivate = ViewBindings.findChildViewById(view, id);
        if (swDeactivate == null) throw missing(view, id);
        id = R.id.tvAlert;
        TextView tvAlert = ViewBindings.findChildViewById(view, id);
        if (tvAlert == null) throw missing(view, id);
        id = R.id.tvChangePass;
        TextView tvChangePass = ViewBindings.findChildViewById(view, id);
        if (tvChangePass == null) throw missing(view, id);
        id = R.id.tvDeactivation;
        TextView tvDeactivation = ViewBindings.findChildViewById(view, id);
        if (tvDeactivation == null) throw missing(view, id);
        id = R.id.tvPort;
        TextView tvPort = ViewBindings.findChildViewById(view, id);
        if (tvPort == null) throw missing(view, id);
        id = R.id.tvStartUp;
        TextView tvStartUp = ViewBindings.findChildViewById(view, id);
        if (tvStartUp == null) throw missing(view, id);
        id = R.id.tvVersion;
        TextView tvVersion = ViewBindings.findChildViewById(view, id);
        if (tvVersion == null) throw missing(view, id);
        id = R.id.view_alert;
        View viewAlert = ViewBindings.findChildViewById(view, id);
        if (viewAlert == null) throw missing(view, id);
        id = R.id.viewSupport;
        View viewSupport = ViewBindings.findChildViewById(view, id);
        if (viewSupport == null) throw missing(view, id);
        // The cast comes only after all thirteen lookups, so a root of the wrong type ends in
        // ClassCastException rather than a missing-view error.
        return new ActivitySettingBinding((LinearLayout) view, layLiveTracking, panelParking, panelPermission, panelSupportContact, swDeactivate, tvAlert, tvChangePass, tvDeactivation, tvPort, tvStartUp, tvVersion, viewAlert, viewSupport);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName gives the id's full name in "package:type/entry" form, so the message
        // names the view as the layout does.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        // With no parent there is nothing to attach to, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout's own root rather than the
        // parent, though a non-null parent still supplies layout params. When attachToParent is
        // true, parent must be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so a missing view is found only once the root is already in
        // the parent.
        return bind(root);
    }
}
