/*
 * Shows a fleet dashboard of vehicle counts by status and sends taps on each count to a status
 * list or to the alert report. onResume and onRefresh both call loadDashboard, which hides the
 * count views and posts one asynchronous dashboard request. On a SUCCESS reply the request's
 * callback copies the first data row into the seven count fields, and showCounts then makes the
 * views visible and writes their text. onClick later reads those same fields, or the alert text
 * already written, to decide whether a tap has anything to open. onViewCreated attaches the click
 * listeners and applyClickPermissions then removes some of them, so that order must hold.
 */
package dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.DashboardResponse;

import base.BaseFragment;

import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.tcsgps.vts.R;

import config.AppConfig;
import config.AppUtils;
import config.GpsUtils;

import databinding.LayDashboardSigvtsngtBinding;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public final class DashboardFragment3
extends BaseFragment<LayDashboardSigvtsngtBinding>
implements View.OnClickListener,
SwipeRefreshLayout.OnRefreshListener {
    /**
     * Stays true until the first response of any kind arrives. It picks the "Open" request in onResume
     * over the all-null one.
     */
    private boolean initialLoad = true;
    /**
     * Counts are kept as the server's strings. Starting at "0" makes each per-status tile refuse
     * taps through hasData until a load has stored real values.
     */
    private String idleCount = "0";
    private String inactiveCount = "0";
    private String noDataCount = "0";
    private String runningCount = "0";
    private String stopCount = "0";
    private String totalCount = "0";
    private String alertsCount = "0";

    /**
     * Hands the base fragment the singleton that inflates this screen's binding.
     */
    public DashboardFragment3() {
        super(LayDashboardSigvtsngtBindingInflater.INSTANCE);
    }

    /**
     * Only the exact string "0" counts as empty, so "00" or "" return true. On "0" a snackbar
     * anchored to the given view reports that no data is available, and the caller is expected to
     * stop.
     */
    private final boolean hasData(View anchor, String count) {
        if (!Intrinsics.areEqual(count, "0")) {
            return true;
        }
        AppUtils.Companion.showSnackbar(anchor, getString(R.string.nodata_available));
        return false;
    }

    /**
     * The three filter strings and the unit name go into the request unchanged, and null is
     * allowed. The user id comes from the session, and the other two fixed arguments are null and
     * false. Hiding the labels and panel first keeps stale counts out of sight while the progress
     * indicator runs.
     */
    private final void loadDashboard(String status, String lastConnectedStatus, String packetType, int fleetAlertReport, String specificUnitName) {
        getBinding().txtTotal.setVisibility(View.INVISIBLE);
        getBinding().txtRunning.setVisibility(View.INVISIBLE);
        getBinding().txtIdle.setVisibility(View.INVISIBLE);
        getBinding().txtInactive.setVisibility(View.INVISIBLE);
        getBinding().txtNodata.setVisibility(View.INVISIBLE);
        getBinding().txtStop.setVisibility(View.INVISIBLE);
        getBinding().txtDasAlert.setVisibility(View.INVISIBLE);
        getBinding().countsPanel.setVisibility(View.INVISIBLE);
        this.showProgress(true);
        try {
            // The call runs asynchronously; an exception thrown while building or enqueuing it is
            // only printed.
            this.getApi().getDashboardData("getDashboardData", this.getSession().getUserId(), null, false, status, lastConnectedStatus, packetType, fleetAlertReport, specificUnitName).enqueue(new Callback<DashboardResponse>(){

                @Override
                public void onFailure(Call<DashboardResponse> call, Throwable t) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(t, "t");
                    Log.e("getDashboardData", Intrinsics.stringPlus(t.getMessage(), ""));
                    DashboardFragment3.this.showMessage(DashboardFragment3.this.getString(R.string.oops_something_wrong_server));
                    DashboardFragment3.this.showProgress(false);
                }

                @Override
                public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                    Intrinsics.checkNotNullParameter(call, "call");
                    Intrinsics.checkNotNullParameter(response, "response");
                    // Any reply, successful or not, clears the stored dashboard filter in the
                    // session.
                    DashboardFragment3.this.getSession().setDashboardFilter("");
                    // This is set before the result is checked, so even a failed first load makes
                    // later onResume calls send null filters.
                    DashboardFragment3.this.initialLoad = false;
                    Log.e("getDashboardData", "" + String.valueOf(response.body()));
                    try {
                        DashboardResponse body = response.body();
                        if (body != null) {
                            // Only an exact "SUCCESS" result reaches showCounts. Any other result,
                            // or a null body, falls through to the generic error and then stops
                            // the progress indicator.
                            if (Intrinsics.areEqual(body.getResult(), "SUCCESS")) {
                                DashboardFragment3.this.showProgress(false);
                                ArrayList<JsonObject> list = body.getData();
                                if (list != null) {
                                    DashboardFragment3 fragment = DashboardFragment3.this;
                                    // Only the first row is read. A null or empty list skips this
                                    // block, so showCounts shows whatever the fields already hold,
                                    // which is "0" on the first load.
                                    if (list.size() > 0) {
                                        JsonObject item = list.get(0);
                                        Intrinsics.checkNotNullExpressionValue(item, "it[0]");
                                        // Gson returns null for an absent key, so a row missing
                                        // any of these seven keys throws here and lands in the
                                        // catch below. Fields assigned before that key keep their
                                        // new values.
                                        String running = item.get("RUNNING").getAsString();
                                        Intrinsics.checkNotNullExpressionValue(running, "`object`[\"RUNNING\"].asString");
                                        fragment.runningCount = running;
                                        String stop = item.get("STOP").getAsString();
                                        Intrinsics.checkNotNullExpressionValue(stop, "`object`[\"STOP\"].asString");
                                        fragment.stopCount = stop;
                                        String inactive = item.get("INACTIVE").getAsString();
                                        Intrinsics.checkNotNullExpressionValue(inactive, "`object`[\"INACTIVE\"].asString");
                                        fragment.inactiveCount = inactive;
                                        String idle = item.get("IDLE").getAsString();
                                        Intrinsics.checkNotNullExpressionValue(idle, "`object`[\"IDLE\"].asString");
                                        fragment.idleCount = idle;
                                        String noData = item.get("NODATA").getAsString();
                                        Intrinsics.checkNotNullExpressionValue(noData, "`object`[\"NODATA\"].asString");
                                        fragment.noDataCount = noData;
                                        String total = item.get("TOTAL").getAsString();
                                        Intrinsics.checkNotNullExpressionValue(total, "`object`[\"TOTAL\"].asString");
                                        fragment.totalCount = total;
                                        String alerts = item.get("ALERTS").getAsString();
                                        Intrinsics.checkNotNullExpressionValue(alerts, "`object`[\"ALERTS\"].asString");
                                        fragment.alertsCount = alerts;
                                    }
                                }
                                // showCounts parses the total as an integer, so a non-numeric
                                // TOTAL also throws into the catch below.
                                DashboardFragment3.this.showCounts();
                                return;
                            }
                            DashboardFragment3.this.showMessage(DashboardFragment3.this.getString(R.string.oops_something_wrong_server));
                        } else {
                            DashboardFragment3.this.showMessage(DashboardFragment3.this.getString(R.string.oops_something_wrong_server));
                        }
                        DashboardFragment3.this.showProgress(false);
                    }
                    catch (Exception exception) {
                        // Any exception in parsing or display ends here with a short message. The
                        // count views stay hidden if showCounts never reached its visibility
                        // calls.
                        Log.e("dashboard", "msg", exception);
                        DashboardFragment3.this.showMessage("error");
                        DashboardFragment3.this.showProgress(false);
                    }
                }
            });
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Reveals the views hidden by loadDashboard and writes each label as the count, a space and
     * the localised word; for example, runningCount "7" gives "7 " followed by the running string.
     * The alert count is written bare because onClick reads it back and compares it with "0".
     */
    private final void showCounts() {
        this.getBinding().txtTotal.setVisibility(View.VISIBLE);
        this.getBinding().txtRunning.setVisibility(View.VISIBLE);
        this.getBinding().txtIdle.setVisibility(View.VISIBLE);
        this.getBinding().txtInactive.setVisibility(View.VISIBLE);
        this.getBinding().txtNodata.setVisibility(View.VISIBLE);
        this.getBinding().txtStop.setVisibility(View.VISIBLE);
        this.getBinding().txtDasAlert.setVisibility(View.VISIBLE);
        this.getBinding().countsPanel.setVisibility(View.VISIBLE);
        // Stores the total in the session as an int before any text is set. A value that is not a
        // plain integer throws NumberFormatException to the caller.
        this.getSession().setTotalVehicles(Integer.parseInt(this.totalCount));
        this.getBinding().txtTotal.setText(this.totalCount + ' ' + this.getString(R.string.total));
        this.getBinding().txtRunning.setText(this.runningCount + ' ' + this.getString(R.string.running));
        this.getBinding().txtIdle.setText(this.idleCount + ' ' + this.getString(R.string.idle));
        this.getBinding().txtInactive.setText(this.inactiveCount + ' ' + this.getString(R.string.inactive));
        this.getBinding().txtNodata.setText(this.noDataCount + ' ' + this.getString(R.string.no_data));
        this.getBinding().txtStop.setText(this.stopCount + ' ' + this.getString(R.string.stop));
        this.getBinding().txtDasAlert.setText(this.alertsCount);
    }

    /**
     * Must run after onViewCreated has attached the listeners, because it only removes them;
     * listeners set after this call would undo it.
     */
    public final void applyClickPermissions() {
        // Without the matching access right the count tiles and the alert badge are not clickable.
        if (!AppConfig.INSTANCE.getAccessRights().contains("1243")) {
            this.getBinding().rlTotal.setOnClickListener(null);
            this.getBinding().rlRunning.setOnClickListener(null);
            this.getBinding().rlIdle.setOnClickListener(null);
            this.getBinding().rlInactive.setOnClickListener(null);
            this.getBinding().rlNodata.setOnClickListener(null);
            this.getBinding().rlStop.setOnClickListener(null);
        }
        // The alert badge is controlled by its own access right, separately from the tiles.
        if (!AppConfig.INSTANCE.getAccessRights().contains("1212")) {
            this.getBinding().imgAlert.setOnClickListener(null);
        }
    }

    /**
     * Every branch that opens the status screen passes a bundle flagged as coming from the
     * dashboard, plus a status string. The alert path starts an activity instead and does not use
     * the bundle.
     */
    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Bundle bundle = new Bundle();
        AppConfig config = AppConfig.INSTANCE;
        bundle.putBoolean(config.getFromDashboardKey(), true);
        int id = v.getId();
        if (id != R.id.imgAlert) {
            String status;
            // Total opens the list without the zero check that the other tiles apply.
            if (id == R.id.rl_Total) {
                status = "TOTAL";
                bundle.putString("status", status);
                MainActivity.Companion.getInstance().openScreen(config.getStatusScreen(), bundle, true);
                return;
            }
            // The alert count text falls through, together with the badge, to the alert branch at
            // the end.
            if (id != R.id.txtDasAlert) {
                // Each status tile opens its list only when hasData accepts its stored count.
                // Otherwise the snackbar has already been shown and the method returns, and
                // unknown ids do nothing.
                switch (id) {
                    case R.id.rl_idle: {
                        TextView txtIdle = this.getBinding().txtIdle;
                        Intrinsics.checkNotNullExpressionValue(txtIdle, "binding.txtIdle");
                        if (this.hasData(txtIdle, this.idleCount)) {
                            status = "IDLE";
                            break;
                        }
                        return;
                    }
                    case R.id.rl_inactive: {
                        TextView txtInactive = this.getBinding().txtInactive;
                        Intrinsics.checkNotNullExpressionValue(txtInactive, "binding.txtInactive");
                        if (this.hasData(txtInactive, this.inactiveCount)) {
                            status = "INACTIVE";
                            break;
                        }
                        return;
                    }
                    case R.id.rl_nodata: {
                        TextView txtNodata = this.getBinding().txtNodata;
                        Intrinsics.checkNotNullExpressionValue(txtNodata, "binding.txtNodata");
                        if (this.hasData(txtNodata, this.noDataCount)) {
                            status = "NODATA";
                            break;
                        }
                        return;
                    }
                    case R.id.rl_running: {
                        TextView txtRunning = this.getBinding().txtRunning;
                        Intrinsics.checkNotNullExpressionValue(txtRunning, "binding.txtRunning");
                        if (this.hasData(txtRunning, this.runningCount)) {
                            status = "RUNNING";
                            break;
                        }
                        return;
                    }
                    case R.id.rl_stop: {
                        TextView txtStop = this.getBinding().txtStop;
                        Intrinsics.checkNotNullExpressionValue(txtStop, "binding.txtStop");
                        if (this.hasData(txtStop, this.stopCount)) {
                            status = "STOP";
                            break;
                        }
                        return;
                    }
                    default:
                        return;
                }
                bundle.putString("status", status);
                MainActivity.Companion.getInstance().openScreen(config.getStatusScreen(), bundle, true);
                return;
            }
        }
        // Alert badge or alert count: open the alert report when there are alerts.
        RelativeLayout alertView = this.getBinding().imgAlert;
        Intrinsics.checkNotNullExpressionValue(alertView, "binding.imgAlert");
        // Checks the displayed alert text, trimmed, rather than the alertsCount field; both hold
        // the same value once showCounts has run.
        String alertText = this.getBinding().txtDasAlert.getText().toString().trim();
        if (this.hasData(alertView, alertText)) {
            // The alert report opens only with GPS on; otherwise the GPS dialog is shown and the
            // tap does nothing more.
            if (GpsUtils.isGpsEnabled(this.requireContext())) {
                this.startActivity(new Intent(this.requireContext(), AlertReport.class));
            } else {
                GpsUtils gpsUtils = GpsUtils.INSTANCE;
                FragmentActivity activity = this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                gpsUtils.showGpsDialog(activity);
            }
        }
    }

    /**
     * Runs on every return to the screen, so the dashboard is fetched again each time. The first
     * time it sends "Open" with the session's last-connected status and unit name; once any reply
     * has arrived it sends all-null filters.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (this.isNetworkAvailable()) {
                if (this.initialLoad) {
                    this.loadDashboard("Open", this.getSession().getLastConnectedStatus(), "Overview", 0, this.getSession().getSpecificUnitName());
                    return;
                }
                this.loadDashboard(null, null, null, 0, null);
                return;
            }
            // Without network no request is made and the current views are left as they are.
            this.showNoInternet();
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    /**
     * Pull-to-refresh sends "Reset" with the same session values as the first load, and it leaves
     * initialLoad unchanged.
     */
    @Override
    public void onRefresh() {
        try {
            if (this.isNetworkAvailable()) {
                this.loadDashboard("Reset", this.getSession().getLastConnectedStatus(), "Overview", 0, this.getSession().getSpecificUnitName());
            } else {
                this.showNoInternet();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // The swipe spinner is stopped at once, whether or not a request was sent; loadDashboard's
        // own progress indicator covers the wait.
        this.getBinding().swipeRefresh.setRefreshing(false);
    }

    /**
     * Click listeners, refresh colours and the refresh listener are set only when GPS is on when
     * the view is created. With GPS off, no tile responds and pull-to-refresh has no listener
     * until the view is created again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.setToolbarTitle(this.getString(R.string.DASHBOARD));
        if (GpsUtils.isGpsEnabled(this.requireContext())) {
            this.getBinding().rlTotal.setOnClickListener(this);
            this.getBinding().rlRunning.setOnClickListener(this);
            this.getBinding().rlIdle.setOnClickListener(this);
            this.getBinding().rlInactive.setOnClickListener(this);
            this.getBinding().rlNodata.setOnClickListener(this);
            this.getBinding().rlStop.setOnClickListener(this);
            this.getBinding().imgAlert.setOnClickListener(this);
            this.getBinding().swipeRefresh.setColorSchemeColors(ResourcesCompat.getColor(this.getResources(), R.color.mapBlue, null), ResourcesCompat.getColor(this.getResources(), R.color.mapGreen, null), ResourcesCompat.getColor(this.getResources(), R.color.mapYellow, null));
            this.getBinding().swipeRefresh.setOnRefreshListener(this);
            // Runs last so that it can remove listeners that were just attached.
            this.applyClickPermissions();
        }
    }

}
