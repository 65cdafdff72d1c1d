/*
 * Binds the start_up layout, a LinearLayout root, to three RadioButtons, a MyRadioGroup and a
 * Toolbar, all required. bind checks them in a fixed order and stops at the first absent one. The
 * inflate overloads inflate the layout unattached, optionally add it to the parent, and then call
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.flitrack.vts.widgets.MyRadioGroup;
import com.taltator.tcsgps.vts.R;

/**
 * Generated class from start_up.xml
 */
public final class StartUpBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** rbDashboard — RadioButton */
    public final RadioButton rbDashboard;

    /** rbLiveTracking — RadioButton */
    public final RadioButton rbLiveTracking;

    /** rbStatus — RadioButton */
    public final RadioButton rbStatus;

    /** swStartUp — MyRadioGroup */
    public final MyRadioGroup swStartUp;

    /** toolbar — Toolbar */
    public final Toolbar toolbar;

    private StartUpBinding(LinearLayout rootView, RadioButton rbDashboard, RadioButton rbLiveTracking, RadioButton rbStatus, MyRadioGroup swStartUp, Toolbar toolbar) {
        this.rootView = rootView;
        this.rbDashboard = rbDashboard;
        this.rbLiveTracking = rbLiveTracking;
        this.rbStatus = rbStatus;
        this.swStartUp = swStartUp;
        this.toolbar = toolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static StartUpBinding bind(View view) {
        // One id variable is reassigned before each lookup, so the id passed to missing is always
        // the one whose lookup just failed.
        int id = R.id.rbDashboard;
        RadioButton rbDashboard = ViewBindings.findChildViewById(view, id);
        if (rbDashboard == null) throw missing(view, id);
        id = R.id.rbLiveTracking;
        RadioButton rbLiveTracking = ViewBindings.findChildViewById(view, id);
        if (rbLiveTracking == null) throw missing(view, id);
        id = R.id.rbStatus;
        RadioButton rbStatus = ViewBindings.findChildViewById(view, id);
        // Example: if rbDashboard and rbLiveTracking are found but rbStatus is not, the exception
        // names rbStatus, and swStartUp and toolbar are never looked up.
        if (rbStatus == null) throw missing(view, id);
        id = R.id.swStartUp;
        MyRadioGroup swStartUp = ViewBindings.findChildViewById(view, id);
        if (swStartUp == null) throw missing(view, id);
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) throw missing(view, id);
        // The cast throws ClassCastException if the given root is not a LinearLayout, even when
        // all five views were found.
        return new StartUpBinding((LinearLayout) view, rbDashboard, rbLiveTracking, rbStatus, swStartUp, toolbar);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static StartUpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static StartUpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps a single bind path for both
        // cases. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.start_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
