/*
 * Wraps the disconnect layout, a LinearLayout root with a cancel and a confirm button, and exposes
 * both buttons as fields. Both inflate overloads create the view tree and end in bind, which
 * checks the two buttons and builds the only instance through the private constructor.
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
 * Generated class from disconnect.xml
 */
public final class DisconnectBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** btnCancel — Button */
    public final Button btnCancel;

    /** btnConfirm — Button */
    public final Button btnConfirm;

    private DisconnectBinding(LinearLayout rootView, Button btnCancel, Button btnConfirm) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DisconnectBinding bind(View view) {
        // The single id variable is reassigned before each lookup so that missing always reports
        // the id whose lookup just failed.
        int id = R.id.btnCancel;
        Button btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) throw missing(view, id);
        id = R.id.btnConfirm;
        Button btnConfirm = ViewBindings.findChildViewById(view, id);
        if (btnConfirm == null) throw missing(view, id);
        // The root is cast only after both buttons are found, so a root that is not a LinearLayout
        // fails with ClassCastException rather than the missing-view message.
        return new DisconnectBinding((LinearLayout) view, btnCancel, btnConfirm);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DisconnectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DisconnectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root the parent's
        // layout params while leaving attachment to the step below.
        View root = inflater.inflate(R.layout.disconnect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
