package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from layout_tracking_message.xml
 */
public final class LayoutTrackingMessageBinding implements ViewBinding {
    private final TextView rootView;

    private LayoutTrackingMessageBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * The layout is a lone TextView, so there is no child to look up; a root of another type
     * throws ClassCastException.
     */
    public static LayoutTrackingMessageBinding bind(View view) {
        return new LayoutTrackingMessageBinding((TextView) view);
    }

    public static LayoutTrackingMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutTrackingMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_tracking_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
