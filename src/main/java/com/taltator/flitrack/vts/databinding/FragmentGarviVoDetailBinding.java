/*
 * Gives typed access to the two text views tvOpen and tvClose and to the RecyclerView of the
 * fragment_garvi_vo_detail layout. bind checks the three ids in that order and builds the instance
 * only when all are present. With both tvClose and recyclerView absent, the exception names
 * tvClose. Both inflate overloads end in bind; the one-argument form passes a null parent and no
 * attach.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltator.tcsgps.vts.R;

/**
 * Generated class from fragment_garvi_vo_detail.xml
 */
public final class FragmentGarviVoDetailBinding implements ViewBinding {
    /**
     * Exposed through getRoot; it must be a LinearLayout for the cast at the end of bind.
     */
    private final LinearLayout rootView;

    /** tvOpen — TextView */
    public final TextView tvOpen;

    /** tvClose — TextView */
    public final TextView tvClose;

    /** recyclerView — RecyclerView */
    public final RecyclerView recyclerView;

    private FragmentGarviVoDetailBinding(LinearLayout rootView, TextView tvOpen, TextView tvClose, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.tvOpen = tvOpen;
        this.tvClose = tvClose;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static FragmentGarviVoDetailBinding bind(View view) {
        // id is reassigned before each lookup so missing reports the right resource name, in the
        // package:id/name form that getResourceName returns.
        int id = R.id.tvOpen;
        TextView tvOpen = ViewBindings.findChildViewById(view, id);
        if (tvOpen == null) throw missing(view, id);
        id = R.id.tvClose;
        TextView tvClose = ViewBindings.findChildViewById(view, id);
        if (tvClose == null) throw missing(view, id);
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) throw missing(view, id);
        return new FragmentGarviVoDetailBinding((LinearLayout) view, tvOpen, tvClose, recyclerView);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static FragmentGarviVoDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentGarviVoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With a null parent, as from the one-argument overload, the root's own layout attributes
        // get no parent layout params. attachToParent true with a parent adds the root before bind
        // runs.
        View root = inflater.inflate(R.layout.fragment_garvi_vo_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
