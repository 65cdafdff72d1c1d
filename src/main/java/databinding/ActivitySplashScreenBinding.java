/*
 * Binds the splash screen layout, whose FrameLayout root holds one required ImageView, logo;
 * inflate creates the layout, optionally adds it to a parent, then bind looks up logo and builds
 * the holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from activity_splash_screen.xml
 */
public final class ActivitySplashScreenBinding implements ViewBinding {
    private final FrameLayout rootView;

    /** logo — ImageView */
    public final ImageView logo;

    private ActivitySplashScreenBinding(FrameLayout rootView, ImageView logo) {
        this.rootView = rootView;
        this.logo = logo;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static ActivitySplashScreenBinding bind(View view) {
        // If logo is absent, missing names its resource in a NullPointerException; a view with
        // this ID but of another class fails the assignment with ClassCastException.
        int id = R.id.logo;
        ImageView logo = ViewBindings.findChildViewById(view, id);
        if (logo == null) throw missing(view, id);
        // The cast needs the layout's top view to be a FrameLayout.
        return new ActivitySplashScreenBinding((FrameLayout) view, logo);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ActivitySplashScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySplashScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and added by hand, so bind receives the root rather
        // than the parent.
        View root = inflater.inflate(R.layout.activity_splash_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
