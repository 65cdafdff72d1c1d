/*
 * Binds the hand panel layout, a LinearLayout root with a circle image and a count label. inflate
 * creates the tree from lay_hand_panel, and bind checks ivCircle and then tvCount before building
 * the instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from lay_hand_panel.xml
 */
public final class HandPanelBinding implements ViewBinding {
    private final LinearLayout rootView;

    /** ivCircle — ImageView */
    public final ImageView ivCircle;

    /** tvCount — TextView */
    public final TextView tvCount;

    private HandPanelBinding(LinearLayout rootView, ImageView ivCircle, TextView tvCount) {
        this.rootView = rootView;
        this.ivCircle = ivCircle;
        this.tvCount = tvCount;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static HandPanelBinding bind(View view) {
        int id = R.id.ivCircle;
        ImageView ivCircle = ViewBindings.findChildViewById(view, id);
        if (ivCircle == null) throw missing(view, id);
        id = R.id.tvCount;
        TextView tvCount = ViewBindings.findChildViewById(view, id);
        if (tvCount == null) throw missing(view, id);
        // The cast comes after both lookups, so a missing child is reported before a wrong root
        // type.
        return new HandPanelBinding((LinearLayout) view, ivCircle, tvCount);
    }

    /**
     * getResourceName converts the id into its resource name, so a missing tvCount gives a message
     * ending in id/tvCount.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static HandPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HandPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps the root returned by
        // inflate equal to the layout's own root, which bind needs.
        View root = inflater.inflate(R.layout.lay_hand_panel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
