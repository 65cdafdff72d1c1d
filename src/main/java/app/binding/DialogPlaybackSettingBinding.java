/*
 * Binds the dialog_playback_setting layout: three TextViews for duration, interval and speed and
 * two check boxes, one for geofence and one for remember, under a LinearLayout root. Instances
 * come from bind or from inflate, which inflates the layout and calls bind. The fields are final
 * and point into the tree returned by getRoot, so a dialog built on this binding reads the check
 * boxes' state and sets the texts through them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from dialog_playback_setting.xml
 */
public final class DialogPlaybackSettingBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** layoutDuration — TextView */
    public final TextView layoutDuration;

    /** layoutInterval — TextView */
    public final TextView layoutInterval;

    /** layoutSpeed — TextView */
    public final TextView layoutSpeed;

    /** chkGeofence — CheckBox */
    public final CheckBox chkGeofence;

    /** cbRemember — CheckBox */
    public final CheckBox cbRemember;

    /**
     * Private, so only bind can create an instance, after all five views have been found.
     */
    private DialogPlaybackSettingBinding(LinearLayout rootView, TextView layoutDuration, TextView layoutInterval, TextView layoutSpeed, CheckBox chkGeofence, CheckBox cbRemember) {
        this.rootView = rootView;
        this.layoutDuration = layoutDuration;
        this.layoutInterval = layoutInterval;
        this.layoutSpeed = layoutSpeed;
        this.chkGeofence = chkGeofence;
        this.cbRemember = cbRemember;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DialogPlaybackSettingBinding bind(View view) {
        // findChildViewById is generic and the assignment casts its result, so whatever view
        // carries layoutDuration must be a TextView or subclass, or bind throws ClassCastException
        // here instead of NullPointerException.
        int id = R.id.layoutDuration;
        TextView layoutDuration = ViewBindings.findChildViewById(view, id);
        if (layoutDuration == null) throw missing(view, id);
        id = R.id.layoutInterval;
        TextView layoutInterval = ViewBindings.findChildViewById(view, id);
        if (layoutInterval == null) throw missing(view, id);
        id = R.id.layoutSpeed;
        TextView layoutSpeed = ViewBindings.findChildViewById(view, id);
        if (layoutSpeed == null) throw missing(view, id);
        id = R.id.chkGeofence;
        // Typed as CheckBox, so each of the two check-box IDs must resolve to a CheckBox or
        // subclass for the assignment's cast to pass.
        CheckBox chkGeofence = ViewBindings.findChildViewById(view, id);
        if (chkGeofence == null) throw missing(view, id);
        id = R.id.cbRemember;
        CheckBox cbRemember = ViewBindings.findChildViewById(view, id);
        if (cbRemember == null) throw missing(view, id);
        // The root is cast only after all lookups succeed, so missing children are reported ahead
        // of a root of the wrong type.
        return new DialogPlaybackSettingBinding((LinearLayout) view, layoutDuration, layoutInterval, layoutSpeed, chkGeofence, cbRemember);
    }

    private static NullPointerException missing(View view, int id) {
        // getResourceName yields the "package:id/name" form, so a missing cbRemember reads
        // "Missing required view with ID: <package>:id/cbRemember".
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DialogPlaybackSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogPlaybackSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the dialog layout's own root; parent, if
        // given, only supplies layout params.
        View root = inflater.inflate(R.layout.dialog_playback_setting, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws here; the one-argument overload passes
            // null and false, so it skips this branch.
            parent.addView(root);
        }
        return bind(root);
    }
}
