/*
 * Holds typed references to the two buttons and three text fields of the change_password layout
 * under a LinearLayout root. Instances come from bind on an already-inflated view, or from either
 * inflate overload, both of which end in bind. Callers then read and wire these views through the
 * final fields rather than looking them up by ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from change_password.xml
 */
public final class ChangePasswordBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** btnCancel — Button */
    public final Button btnCancel;

    /** btnSubmit — Button */
    public final Button btnSubmit;

    /** reyTypeNewPass — EditText */
    public final EditText reyTypeNewPass;

    /** txtNewPass — EditText */
    public final EditText txtNewPass;

    /** txtOldPass — EditText */
    public final EditText txtOldPass;

    private ChangePasswordBinding(LinearLayout rootView, Button btnCancel, Button btnSubmit, EditText reyTypeNewPass, EditText txtNewPass, EditText txtOldPass) {
        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnSubmit = btnSubmit;
        this.reyTypeNewPass = reyTypeNewPass;
        this.txtNewPass = txtNewPass;
        this.txtOldPass = txtOldPass;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static ChangePasswordBinding bind(View view) {
        // The single id variable is reused for every lookup, so missing always reports the ID that
        // was being sought when the null turned up.
        int id = R.id.btnCancel;
        Button btnCancel = ViewBindings.findChildViewById(view, id);
        if (btnCancel == null) throw missing(view, id);
        id = R.id.btnSubmit;
        Button btnSubmit = ViewBindings.findChildViewById(view, id);
        if (btnSubmit == null) throw missing(view, id);
        id = R.id.reyTypeNewPass;
        EditText reyTypeNewPass = ViewBindings.findChildViewById(view, id);
        if (reyTypeNewPass == null) throw missing(view, id);
        id = R.id.txtNewPass;
        EditText txtNewPass = ViewBindings.findChildViewById(view, id);
        if (txtNewPass == null) throw missing(view, id);
        id = R.id.txtOldPass;
        EditText txtOldPass = ViewBindings.findChildViewById(view, id);
        if (txtOldPass == null) throw missing(view, id);
        // The root is cast only after all five lookups succeed, so a missing child surfaces as
        // NullPointerException before a root that is not a LinearLayout surfaces as
        // ClassCastException.
        return new ChangePasswordBinding((LinearLayout) view, btnCancel, btnSubmit, reyTypeNewPass, txtNewPass, txtOldPass);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName returns the full "package:type/entry" form, so a missing btnSubmit
        // produces "Missing required view with ID: <package>:id/btnSubmit".
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ChangePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so parent only supplies layout params and the returned
        // view is the layout's own root, which bind needs; attaching is done separately below.
        View root = inflater.inflate(R.layout.change_password, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here; the one-argument overload passes
            // null and false, so it skips this branch.
            parent.addView(root);
        }
        return bind(root);
    }
}
