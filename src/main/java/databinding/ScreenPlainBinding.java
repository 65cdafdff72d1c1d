/*
 * Binds the plain screen layout, a LinearLayout holding an included toolbar and a body TextView.
 * bind finds the include's root by id and binds it with LayoutToolbarBinding, so a toolbar missing
 * inside the include fails there, with that class's message. bind then finds tvBody and casts the
 * root last. inflate builds the tree, optionally attaches it, and calls bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from screen_plain.xml
 */
public final class ScreenPlainBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** included toolbarLayout */
    public final LayoutToolbarBinding toolbarLayout;

    /** tvBody — TextView */
    public final TextView tvBody;

    private ScreenPlainBinding(LinearLayout rootView, LayoutToolbarBinding toolbarLayout, TextView tvBody) {
        this.rootView = rootView;
        this.toolbarLayout = toolbarLayout;
        this.tvBody = tvBody;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static ScreenPlainBinding bind(View view) {
        int id = R.id.toolbarLayout;
        // Looked up as a plain View; the AppBarLayout cast and the Toolbar lookup both happen
        // inside LayoutToolbarBinding.bind.
        View toolbarLayoutView = ViewBindings.findChildViewById(view, id);
        if (toolbarLayoutView == null) throw missing(view, id);
        // The nested binding is created before tvBody is checked, so a broken toolbar include is
        // reported ahead of a missing body text.
        LayoutToolbarBinding toolbarLayout = LayoutToolbarBinding.bind(toolbarLayoutView);
        id = R.id.tvBody;
        TextView tvBody = ViewBindings.findChildViewById(view, id);
        if (tvBody == null) throw missing(view, id);
        // The root cast comes last, so lookup failures surface before a wrong root type would.
        return new ScreenPlainBinding((LinearLayout) view, toolbarLayout, tvBody);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static ScreenPlainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScreenPlainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the layout's own root is returned; parent, when given,
        // only supplies the layout params.
        View root = inflater.inflate(R.layout.screen_plain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
