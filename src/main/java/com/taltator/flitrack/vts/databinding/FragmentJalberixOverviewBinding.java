/*
 * Maps the fragment_jalberix_overview layout to final fields: a filter container, a date button, a
 * search sub-binding, a FixTableLayout, an overlay view, a filter panel, five pairs of a TextView
 * and a ListView (company, branch, speed, trips, kms), a done button and a progress bar. bind
 * looks the ids up in field order and stops at the first absent one. The search include is
 * resolved by handing its view to ReportSearchBinding.bind, which runs its own check for
 * etSearchText. Both inflate overloads reach an instance only through bind.
 */
package com.taltator.flitrack.vts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.feng.fixtablelayout.FixTableLayout;
import com.taltator.tcsgps.vts.R;

/**
 * Generated class from fragment_jalberix_overview.xml
 */
public final class FragmentJalberixOverviewBinding implements ViewBinding {
    /**
     * Unlike the other bindings here, the root is a FrameLayout; bind casts the view to that
     * class.
     */
    private final FrameLayout rootView;

    /** filterContainer — LinearLayout */
    public final LinearLayout filterContainer;

    /** btnDate — Button */
    public final Button btnDate;

    /** included searchLayout */
    public final ReportSearchBinding searchLayout;

    /** fixTableLayout — FixTableLayout */
    public final FixTableLayout fixTableLayout;

    /** iv_overlay — View */
    public final View ivOverlay;

    /** filterPanel — LinearLayout */
    public final LinearLayout filterPanel;

    /** btnCompany — TextView */
    public final TextView btnCompany;

    /** lvCompany — ListView */
    public final ListView lvCompany;

    /** btnBranch — TextView */
    public final TextView btnBranch;

    /** lvBranch — ListView */
    public final ListView lvBranch;

    /** btnSpeed — TextView */
    public final TextView btnSpeed;

    /** lvSpeed — ListView */
    public final ListView lvSpeed;

    /** btnTrips — TextView */
    public final TextView btnTrips;

    /** lvTrips — ListView */
    public final ListView lvTrips;

    /** btnKms — TextView */
    public final TextView btnKms;

    /** lvKms — ListView */
    public final ListView lvKms;

    /** btnDone — Button */
    public final Button btnDone;

    /** progressBar — ProgressBar */
    public final ProgressBar progressBar;

    /**
     * Takes nineteen references, the root first and then the fields in declaration order, matching
     * the argument list that bind passes.
     */
    private FragmentJalberixOverviewBinding(FrameLayout rootView, LinearLayout filterContainer, Button btnDate, ReportSearchBinding searchLayout, FixTableLayout fixTableLayout, View ivOverlay, LinearLayout filterPanel, TextView btnCompany, ListView lvCompany, TextView btnBranch, ListView lvBranch, TextView btnSpeed, ListView lvSpeed, TextView btnTrips, ListView lvTrips, TextView btnKms, ListView lvKms, Button btnDone, ProgressBar progressBar) {
        this.rootView = rootView;
        this.filterContainer = filterContainer;
        this.btnDate = btnDate;
        this.searchLayout = searchLayout;
        this.fixTableLayout = fixTableLayout;
        this.ivOverlay = ivOverlay;
        this.filterPanel = filterPanel;
        this.btnCompany = btnCompany;
        this.lvCompany = lvCompany;
        this.btnBranch = btnBranch;
        this.lvBranch = lvBranch;
        this.btnSpeed = btnSpeed;
        this.lvSpeed = lvSpeed;
        this.btnTrips = btnTrips;
        this.lvTrips = lvTrips;
        this.btnKms = btnKms;
        this.lvKms = lvKms;
        this.btnDone = btnDone;
        this.progressBar = progressBar;
    }

