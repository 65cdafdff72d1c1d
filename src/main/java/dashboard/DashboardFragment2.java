/*
 * Shows status counts (running, stop, idle, inactive, no data and total) and an alert count, as
 * labelled numbers and a ring chart. fetchDashboard requests the data when the view is created and
 * on swipe refresh, and hides the status labels while loading. On a successful response it copies
 * the first record's counts into fields, then renderSummary redraws the labels and the chart from
 * those fields. renderSummary turns each count into a percentage of the total and passes the
 * entries to setupChart, whose color list must stay in the same order. onClick reads the same
 * fields to choose between opening a filtered screen and showing a no-data snackbar.
 */
package dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import base.BaseFragment;

import app.binding.DashboardBinding;

import com.google.android.material.snackbar.Snackbar;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.tcsgps.vts.R;

import java.util.ArrayList;
import java.util.List;

import api.DashboardResponse;

import com.google.gson.JsonObject;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.text.StringsKt;

import config.AppConfig;
import config.AppUtils;

public final class DashboardFragment2 extends BaseFragment<DashboardBinding>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Latest counts from the first response record, shared by renderSummary and onClick; they
     * start at 0 and keep their last values when a successful response carries no records.
     */
    private int stopCount;
    private int runningCount;
    private int inactiveCount;
    private int idleCount;
    private int noDataCount;
    private int totalCount;
    private int alertCount;
    /**
     * Set from onSubscribe when the request subscribes; onDestroyView disposes it if a request was
     * ever started.
     */
    private Disposable disposable;

    /**
     * Hands the inflater singleton to the base fragment, which inflates the DashboardBinding
     * behind getBinding().
     */
    public DashboardFragment2() {
        super(AnsDashboardBindingInflater.INSTANCE);
    }

    /**
     * Does nothing when offline, so neither the labels nor the progress bar change; the type
     * string is passed through unchanged.
     */
    private void fetchDashboard(String type) {
        if (isConnected()) {
            // The labels stay hidden until renderSummary shows them again; tvAlertCount is not
            // hidden here, only shown later.
            getBinding().tvRunning.setVisibility(View.INVISIBLE);
            getBinding().tvIdle.setVisibility(View.INVISIBLE);
            getBinding().tvInactive.setVisibility(View.INVISIBLE);
            getBinding().tvNoData.setVisibility(View.INVISIBLE);
            getBinding().tvStop.setVisibility(View.INVISIBLE);
            getBinding().progressBar.setVisibility(View.VISIBLE);
            try {
                // The request is subscribed on the io scheduler and observed on the main thread,
                // so the observer callbacks can update views directly.
                getApiService().getData(
                        "getDashboardData",
                        getSession().getSimNo(),
                        null,
                        false,
                        type,
                        getSession().getPreference(),
                        "Overview",
                        0,
                        getSession().getUserId()
                ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<DashboardResponse>() {

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Each fetch replaces the stored handle, so onDestroyView disposes
                                // only the most recent request.
                                disposable = d;
                            }

                            @Override
                            public void onNext(DashboardResponse apiResult) {
                                try {
                                    // Hidden first so that every outcome below, including a thrown
                                    // exception, clears the spinner.
                                    getBinding().progressBar.setVisibility(View.GONE);

                                    // Any other result string, including null, shows the server
                                    // error and leaves the fields untouched; the labels hidden at
                                    // request start stay invisible.
                                    if ("SUCCESS".equals(apiResult.getResult())) {
                                        ArrayList<JsonObject> records = apiResult.getData();
                                        // A null or empty list skips the assignments, so
                                        // renderSummary redraws with the previous counts, which
                                        // are 0 before the first successful load.
                                        if (records != null) {
                                            if (records.size() > 0) {
                                                JsonObject record = records.get(0);

                                                // A missing key makes get return null, so getAsInt
                                                // throws into the catch below; fields assigned
                                                // before that key keep their new values.
                                                runningCount =
                                                        record.get("RUNNING").getAsInt();
                                                stopCount =
                                                        record.get("STOP").getAsInt();
                                                inactiveCount =
                                                        record.get("INACTIVE").getAsInt();
                                                idleCount =
                                                        record.get("IDLE").getAsInt();
                                                noDataCount =
                                                        record.get("NODATA").getAsInt();
                                                totalCount =
                                                        record.get("TOTAL").getAsInt();
                                                alertCount =
                                                        record.get("ALERTS").getAsInt();
                                            }
                                        }
                                        renderSummary();
                                    } else {
                                        showMessage(getString(R.string.oops_something_wrong_server));
                                    }
                                } catch (Exception ex) {
                                    // Parsing and rendering failures end here with a generic
                                    // message; the progress bar is already hidden.
                                    Log.e("dashboard", "msg", ex);
                                    showMessage("error");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Transport and server errors arrive here; renderSummary is not
                                // called, so the labels hidden at request start stay invisible.
                                getBinding().progressBar.setVisibility(View.GONE);
                                Log.e("getDashboardData", e.getMessage() + "");
                                showMessage(getString(R.string.oops_something_wrong_server));
                            }

                            @Override
                            public void onComplete() {}
                        });
            } catch (Exception ex) {
                // This only catches failures while building the call; request errors arrive in
                // onError().
                ex.printStackTrace();
            }
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setScreenTitle(getString(R.string.DASHBOARD));

        // Every tile shares this fragment as its listener, and onClick tells them apart by view
        // id.
        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().ivRunning.setOnClickListener(this);
        getBinding().ivStop.setOnClickListener(this);
        getBinding().ivIdle.setOnClickListener(this);
        getBinding().ivInactive.setOnClickListener(this);
        getBinding().ivNoData.setOnClickListener(this);
        getBinding().ivTotal.setOnClickListener(this);
        getBinding().ivAlert.setOnClickListener(this);
        // Listeners are set before the first load, so a tap that comes before the response sees
        // counts of 0 and gets the no-data snackbar.
        fetchDashboard("Open");
    }

    // ---------------------------
    // Core rendering logic
    // ---------------------------
    private float percentOf(int part, int total) {
        // The multiply happens in float, so large counts do not overflow int. For example, part 3
        // with total 12 gives 25.0. A total of 0 gives 0 for every part.
        return total == 0 ? 0f : ((part * 100f) / (float) total);
    }

    /**
     * Reads only the count fields, so it redraws whatever they hold; it must run on the main
     * thread after onNext has set them.
     */
    private void renderSummary() {
        // show sections
        getBinding().tvRunning.setVisibility(View.VISIBLE);
        getBinding().tvIdle.setVisibility(View.VISIBLE);
        getBinding().tvInactive.setVisibility(View.VISIBLE);
        getBinding().tvNoData.setVisibility(View.VISIBLE);
        getBinding().tvStop.setVisibility(View.VISIBLE);
        getBinding().tvAlertCount.setVisibility(View.VISIBLE);

        // Written on every render, including renders where the response had no records and the
        // total is the earlier value.
        getSession().setTotalCount(totalCount);

        setCountLabel(getBinding().tvRunning, String.valueOf(runningCount), getString(R.string.running));
        setCountLabel(getBinding().tvInactive, String.valueOf(inactiveCount), getString(R.string.inactive));
        setCountLabel(getBinding().tvIdle, String.valueOf(idleCount), getString(R.string.idle));
        setCountLabel(getBinding().tvStop, String.valueOf(stopCount), getString(R.string.stop));
        setCountLabel(getBinding().tvNoData, String.valueOf(noDataCount), getString(R.string.no_data));

        // The alert count gets 40 px, bold and underline over its whole length; onClick reads this
        // text back, so it must stay just the number.
        Spannable spannable1 = new SpannableString(String.valueOf(alertCount));
        StyleSpan boldText = new StyleSpan(Typeface.BOLD);
        spannable1.setSpan(new AbsoluteSizeSpan(40), 0, spannable1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable1.setSpan(boldText, 0, spannable1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannable1.setSpan(new UnderlineSpan(), 0, spannable1.length(), 0);
        getBinding().tvAlertCount.setText(spannable1);

        String strAlertcount = getString(R.string.total_alert);
        Spannable spannableAlert = new SpannableString(strAlertcount);
        // The whole label is bold; the same StyleSpan object is also attached to the alert count
        // above.
        spannableAlert.setSpan(boldText, 0, spannableAlert.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        getBinding().tvTotalAlert.setText(spannableAlert);


        // Example: running 3, stop 1, idle 0, inactive 0, no data 0 and total 4 give 75, 25, 0, 0
        // and 0.
        float runningPct = percentOf(runningCount, totalCount);
        float stopPct = percentOf(stopCount, totalCount);
        float idlePct = percentOf(idleCount, totalCount);
        float inactivePct = percentOf(inactiveCount, totalCount);
        float noDataPct = percentOf(noDataCount, totalCount);
        // Build chart entries from the computed percentages; the entry data marks the status slot
        ArrayList<PieEntry> entries = new ArrayList<>();
        // This order (running, stop, idle, inactive, no data) must match the color list in
        // setupChart, because the data set assigns colors by position; the integers 1 to 5 only
        // tag each slot.
        entries.add(new PieEntry(runningPct, 1));
        entries.add(new PieEntry(stopPct, 2));
        entries.add(new PieEntry(idlePct, 3));
        entries.add(new PieEntry(inactivePct, 4));
        entries.add(new PieEntry(noDataPct, 5));
        setupChart(entries, totalCount);

    }

    /**
     * trimIndent drops the blank first and last lines and the shared four-space indent, leaving
     * the count, a newline and the name. For count "12" and name "Running" the text is
     * "12\nRunning", and the 40 px bold spans cover indices 0 to 2, so only the number is
     * enlarged.
     */
    private void setCountLabel(
            TextView dashboardSection,
            String count,
            String name
    ) {

        String content = StringsKt.trimIndent("\n" +
                "    " + count + "\n" +
                "    " + name + "\n" +
                "    ");
        Spannable spannable1 = new SpannableString(content);
        StyleSpan boldText = new StyleSpan(Typeface.BOLD);
        spannable1.setSpan(new AbsoluteSizeSpan(40), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable1.setSpan(boldText, 0, count.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        dashboardSection.setText(spannable1);

    }

    private void setupChart(
            ArrayList<PieEntry> entries,
            int total
    ) {
        getBinding().pieChart.removeAllViews();

        String strTotalCount = "" + total;
        String strTotal = getString(R.string.total);
        String strTotalUpper = getString(R.string.total).toUpperCase();

        // As in setCountLabel, this yields the total, a newline and the uppercased label.
        String content = StringsKt.trimIndent("\n" +
                "    " + strTotalCount + "\n" +
                "    " + strTotalUpper + "\n" +
                "    ");
        Spannable centerSpannable = new SpannableString(content);

        ForegroundColorSpan totalColor = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan totalColor1 = new ForegroundColorSpan(Color.WHITE);

        centerSpannable.setSpan(totalColor, 0, strTotalCount.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Example: total 12 and label "Total" give "12\nTOTAL". The first span covers 0 to 2, and
        // the second covers 2 to 8, the newline plus the label length.
        centerSpannable.setSpan(totalColor1, strTotalCount.length(), strTotalCount.length() + strTotal.length() + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Sizes split at the same boundary: 100 px for the number and 50 px for the newline and
        // label.
        centerSpannable.setSpan(new AbsoluteSizeSpan(100), 0, strTotalCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        centerSpannable.setSpan(new AbsoluteSizeSpan(50), strTotalCount.length(), centerSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        centerSpannable.setSpan(new UnderlineSpan(), 0, centerSpannable.length(), 0);
        getBinding().pieChart.setCenterText(centerSpannable);

        getBinding().pieChart.setHoleColor(Color.parseColor("#454444"));
        getBinding().pieChart.getDescription().setEnabled(false);
        getBinding().pieChart.getLegend().setEnabled(false);

        // build colors
        List<Integer> colors = new ArrayList<>();
        // Indexed like the entries from renderSummary, from index 0 for running to index 4 for no
        // data.
        colors.add(ContextCompat.getColor(requireContext(), R.color.cMoving));
        colors.add(ContextCompat.getColor(requireContext(), R.color.cStop));
        colors.add(ContextCompat.getColor(requireContext(), R.color.cIdle));
        colors.add(ContextCompat.getColor(requireContext(), R.color.cInActive));
        colors.add(ContextCompat.getColor(requireContext(), R.color.cNoData));

        // A null label is passed because the legend is disabled above.
        PieDataSet dataSet = new PieDataSet(entries, null);
        // Taps do not highlight slices; navigation is handled by the separate tile views.
        getBinding().pieChart.setHighlightPerTapEnabled(false);
        dataSet.setColors(colors);

        getBinding().pieChart.setDrawHoleEnabled(true);
        // The hole radius is a percent of the chart radius, so 84 leaves a thin ring around the
        // center text.
        getBinding().pieChart.setHoleRadius(84f);

        PieData pieData = new PieData();
        pieData.setDataSet(dataSet);
        pieData.setValueTextColor(Color.WHITE);
        // Slice values are not drawn, so the percentages only size the slices, and the total
        // appears in the center text.
        pieData.setDrawValues(false);

        getBinding().pieChart.setData(pieData);

        // The 1400 ms animation replays on every render, including each refresh.
        getBinding().pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        getBinding().pieChart.invalidate();
        getBinding().pieChart.notifyDataSetChanged();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops delivery to the observer, whose callbacks use the binding and would
        // otherwise run after the view is gone.
        if (disposable != null) disposable.dispose();
    }

    @Override
    public void onClick(View v) {
        // Offline taps on any tile show the no-connection message; without access code "1243",
        // taps do nothing at all.
        if (isConnected()) {
            if (AppConfig.INSTANCE.getAccessCodes().contains("1243")) {
                Fragment detailFragment = new DashboardDetailFragment();
                // The filter text is cleared on every accepted tap, even when the tile then shows
                // the no-data snackbar.
                getSession().setFilterText("");
                Bundle bundle = new Bundle();
                // The bundle carries the from-dashboard flag and, for each tile, a status string
                // equal to the response key read in onNext.
                bundle.putBoolean(AppConfig.INSTANCE.getFromDashboardKey(), true);
                detailFragment.setArguments(bundle);
                switch (v.getId()) {

                    case R.id.iv_total:
                        // A zero count stops navigation with a snackbar; the count checked is the
                        // one from the last render.
                        if (totalCount == 0) {
                            AppUtils.Companion.showSnackbar(
                                    v,
                                    getString(R.string.nodata_available)
                            );
                            return;
                        }
                        bundle.putString("status", "TOTAL");
                        MainActivity.Companion.getInstance().openScreen(
                                AppConfig.INSTANCE.getDashboardScreen(), bundle, true
                        );
                        break;

                    case R.id.iv_running:
                        if (runningCount == 0) {
                            AppUtils.Companion.showSnackbar(
                                    v,
                                    getString(R.string.nodata_available)
                            );
                            return;
                        }
                        bundle.putString("status", "RUNNING");
                        MainActivity.Companion.getInstance().openScreen(
                                AppConfig.INSTANCE.getDashboardScreen(), bundle, true
                        );
                        break;

                    case R.id.iv_stop:
                        if (stopCount == 0) {
                            AppUtils.Companion.showSnackbar(
                                    v,
                                    getString(R.string.nodata_available)
                            );
                            return;
                        }
                        bundle.putString("status", "STOP");
                        MainActivity.Companion.getInstance().openScreen(
                                AppConfig.INSTANCE.getDashboardScreen(), bundle, true
                        );
                        break;

                    case R.id.iv_inactive:
                        if (inactiveCount == 0) {
                            AppUtils.Companion.showSnackbar(
                                    v,
                                    getString(R.string.nodata_available)
                            );
                            return;
                        }
                        bundle.putString("status", "INACTIVE");
                        MainActivity.Companion.getInstance().openScreen(
                                AppConfig.INSTANCE.getDashboardScreen(), bundle, true
                        );
                        break;

                    case R.id.iv_idle:
                        if (idleCount == 0) {
                            AppUtils.Companion.showSnackbar(
                                    v,
                                    getString(R.string.nodata_available)
                            );
                            return;
                        }
                        bundle.putString("status", "IDLE");
                        MainActivity.Companion.getInstance().openScreen(
                                AppConfig.INSTANCE.getDashboardScreen(), bundle, true
                        );
                        break;

                    case R.id.iv_no_data:
                        if (noDataCount == 0) {
                            AppUtils.Companion.showSnackbar(
                                    v,
                                    getString(R.string.nodata_available)
                            );
                            return;
                        }
                        bundle.putString("status", "NODATA");
                        MainActivity.Companion.getInstance().openScreen(
                                AppConfig.INSTANCE.getDashboardScreen(), bundle, true
                        );
                        break;

                    case R.id.iv_alert:
                        // Alerts also need access code "1212"; without it the tap is ignored.
                        if (AppConfig.INSTANCE.getAccessCodes().contains("1212")) {
                            // Reads the rendered label text, not alertCount, so it relies on
                            // renderSummary writing only the number there; before the first render
                            // it sees whatever text the layout holds.
                            if (String.valueOf(getBinding().tvAlertCount.getText()).trim().equals("0")) {
                                Snackbar.make(
                                        v,
                                        getString(R.string.nodata_available),
                                        Snackbar.LENGTH_SHORT
                                ).show();
                                return;
                            }
                            if (isConnected()) {
                                Intent i = new Intent(getActivity(), AlertReport.class);
                                startActivity(i);
                            } else {
                                showNoConnection();
                            }
                        }
                        break;

                    // Clicks on any other view do nothing.
                    default:
                        break;
                }
            }

        } else {
            showNoConnection();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is cleared as soon as the request starts, not when it finishes; the
        // progress bar shows loading instead.
        fetchDashboard("Reset");
        getBinding().swipeRefresh.setRefreshing(false);
    }

}
