/*
 * Shows a fleet dashboard: vehicle counts by status (running, stop, inactive, idle, no data), a
 * total and an alert count, fetched from the server and drawn into panels whose count is larger
 * than its label. onResume and swipe-to-refresh both call refresh, which checks connectivity and
 * then calls loadDashboardData; its asynchronous callback stores the counts as strings in fields
 * and calls updateCountViews. onClick reads the same fields: a zero count shows a message instead
 * of opening a report, and any other count opens the report screen filtered by that status or the
 * alert report. pendingLoad decides whether a request carries the full parameters or nulls.
 */
package dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseFragment;

import app.binding.DashboardBinding2;

import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.tcsgps.vts.R;

import config.AppConfig;
import config.AppUtils;
import config.GpsUtils;

import api.DashboardResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class DashboardFragment4 extends BaseFragment<DashboardBinding2> implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    /**
     * Counts are kept as the strings the server sends; "0" is both the starting value and the
     * value hasData treats as empty.
     */
    private String stopCount = "0";
    private String runningCount = "0";
    private String inactiveCount = "0";
    private String idleCount = "0";
    private String noDataCount = "0";
    private String totalCount = "0";
    private String alertsCount = "0";
    /**
     * True until the first response reaches an attached fragment; onResponse clears it even when
     * the body is null or its status is not "SUCCESS".
     */
    private boolean pendingLoad = true;

    public DashboardFragment4() {
        super(DashboardBinding2Inflater.INSTANCE);
    }

    /**
     * Hides every count and starts the loading animation before the request. Only updateCountViews
     * shows the counts again; onResponse and onFailure clear the animation. After a network
     * failure the counts stay hidden until a later call gets a response.
     */
    private final void loadDashboardData(String refreshReason, String dateFrom, String screenName, int pageIndex, String pageSize) {
        // The loading animation runs on panelMain and is cleared by either callback, provided the
        // fragment is still added.
        Animation rotateAnimationSlow = AnimationUtils.loadAnimation(requireContext(), R.anim.dashboard_loading);

        this.getBinding().panelMain.setAnimation(rotateAnimationSlow);
        rotateAnimationSlow.start();
        this.getBinding().panelRunning.tvCount.setVisibility(View.INVISIBLE);
        this.getBinding().panelNoData.tvCount.setVisibility(View.INVISIBLE);
        this.getBinding().panelIdle.tvCount.setVisibility(View.INVISIBLE);
        this.getBinding().panelInactive.tvCount.setVisibility(View.INVISIBLE);
        this.getBinding().panelStop.tvCount.setVisibility(View.INVISIBLE);
        this.getBinding().tvTotal.setVisibility(View.INVISIBLE);
        this.getBinding().tvAlerts.setVisibility(View.INVISIBLE);

        // Only exceptions thrown while building or enqueueing the call land here; exceptions
        // inside the callbacks are handled there or not at all.
        try {
            // The action name, the user id from preferences and the fixed null and false arguments
            // are always sent; the remaining five values come from refresh.
            this.getApiService().fetchDashboard("getDashboardData", this.getPreferences().getUserId(), null, false, refreshReason,
                    dateFrom, screenName, pageIndex, pageSize)
                    .enqueue(new Callback<DashboardResponse>() {
                        @Override
                        public void onFailure(Call<DashboardResponse> call, Throwable t) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(t, "t");
                            // stringPlus turns a null message into the text "null" rather than
                            // failing.
                            Log.e("getDashboardData", Intrinsics.stringPlus(t.getMessage(), ""));
                            // A reply after the screen was left is dropped.
                            if (!DashboardFragment4.this.isAdded()) return;
                            // The animation stops; counts keep their previous values and stay
                            // hidden.
                            DashboardFragment4.this.getBinding().panelMain.clearAnimation();
                            DashboardFragment4.this.showError(DashboardFragment4.this.getString(R.string.oops_something_wrong_server));
                        }

                        public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                            Intrinsics.checkNotNullParameter(call, "call");
                            Intrinsics.checkNotNullParameter(response, "response");
                            // Same guard as in onFailure, placed before any preferences or binding
                            // access.
                            if (!DashboardFragment4.this.isAdded()) return;
                            // Reset on every reply that reaches an attached fragment, whether or
                            // not it succeeded.
                            DashboardFragment4.this.getPreferences().setStatusFilter("");
                            DashboardFragment4.this.pendingLoad=false;
                            DashboardFragment4.this.getBinding().panelMain.clearAnimation();
                            Log.e("getDashboardData", "" + String.valueOf(response.body()));

                            try {
                                DashboardResponse dashboardResponse = response.body();
                                if (dashboardResponse != null) {

                                    // Only the exact status "SUCCESS" counts; any other status, or
                                    // a null body (Retrofit gives one for HTTP error codes), falls
                                    // through to the error at 177.
                                    if (Intrinsics.areEqual(dashboardResponse.getStatus(), "SUCCESS")) {

                                        ArrayList<JsonObject> list = dashboardResponse.getData();
                                        if (list != null) {
                                            // Only the first element is read. A null or empty list
                                            // keeps the previous counts, yet updateCountViews
                                            // still runs and shows them again.
                                            if (list.size() > 0) {
                                                JsonObject object = list.get(0);

                                                DashboardFragment4 fragment = DashboardFragment4.this;

                                                // A missing key makes get return null, so
                                                // getAsString throws; the catch below then shows
                                                // "error". Counts set before the missing key keep
                                                // their new values but stay hidden, because
                                                // updateCountViews is not reached.
                                                String value = object.get("RUNNING").getAsString();
                                                Intrinsics.checkNotNullExpressionValue(value, "`object`[\"RUNNING\"].asString");
                                                setRunningCount(fragment, value);

                                                value = object.get("STOP").getAsString();
                                                Intrinsics.checkNotNullExpressionValue(value, "`object`[\"STOP\"].asString");
                                                setStopCount(fragment, value);

                                                value = object.get("INACTIVE").getAsString();
                                                Intrinsics.checkNotNullExpressionValue(value, "`object`[\"INACTIVE\"].asString");
                                                setInactiveCount(fragment, value);

                                                value = object.get("IDLE").getAsString();
                                                Intrinsics.checkNotNullExpressionValue(value, "`object`[\"IDLE\"].asString");
                                                setIdleCount(fragment, value);

                                                value = object.get("NODATA").getAsString();
                                                Intrinsics.checkNotNullExpressionValue(value, "`object`[\"NODATA\"].asString");
                                                setNoDataCount(fragment, value);

                                                value = object.get("TOTAL").getAsString();
                                                Intrinsics.checkNotNullExpressionValue(value, "`object`[\"TOTAL\"].asString");
                                                setTotalCount(fragment, value);

                                                value = object.get("ALERTS").getAsString();
                                                Intrinsics.checkNotNullExpressionValue(value, "`object`[\"ALERTS\"].asString");
                                                setAlertsCount(fragment, value);
                                            }
                                        }
                                        // Runs for every "SUCCESS" reply, with or without new
                                        // data.
                                        DashboardFragment4.updateCountViewsFor(DashboardFragment4.this);
                                        return;
                                    }
                                }
                                DashboardFragment4.this.showError(DashboardFragment4.this.getString(R.string.oops_something_wrong_server));
                            } catch (Exception e) {
                                Log.e("dashboard", "msg", e);
                                DashboardFragment4.this.showError("error");
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false and shows the no-data message on panelMain only for the exact string "0";
     * "00", "" or any other text counts as data.
     */
    private final boolean hasData(String count) {
        if (Intrinsics.areEqual(count, "0")) {
            AppUtils.Companion companion = AppUtils.Companion;
            ConstraintLayout panelMain = this.getBinding().panelMain;
            Intrinsics.checkNotNullExpressionValue(panelMain, "binding.panelMain");
            String message = this.getString(R.string.nodata_available);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.nodata_available)");
            companion.showMessage(panelMain, message);
            return false;
        }
        return true;
    }

    /**
     * Reveals the views hidden by loadDashboardData, saves the total to preferences and writes
     * each panel; it assumes the binding is live, which the isAdded checks in the callbacks guard.
     */
    private final void updateCountViews() {
        this.getBinding().panelRunning.tvCount.setVisibility(View.VISIBLE);
        this.getBinding().panelNoData.tvCount.setVisibility(View.VISIBLE);
        this.getBinding().panelIdle.tvCount.setVisibility(View.VISIBLE);
        this.getBinding().panelInactive.tvCount.setVisibility(View.VISIBLE);
        this.getBinding().panelStop.tvCount.setVisibility(View.VISIBLE);
        this.getBinding().tvTotal.setVisibility(View.VISIBLE);
        this.getBinding().tvAlerts.setVisibility(View.VISIBLE);
        // Integer.parseInt throws for values such as "12.0" or "", and that happens before any
        // panel text changes.
        this.getPreferences().setTotalVehicles(Integer.parseInt(this.totalCount));
        TextView textView = this.getBinding().tvTotal;
        String count = this.totalCount;
        String label = this.getString(R.string.total);
        Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.total)");
        setPanelText(textView, count, label);
        textView = this.getBinding().panelRunning.tvCount;
        count = this.runningCount;
        label = this.getString(R.string.running);
        Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.running)");
        setPanelText(textView, count, label);
        textView = this.getBinding().panelInactive.tvCount;
        count = this.inactiveCount;
        label = this.getString(R.string.inactive);
        Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.inactive)");
        setPanelText(textView, count, label);
        textView = this.getBinding().panelIdle.tvCount;
        count = this.idleCount;
        label = this.getString(R.string.idle);
        Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.idle)");
        setPanelText(textView, count, label);
        textView = this.getBinding().panelStop.tvCount;
        count = this.stopCount;
        label = this.getString(R.string.stop);
        Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.stop)");
        setPanelText(textView, count, label);
        textView = this.getBinding().panelNoData.tvCount;
        count = this.noDataCount;
        label = this.getString(R.string.no_data);
        Intrinsics.checkNotNullExpressionValue(label, "getString(R.string.no_data)");
        setPanelText(textView, count, label);
        // The alert text gets no size span. trimIndent drops the blank first and last lines and
        // the shared 12-space indent, so alertsCount "5" gives "5" and the alerts label on two
        // lines.
        this.getBinding().tvAlerts.setText(
                StringsKt.trimIndent("\n            "
                        +this.alertsCount+
                        "\n            "+
                        this.getString(R.string.alerts)
                        +"\n            "));


    }

    private final void setPanelText(TextView view, String count, String text) {
        // trimIndent drops the blank first and last lines and the common 4-space indent: count
        // "12" with label "Running" gives "12\nRunning". The count therefore starts at index 0,
        // which the span below depends on.
        String panelText = StringsKt.trimIndent("\n    " + count +
                "\n" + "    "
                + text + "\n    ");
        Spannable spannable = new SpannableString(panelText);
        // Show the count in a larger size than the label below it
        spannable.setSpan(new AbsoluteSizeSpan(50), 0, count.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Throws if a binding view is null rather than failing later inside setText.
        Intrinsics.checkNotNull(view);
        view.setText(spannable);
    }

    /**
     * refreshReason is used only while pendingLoad is true; afterwards every request sends nulls
     * except page index 0, so "Open" and "Reset" look the same to the server.
     */
    public final void refresh(String refreshReason) {
        try {
            if (this.isInternetAvailable()) {
                // The first full request takes the start date and page size from preferences and
                // the screen name "Overview".
                if(pendingLoad)
                    this.loadDashboardData(refreshReason, this.getPreferences().getDateFrom(), "Overview", 0, this.getPreferences().getPageSize());
                else
                    this.loadDashboardData(null, null, null, 0, null);

            } else {
                // With no connection no request is made and the counts, views and animation stay
                // as they were.
                this.showNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void setupClickListeners() {
        // Panels only open reports when the matching feature code is enabled
        if (AppConfig.INSTANCE.getFeatures().contains("1243")) {
            this.getBinding().ivTotal.setOnClickListener(this);
            this.getBinding().panelRunning.getRoot().setOnClickListener(this);
            this.getBinding().panelInactive.getRoot().setOnClickListener(this);
            this.getBinding().panelIdle.getRoot().setOnClickListener(this);
            this.getBinding().panelStop.getRoot().setOnClickListener(this);
            this.getBinding().panelNoData.getRoot().setOnClickListener(this);
        }

        // Without this feature the alert icon has no listener, so tapping it does nothing.
        if (AppConfig.INSTANCE.getFeatures().contains("1212")) {
            this.getBinding().ivAlert.setOnClickListener(this);
        }

    }

    /**
     * The total icon opens its report without a hasData check; every other panel needs a non-zero
     * count. View ids not listed here return without doing anything.
     */
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Bundle bundle = new Bundle();
        String status;
        switch(v.getId()) {
            case R.id.iv_alert:
                if (this.hasData(this.alertsCount)) {
                    // When GPS is off the fragment only asks for it to be enabled and returns, so
                    // the user has to tap again to open the alert report.
                    if (GpsUtils.isGpsEnabled(this.requireContext())) {
                        this.startActivity(new Intent(this.requireContext(), AlertReport.class));
                        return;
                    }
                    GpsUtils gpsUtils = GpsUtils.INSTANCE;
                    FragmentActivity activity = this.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    gpsUtils.enableGps(activity);
                }

                return;
            case R.id.iv_total:
                status = "TOTAL";
                break;
            case R.id.panel_idle:
                if (this.hasData(this.idleCount)) {
                    status = "IDLE";
                } else {
                    return;
                }
                break;
            case R.id.panel_inactive:
                if (this.hasData(this.inactiveCount)) {
                    status = "INACTIVE";
                } else {
                    return;
                }
                break;
            case R.id.panel_no_data:
                if (this.hasData(this.noDataCount)) {
                    status = "NODATA";
                } else {
                    return;
                }
                break;
            case R.id.panel_running:
                if (this.hasData(this.runningCount)) {
                    status = "RUNNING";
                } else {
                    return;
                }
                break;
            case R.id.panel_stop:
                if (this.hasData(this.stopCount)) {
                    status = "STOP";
                } else {
                    return;
                }
                break;
            default:
                return;
        }

        // The report screen receives the chosen status plus a true flag under the key AppConfig
        // supplies, and opens through the MainActivity instance.
        bundle.putString("status", status);
        AppConfig appConfig = AppConfig.INSTANCE;
        bundle.putBoolean(appConfig.getSelectedKey(), true);
        MainActivity.Companion.getInstance().openScreen(appConfig.getReportScreen(), bundle, true);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads; the first one after the view is created comes after onViewCreated
        // has set up listeners and images.
        this.refresh("Open");
    }

    /**
     * The swipe spinner is stopped as soon as the request is queued; the panelMain animation shows
     * progress until the reply arrives.
     */
    public void onRefresh() {
        this.refresh("Reset");
        this.getBinding().swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Sets the toolbar title, circle and hand images, panel listeners and swipe colours once
        // per view; the counts themselves are left to refresh.
        this.setToolbarTitle(this.getString(R.string.DASHBOARD));
        this.getBinding().panelStop.ivCircle.setImageResource(R.drawable.hand_circle_blue);
        this.getBinding().panelNoData.ivCircle.setImageResource(R.drawable.hand_circle_nodata);
        this.getBinding().panelIdle.ivCircle.setImageResource(R.drawable.hand_circle_idle);
        this.getBinding().panelInactive.ivCircle.setImageResource(R.drawable.hand_circle_inactive);
        this.getBinding().ivHandIdle.setImageResource(R.drawable.hand_idle);
        this.getBinding().ivHandNoData.setImageResource(R.drawable.hand_nodata);
        this.getBinding().ivHandBlue.setImageResource(R.drawable.hand_blue);
        this.getBinding().ivHandInactive.setImageResource(R.drawable.hand_inactive);
        this.setupClickListeners();
        this.getBinding().swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(this.getResources(), R.color.mapBlue, null), ResourcesCompat.getColor(this.getResources(), R.color.mapGreen, null), ResourcesCompat.getColor(this.getResources(), R.color.mapYellow, null));
        this.getBinding().swipeRefreshLayout.setOnRefreshListener(this);

    }

    /**
     * The anonymous callback in loadDashboardData stores counts and refreshes the views through
     * these static helpers.
     */
    public static final void updateCountViewsFor(DashboardFragment4 param) {
        param.updateCountViews();
    }

    public static final void setPendingLoad(DashboardFragment4 dashboardFragment4, boolean b) {
        dashboardFragment4.pendingLoad=b;
    }

    public static final void setAlertsCount(DashboardFragment4 dashboardFragment4, String t) {
        dashboardFragment4.alertsCount=t;
    }

    public static final void setIdleCount(DashboardFragment4 dashboardFragment4, String t) {
        dashboardFragment4.idleCount=t;
    }

    public static final void setInactiveCount(DashboardFragment4 dashboardFragment4, String t) {
        dashboardFragment4.inactiveCount=t;
    }

    public static final void setNoDataCount(DashboardFragment4 dashboardFragment4, String t) {
        dashboardFragment4.noDataCount=t;
    }

    public static final void setRunningCount(DashboardFragment4 dashboardFragment4, String t) {
        dashboardFragment4.runningCount=t;
    }

    public static final void setStopCount(DashboardFragment4 dashboardFragment4, String t) {
        dashboardFragment4.stopCount=t;
    }

    public static final void setTotalCount(DashboardFragment4 dashboardFragment4, String t) {
        dashboardFragment4.totalCount=t;
    }
}
