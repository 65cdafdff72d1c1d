/*
 * Wraps the filter options layout, a LinearLayout whose children are not looked up. bind only
 * casts the given view and cannot fail on a missing id. FilterDialogBinding reaches it by binding
 * its included view, and inflate builds it standalone.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from filter_options.xml
 */
public final class FilterOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;

    private FilterOptionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static FilterOptionsBinding bind(View view) {
        // No lookups happen here. Only the cast can throw, with ClassCastException for a view that
        // is not a LinearLayout.
        return new FilterOptionsBinding((LinearLayout) view);
    }

    public static FilterOptionsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FilterOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params while inflating. The root is added to it below, and
        // only when asked.
        View root = inflater.inflate(R.layout.filter_options, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
