/*
 * Wraps the inflated activation page in an object that holds typed references to its views, so
 * callers reach them without searching again. inflate() builds the layout without attaching it,
 * adds it to parent if asked, and passes the root to bind(). bind() looks up each required id in a
 * fixed order and throws on the first one that is absent, so the private constructor only ever
 * gets a complete set. The root must be a CoordinatorLayout, because bind() casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.flitrack.vts.widgets.PasswordEditText;
import com.taltator.tcsgps.vts.R;

/**
 * Generated class from activation_page.xml
 *
 * Holds typed references to the activation page views. Only five are exposed, but bind() also
 * requires the three server radio buttons, so removing any of them from the layout makes
 * binding throw.
 */
public final class ActivationPageBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * btnActive — Button
     */
    public final Button activateButton;

    /**
     * edActivationKey — PasswordEditText (custom widget)
     */
    public final PasswordEditText activationKeyInput;

    /**
     * imgLogo — ImageView
     */
    public final ImageView logoImage;

    /**
     * panel_server_name — RelativeLayout
     */
    public final RelativeLayout serverNamePanel;

    /**
     * rgStartUp — RadioGroup
     */
    public final RadioGroup startUpGroup;

    /**
     * Only bind() calls this, and it passes the same cast root for both rootView and root.
     */
    private ActivationPageBinding(
            CoordinatorLayout rootView,
            Button activateButton,
            PasswordEditText activationKeyInput,
            CoordinatorLayout root,
            ImageView logoImage,
            RelativeLayout serverNamePanel,
            RadioGroup startUpGroup,
            RadioButton server1,
            RadioButton server2,
            RadioButton server3
    ) {
        this.rootView = rootView;
        this.activateButton = activateButton;
        this.activationKeyInput = activationKeyInput;
        this.logoImage = logoImage;
        this.serverNamePanel = serverNamePanel;
        this.startUpGroup = startUpGroup;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches below view for the id and returns null when nothing matches. A null
     * turns into a NullPointerException naming the id, so a layout without btnActive fails here
     * with a message ending in ":id/btnActive" instead of failing later at first use of the field.
     * Checks run top to bottom, so only the first missing view is reported.
     */
    public static ActivationPageBinding bind(View view) {
        // id is reassigned just before each lookup, so the resource name in the exception message
        // is always the view being checked at that moment.
        int id = R.id.btnActive;
        Button activateButton = ViewBindings.findChildViewById(view, R.id.btnActive);
        if (activateButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.edActivationKey;
        PasswordEditText activationKeyInput = ViewBindings.findChildViewById(view, R.id.edActivationKey);
        if (activationKeyInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The cast sits before the imgLogo lookup. A root that is not a CoordinatorLayout
        // therefore throws ClassCastException even when later views are also missing.
        CoordinatorLayout root = (CoordinatorLayout) view;

        id = R.id.imgLogo;
        ImageView logoImage = ViewBindings.findChildViewById(view, R.id.imgLogo);
        if (logoImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.panel_server_name;
        RelativeLayout serverNamePanel = ViewBindings.findChildViewById(view, R.id.panel_server_name);
        if (serverNamePanel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.rgStartUp;
        RadioGroup startUpGroup = ViewBindings.findChildViewById(view, R.id.rgStartUp);
        if (startUpGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The server buttons are checked after every exposed view. A layout missing both an
        // exposed view and a server button reports the exposed one.
        id = R.id.server1;
        RadioButton server1 = ViewBindings.findChildViewById(view, R.id.server1);
        if (server1 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.server2;
        RadioButton server2 = ViewBindings.findChildViewById(view, R.id.server2);
        if (server2 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = R.id.server3;
        RadioButton server3 = ViewBindings.findChildViewById(view, R.id.server3);
        if (server3 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        return new ActivationPageBinding(
                root,
                activateButton,
                activationKeyInput,
                root,
                logoImage,
                serverNamePanel,
                startUpGroup,
                server1,
                server2,
                server3
        );
    }

    /**
     * Inflates with no container and without attaching, so the root's layout_ attributes are
     * dropped: there is no parent to build layout parameters from.
     */
    public static ActivationPageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so it returns the layout's own root rather than
     * parent, and parent, if given, still supplies that root's layout parameters. Attaching is
     * then done here by hand. parent must be non-null whenever attachToParent is true, or addView
     * cannot be called.
     */
    public static ActivationPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activation_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
