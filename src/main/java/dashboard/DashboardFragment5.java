/*
 * Fetches vehicle status counts from a dashboard endpoint through Retrofit, shows them in counter
 * text views and as a five-slice ring chart, and turns taps on the count panels into navigation.
 * onViewCreated wires the listeners and styles the chart. After that, onResume loads the counts on
 * each resume, and a swipe refresh reloads them with a "Reset" request. The firstLoad flag links
 * the response callback and onResume: once any response arrives while the fragment is attached,
 * later resumes send null request arguments. onClick reads the counts back from the text views, so
 * what it allows depends on the last values displayed.
 */
package dashboard;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonObject;

import api.DashboardResponse;

import base.BaseFragment;

import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.tcsgps.vts.R;

import config.AppConfig;
import config.AppUtils;
import config.GpsUtils;

import databinding.EyeslineDashboardBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;

/**
 * Fragment bound to the dashboard layout binding; it listens both for the swipe-refresh gesture
 * and for clicks on the count panels.
 */
public final class DashboardFragment5 extends BaseFragment<EyeslineDashboardBinding>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Set from TOTAL on each successful response.
     */
    private int totalCount = 0;

    /**
     * Starts true and is cleared in onResponse. onResume checks it to choose which arguments to
     * send.
     */
    private boolean firstLoad = true;

    /**
     * Hands the base class the inflater singleton for the dashboard layout binding.
     */
    public DashboardFragment5() {
        super(EyeslineDashboardBindingInflater.INSTANCE);
    }

    /**
     * Shows progress, then enqueues an asynchronous call with the action name and the stored user
     * id; the null and false arguments are passed through as given. Results arrive only through
     * the callback below. The outer try covers exceptions thrown while building or enqueueing the
     * call, and only prints them.
     */
    private void loadDashboard(String menu, String ucode, String filter, int index, String vh) {
        showProgress(true);
        try {
            getApiService().getDashboardData("getDashboardData",
                    getPrefs().getUserId(), null, false, menu, ucode, filter, index, vh)
                    .enqueue(new Callback<DashboardResponse>() {

                        @Override
                        public void onFailure(Call<DashboardResponse> call, Throwable t) {
                            // Progress is hidden before the attached check, so the indicator is
                            // turned off even if the reply is then ignored.
                            showProgress(false);
                            Log.e("getDashboardData", t.getMessage() + "");
                            // A reply after the screen was left is dropped.
                            if (!isAdded()) return;
                            showMessage(getString(R.string.oops_something_wrong_server));
                        }

                        @Override
                        public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                            // Returns before touching prefs or the binding when the fragment is
                            // detached.
                            if (!isAdded()) return;
                            // Runs before the body is checked, so the saved filter and firstLoad
                            // are cleared even when the result is not SUCCESS.
                            getPrefs().setDashboardFilter("");
                            firstLoad = false;
                            showProgress(false);
                            try {
                                // All counts default to 0. A SUCCESS with a null or empty data
                                // list therefore shows 0 everywhere and gives every slice a 0
                                // percentage.
                                int running = 0;
                                int stop = 0;
                                int idle = 0;
                                int inActive = 0;
                                int noData = 0;
                                int total = 0;
                                int alerts = 0;
                                if (response.body() != null) {
                                    if ("SUCCESS".equals(response.body().getResult())) {
                                        ArrayList<JsonObject> list = response.body().getData();
                                        if (list != null && list.size() > 0) {
                                            // Only the first object is read. Each of the seven
                                            // keys must be present and numeric; a missing key
                                            // makes get return null, and the resulting exception
                                            // is caught below, which shows "error".
                                            JsonObject item = list.get(0);
                                            running = item.get("RUNNING").getAsInt();
                                            stop = item.get("STOP").getAsInt();
                                            idle = item.get("IDLE").getAsInt();
                                            inActive = item.get("INACTIVE").getAsInt();
                                            noData = item.get("NODATA").getAsInt();
                                            total = item.get("TOTAL").getAsInt();
                                            alerts = item.get("ALERTS").getAsInt();
                                        }
                                    } else {
                                        // A non-SUCCESS result, like a null body just below,
                                        // leaves the previous counters and chart unchanged.
                                        showMessage(getString(R.string.oops_something_wrong_server));
                                        return;
                                    }
                                } else {
                                    showMessage(getString(R.string.oops_something_wrong_server));
                                    return;
                                }

                                totalCount = total;
                                // Update counters
                                getBinding().tvRunning.setText(String.valueOf(running));
                                getBinding().tvStop.setText(String.valueOf(stop));
                                getBinding().tvIdle.setText(String.valueOf(idle));
                                getBinding().tvInActive.setText(String.valueOf(inActive));
                                getBinding().tvNoData.setText(String.valueOf(noData));
                                getBinding().tvAlert.setText(String.valueOf(alerts));

                                // Slice order is running, stop, idle, inactive, no data, tagged 1
                                // to 5, matching the color order in populateChart. Alerts are not
                                // charted. Example: running 6, stop 3, idle 3, total 12 gives 50,
                                // 25, 25, 0, 0.
                                ArrayList<PieEntry> entries = new ArrayList<>();
                                entries.add(new PieEntry(percentage(running, total), 1));
                                entries.add(new PieEntry(percentage(stop, total), 2));
                                entries.add(new PieEntry(percentage(idle, total), 3));
                                entries.add(new PieEntry(percentage(inActive, total), 4));
                                entries.add(new PieEntry(percentage(noData, total), 5));
                                populateChart(entries, total);

                            } catch (Exception e) {
                                // Any exception while parsing or rendering is logged and reported
                                // as "error".
                                Log.e("dashboard", "msg", e);
                                showMessage("error");

                            }

                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The 100.0f literal forces float division: 3 of 12 gives 25.0, where int division would give
     * 0. A total of 0 gives 0.
     */
    private float percentage(int value, int total) {
        // Values are not clamped, so a count above total gives more than 100.
        return total == 0 ? 0f : value * 100.0f / total;
    }

    /**
     * Called once from onViewCreated. The chart is display-only with no labels or legend; a
     * transparent hole at 80 percent of the radius leaves a thin ring, and a zero
     * transparent-circle radius removes the halo around the hole.
     */
    private void setupChart() {
        getBinding().chart.setTouchEnabled(false);
        getBinding().chart.getDescription().setEnabled(false);
        getBinding().chart.setDrawEntryLabels(false);
        getBinding().chart.getLegend().setEnabled(false);
        getBinding().chart.setTransparentCircleRadius(0.0f);
        getBinding().chart.setHoleColor(Color.TRANSPARENT);
        getBinding().chart.setHoleRadius(80.0f);
    }

    /**
     * Exact text comparison: "0" and the empty string mean no data and show a snackbar on
     * panelMain. Any other text counts as data.
     */
    private boolean hasData(String value) {
        if (!"0".equals(value) && !"".equals(value)) {
            return true;
        } else {
            AppUtils.Companion.showSnackBar(getBinding().panelMain, getString(R.string.nodata_available));
            return false;
        }
    }

    private void populateChart(ArrayList<PieEntry> entries, int total) {
        // Clears child views of the chart view before new data is drawn.
        getBinding().chart.removeAllViews();

        String totalTextWithColor = "" + total;
        String mapTotalText = getString(R.string.total);
        String str1 = totalTextWithColor + mapTotalText;

        // Red covers the digits and green covers the label that follows them.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str1);
        int color = Color.RED;
        ForegroundColorSpan colorText = new ForegroundColorSpan(color);

        int color1 = Color.GREEN;
        ForegroundColorSpan colorTextBottom = new ForegroundColorSpan(color1);

        spannableStringBuilder.setSpan(colorText, 0, totalTextWithColor.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(colorTextBottom, totalTextWithColor.length(), totalTextWithColor.length() + mapTotalText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        String totalText = getString(R.string.total);
        // For total 12 this is "\n    12\n    TOTAL\n    "; trimIndent drops the blank first and
        // last lines and the common indent, giving "12\nTOTAL". Locale.ROOT keeps the uppercasing
        // independent of the device locale.
        String centerText = ("\n    " + totalTextWithColor
                + "\n    " + totalText.toUpperCase(Locale.ROOT)
                + "\n    ");
        centerText = StringsKt.trimIndent(centerText);
        Spannable s = new SpannableString(centerText);
        int color2 = Color.WHITE;
        ForegroundColorSpan colorText2 = new ForegroundColorSpan(color2);
        int color3 = Color.GRAY;
        ForegroundColorSpan colorTextBottom2 = new ForegroundColorSpan(color3);

        // White covers the digits. The gray span starts right after them and runs one character
        // past the label length, covering the newline and the label; for "12\nTOTAL" that is 0–2
        // white and 2–8 gray.
        s.setSpan(colorText2, 0, totalTextWithColor.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        s.setSpan(colorTextBottom2, totalTextWithColor.length(), totalTextWithColor.length() + totalText.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // 100 is an absolute size in pixels.
        s.setSpan(new AbsoluteSizeSpan(100), 0, totalTextWithColor.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        getBinding().chart.setCenterText(s);

        // PieDataSet applies colors by entry index, so this list and the entries in onResponse
        // must be reordered together.
        List<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(requireContext(), R.color.cMoving));  // 1 - Running
        colors.add(ContextCompat.getColor(requireContext(), R.color.cStop));    // 2 - Stop
        colors.add(ContextCompat.getColor(requireContext(), R.color.cIdle));    // 3 - Idle
        colors.add(ContextCompat.getColor(requireContext(), R.color.cInActive));// 4 - Inactive
        colors.add(ContextCompat.getColor(requireContext(), R.color.cNoData));  // 5 - No Data

        // The label is null; the legend that would show it is disabled in setupChart.
        PieDataSet pieDataSet = new PieDataSet(entries, null);
        pieDataSet.setColors(colors);

        PieData pieData = new PieData();
        pieData.setDataSet(pieDataSet);
        pieData.setValueTextColor(Color.WHITE);
        // Slice values are not drawn, so the center text is the only number on the chart.
        pieData.setDrawValues(false);

        getBinding().chart.setData(pieData);
        // Slices sweep in over 1400 ms.
        getBinding().chart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        getBinding().chart.invalidate();

    }

    /**
     * Clicks do nothing without a network or the access right. Status panels navigate only when
     * their displayed count passes hasData. The total panel always navigates. The alert panel
     * never reaches the detail screen: it opens the alert report when GPS is on and shows the GPS
     * dialog otherwise.
     */
    @Override
    public void onClick(View v) {
        if (isNetworkAvailable()) {
            // the detail screens need access right "1243"
            if (AppConfig.INSTANCE.getUserRights().contains("1243")) {

                Fragment frag = new DashboardDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean(AppConfig.INSTANCE.getFromDashboardKey(), true);
                frag.setArguments(bundle);
                // Any other view id returns without navigating.
                switch (v.getId()) {

                    case R.id.vg_running:
                        if (hasData(getBinding().tvRunning.getText().toString()))
                            bundle.putString("status", "RUNNING");
                        else return;
                        break;
                    case R.id.vg_stop:
                        if (hasData(getBinding().tvStop.getText().toString()))
                            bundle.putString("status", "STOP");
                        else return;
                        break;
                    case R.id.vg_idle:
                        if (hasData(getBinding().tvIdle.getText().toString()))
                            bundle.putString("status", "IDLE");
                        else return;
                        break;

                    case R.id.vg_in_active:
                        if (hasData(getBinding().tvInActive.getText().toString()))
                            bundle.putString("status", "INACTIVE");
                        else return;
                        break;
                    case R.id.vg_no_data:
                        if (hasData(getBinding().tvNoData.getText().toString()))
                            bundle.putString("status", "NODATA");
                        else return;
                        break;
                    // No hasData check here, so the total panel opens even when the total is 0.
                    case R.id.vg_total:
                        bundle.putString("status", "TOTAL");
                        break;
                    case R.id.vg_alert:
                        if (hasData(getBinding().tvAlert.getText().toString())) {
                            if (GpsUtils.isGpsEnabled(requireContext())) {
                                startActivity(new Intent(requireContext(), AlertReport.class));
                            } else {
                                GpsUtils gpsUtils = GpsUtils.INSTANCE;
                                gpsUtils.showGpsDialog(requireActivity());
                            }
                            return;
                        } else {
                            return;
                        }
                    default:
                        return;

                }
                // The bundle carries the from-dashboard flag set to true plus the chosen status,
                // and is passed with the detail screen id.
                MainActivity.Companion.getInstance().openScreen(AppConfig.INSTANCE.getDetailScreen(), bundle, true);

            }


        }

    }

    /**
     * Because this runs on every resume, counts are reloaded when returning from a detail screen.
     * The first load sends "Open", the user code, "Overview", 0 and the stored vh; later loads
     * send nulls with index 0.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            if (isNetworkAvailable()) {

                if (firstLoad)
                    loadDashboard("Open", getPrefs().getUserCode(), "Overview", 0, getPrefs().getVh());
                else
                    loadDashboard(null, null, null, 0, null);
            } else {
                showNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request as the first load, but with "Reset" as the menu argument.
     */
    @Override
    public void onRefresh() {
        try {
            if (isNetworkAvailable()) {
                loadDashboard("Reset", getPrefs().getUserCode(), "Overview", 0, getPrefs().getVh());
            } else {
                showNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The swipe spinner stops right after enqueueing, not when the reply arrives; showProgress
        // covers the wait.
        getBinding().refreshLayout.setRefreshing(false);
    }

    /**
     * Runs before onResume, so the chart is styled and the listeners are set before the first data
     * arrives.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        setToolbarTitle(getString(R.string.DASHBOARD));
        getBinding().refreshLayout.setOnRefreshListener(this);

        getBinding().vgTotal.setOnClickListener(this);
        getBinding().vgRunning.setOnClickListener(this);
        getBinding().vgIdle.setOnClickListener(this);
        getBinding().vgInActive.setOnClickListener(this);
        getBinding().vgNoData.setOnClickListener(this);
        getBinding().vgStop.setOnClickListener(this);
        getBinding().vgAlert.setOnClickListener(this);
        setupChart();

    }


}
