package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from dialog_tracking.xml
 */
public final class DialogTrackingBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** included layoutMessage */
    public final LayoutTrackingMessageBinding layoutMessage;

    /** included layoutSetting */
    public final LayoutTrackingSettingBinding layoutSetting;

    private DialogTrackingBinding(LinearLayout rootView, LayoutTrackingMessageBinding layoutMessage, LayoutTrackingSettingBinding layoutSetting) {
        this.rootView = rootView;
        this.layoutMessage = layoutMessage;
        this.layoutSetting = layoutSetting;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static DialogTrackingBinding bind(View view) {
        int id = R.id.layoutMessage;
        View layoutMessageView = ViewBindings.findChildViewById(view, id);
        if (layoutMessageView == null) throw missing(view, id);
        LayoutTrackingMessageBinding layoutMessage = LayoutTrackingMessageBinding.bind(layoutMessageView);
        id = R.id.layoutSetting;
        View layoutSettingView = ViewBindings.findChildViewById(view, id);
        if (layoutSettingView == null) throw missing(view, id);
        LayoutTrackingSettingBinding layoutSetting = LayoutTrackingSettingBinding.bind(layoutSettingView);
        return new DialogTrackingBinding((LinearLayout) view, layoutMessage, layoutSetting);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static DialogTrackingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTrackingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_tracking, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