    /**
     * Covariant return: callers get a FrameLayout without casting, while the ViewBinding interface
     * only promises a View.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required view in order; the first one missing throws NullPointerException
     * naming it.
     */
    public static FragmentJalberixOverviewBinding bind(View view) {
        // The generic lookup types the result, so a view under this id that is not a LinearLayout
        // fails with ClassCastException here instead of reaching missing.
        int id = R.id.filterContainer;
        LinearLayout filterContainer = ViewBindings.findChildViewById(view, id);
        if (filterContainer == null) throw missing(view, id);
        id = R.id.btnDate;
        Button btnDate = ViewBindings.findChildViewById(view, id);
        if (btnDate == null) throw missing(view, id);
        // The include's own id is searched for here. Even when it is found,
        // ReportSearchBinding.bind can still throw, naming etSearchText, if the included layout
        // lacks that view.
        id = R.id.searchLayout;
        View searchLayoutView = ViewBindings.findChildViewById(view, id);
        if (searchLayoutView == null) throw missing(view, id);
        ReportSearchBinding searchLayout = ReportSearchBinding.bind(searchLayoutView);
        id = R.id.fixTableLayout;
        FixTableLayout fixTableLayout = ViewBindings.findChildViewById(view, id);
        if (fixTableLayout == null) throw missing(view, id);
        // The resource name iv_overlay keeps its underscore, while the field name drops it.
        id = R.id.iv_overlay;
        View ivOverlay = ViewBindings.findChildViewById(view, id);
        if (ivOverlay == null) throw missing(view, id);
        id = R.id.filterPanel;
        LinearLayout filterPanel = ViewBindings.findChildViewById(view, id);
        if (filterPanel == null) throw missing(view, id);
        // Declared as TextView though named like a button, so the layout element may be a TextView
        // or any subclass of it, Button included.
        id = R.id.btnCompany;
        TextView btnCompany = ViewBindings.findChildViewById(view, id);
        if (btnCompany == null) throw missing(view, id);
        id = R.id.lvCompany;
        ListView lvCompany = ViewBindings.findChildViewById(view, id);
        if (lvCompany == null) throw missing(view, id);
        id = R.id.btnBranch;
        TextView btnBranch = ViewBindings.findChildViewById(view, id);
        if (btnBranch == null) throw missing(view, id);
        id = R.id.lvBranch;
        ListView lvBranch = ViewBindings.findChildViewById(view, id);
        if (lvBranch == null) throw missing(view, id);
        id = R.id.btnSpeed;
        TextView btnSpeed = ViewBindings.findChildViewById(view, id);
        if (btnSpeed == null) throw missing(view, id);
        id = R.id.lvSpeed;
        ListView lvSpeed = ViewBindings.findChildViewById(view, id);
        if (lvSpeed == null) throw missing(view, id);
        id = R.id.btnTrips;
        TextView btnTrips = ViewBindings.findChildViewById(view, id);
        if (btnTrips == null) throw missing(view, id);
        id = R.id.lvTrips;
        ListView lvTrips = ViewBindings.findChildViewById(view, id);
        if (lvTrips == null) throw missing(view, id);
        id = R.id.btnKms;
        TextView btnKms = ViewBindings.findChildViewById(view, id);
        if (btnKms == null) throw missing(view, id);
        id = R.id.lvKms;
        ListView lvKms = ViewBindings.findChildViewById(view, id);
        if (lvKms == null) throw missing(view, id);
        // btnDone, like btnDate, is typed as Button, so a plain TextView under this id would not
        // pass.
        id = R.id.btnDone;
        Button btnDone = ViewBindings.findChildViewById(view, id);
        if (btnDone == null) throw missing(view, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) throw missing(view, id);
        // The root is cast only after all eighteen lookups pass, so a wrong root type shows up
        // only when every child is present.
        return new FragmentJalberixOverviewBinding((FrameLayout) view, filterContainer, btnDate, searchLayout, fixTableLayout, ivOverlay, filterPanel, btnCompany, lvCompany, btnBranch, lvBranch, btnSpeed, lvSpeed, btnTrips, lvTrips, btnKms, lvKms, btnDone, progressBar);
    }

    /**
     * Builds the exception but does not throw it; callers throw it at each lookup, with the id's
     * resource name in the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    public static FragmentJalberixOverviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentJalberixOverviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view the inflated root; with true, LayoutInflater would
        // return the parent, and bind would search the wrong view.
        View root = inflater.inflate(R.layout.fragment_jalberix_overview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
