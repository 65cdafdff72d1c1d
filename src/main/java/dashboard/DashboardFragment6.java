/*
 * Shows a fleet status dashboard whose seven counts come from one API call made on each resume and
 * on pull-to-refresh. While the call runs, the tiles are hidden and a loading image spins. A reply
 * stores the counts from the first data element and shows them again. Tapping a tile with a
 * non-zero count opens a status-filtered screen through MainActivity, and the alert icon opens the
 * alert report. The openPending flag makes resumes send "Open" parameters until any response
 * arrives and nulls afterwards; onViewCreated sets the click listeners, then
 * applyClickRestrictions removes those the user lacks permission for.
 */
package dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.DashboardResponse;
import base.BaseFragment;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.main.MainActivity;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.tcsgps.vts.R;
import config.AppConfig;
import config.AppUtils;
import config.GpsUtils;
import databinding.DashboardBinding;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public final class DashboardFragment6 extends BaseFragment<DashboardBinding> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Counts are kept as the strings the server sent. The "0" defaults make hasData treat every
     * tile as empty before the first load, and alertCount must parse as an int in showCounts.
     */
    private String totalCount = "0", runningCount = "0", noDataCount = "0", stopCount = "0",
            alertCount = "0", idleCount = "0", inactiveCount = "0";
    /**
     * Cleared only in onResponse, so a first load that fails in onFailure is retried with the
     * "Open" parameters on the next resume.
     */
    private boolean openPending = true;

    public DashboardFragment6() {
        super(DashboardBindingInflater.INSTANCE);
    }

    /**
     * openReset is "Open" from the first resume, "Reset" from pull-to-refresh, or null with the
     * other strings on later resumes.
     */
    private void loadDashboard(String openReset, String companyId, String orgShow,
                               int selectedOrgId, String assetLang) {
        // The spinning image is the loading indicator; both callbacks clear its animation.
        Animation animation = AnimationUtils.loadAnimation(requireContext(),
                R.anim.dashboard_loading);
        getBinding().imgCircle.setAnimation(animation);
        animation.setInterpolator(requireContext(), android.R.anim.linear_interpolator);
        animation.start();
        // Every tile is hidden until a reply arrives. On failure they stay hidden and only the
        // error is shown; showCounts makes them visible again.
        getBinding().layTotal.setVisibility(View.INVISIBLE);
        getBinding().layRunning.setVisibility(View.INVISIBLE);
        getBinding().layIdle.setVisibility(View.INVISIBLE);
        getBinding().layInactive.setVisibility(View.INVISIBLE);
        getBinding().layNoData.setVisibility(View.INVISIBLE);
        getBinding().layStop.setVisibility(View.INVISIBLE);
        getBinding().imgAlert.setVisibility(View.INVISIBLE);
        getBinding().countsPanel.setVisibility(View.INVISIBLE);
        try {
            getApiService().getDashboard("getDashboardData",
                    getSession().getToken(), null, false,
                    openReset, companyId, orgShow, selectedOrgId, assetLang)
                    .enqueue(new Callback<DashboardResponse>() {
                        @Override
                        public void onResponse(Call<DashboardResponse> call,
                                               Response<DashboardResponse> response) {
                            Log.e("getDashboardData", response.body() + "");
                            try {
                                // Cleared before the body is checked, so an error status or a null
                                // body also switches later resumes to the null parameters.
                                openPending = false;
                                getSession().setMessage("");
                                getBinding().imgCircle.clearAnimation();
                                // Retrofit gives a null body for non-2xx replies, so those reach
                                // the server-error message below.
                                if (response.body() != null) {
                                    if ("SUCCESS".equals(response.body().getStatus())) {
                                        ArrayList<JsonObject> counts = response.body().getData();
                                        if (counts != null) {
                                            // With an empty or null list, showCounts still runs
                                            // and shows the previous values, or "0" everywhere on
                                            // a first load.
                                            if (counts.size() > 0) {
                                                JsonObject object = counts.get(0);
                                                // Gson's get returns null for a missing key, so
                                                // getAsString then throws. The catch below shows
                                                // "error", and counts read before that key keep
                                                // their new values.
                                                runningCount = object.get("RUNNING").getAsString();
                                                stopCount = object.get("STOP").getAsString();
                                                inactiveCount = object.get("INACTIVE").getAsString();
                                                idleCount = object.get("IDLE").getAsString();
                                                noDataCount = object.get("NODATA").getAsString();
                                                totalCount = object.get("TOTAL").getAsString();
                                                alertCount = object.get("ALERTS").getAsString();
                                            }
                                        }
                                        showCounts();
                                    } else {
                                        showError(getString(R.string.oops_something_wrong_server));
                                    }
                                } else {
                                    showError(getString(R.string.oops_something_wrong_server));
                                }
                            } catch (Exception e) {
                                // This also catches the parseInt failure thrown from showCounts.
                                Log.e("dashboard", "msg", e);
                                showError("error");
                            }
                        }

                        @Override
                        public void onFailure(Call<DashboardResponse> call, Throwable t) {
                            getBinding().imgCircle.clearAnimation();
                            Log.e("getDashboardData", t.getMessage() + "");
                            // A reply after the screen was left is dropped.
                            if (!isAdded()) return;
                            showError(getString(R.string.oops_something_wrong_server));
                        }
                    });
        } catch (Exception e) {
            // Only errors while building or enqueuing the call land here; the callbacks run later
            // and handle their own.
            e.printStackTrace();
        }
    }

    /**
     * Only the exact string "0" counts as empty, so " 0" or "00" pass as data. When a count is
     * empty, the no-data message is shown anchored on imgCircle before returning false.
     */
    private boolean hasData(String count) {
        boolean hasData = true;
        if (count.equals("0")) {
            hasData = false;
            AppUtils.Companion.showMessage(getBinding().imgCircle, getString(R.string.nodata_available));
        }
        return hasData;
    }

    private void showCounts() {
        getBinding().layTotal.setVisibility(View.VISIBLE);
        getBinding().layRunning.setVisibility(View.VISIBLE);
        getBinding().layIdle.setVisibility(View.VISIBLE);
        getBinding().layInactive.setVisibility(View.VISIBLE);
        getBinding().layNoData.setVisibility(View.VISIBLE);
        getBinding().layStop.setVisibility(View.VISIBLE);
        getBinding().imgAlert.setVisibility(View.VISIBLE);
        getBinding().countsPanel.setVisibility(View.VISIBLE);
        getBinding().txtDasAlert.setText(alertCount);
        // parseInt throws on a non-integer alert count; inside onResponse that lands in its catch and
        // shows an error.
        getSession().setAlertCount(Integer.parseInt(alertCount));
        getBinding().txtTotal.setText(totalCount);
        getBinding().txtRunning.setText(runningCount);
        getBinding().txtIdle.setText(idleCount);
        getBinding().txtInactive.setText(inactiveCount);
        getBinding().txtNoData.setText(noDataCount);
        getBinding().txtStop.setText(stopCount);
    }

    /**
     * Must run after onViewCreated attaches the listeners, because it only detaches them; it never
     * reattaches one.
     */
    public final void applyClickRestrictions() {
        // Status tiles stay clickable only with permission "1243", the alert icon only with "1212"
        if (!AppConfig.INSTANCE.getPermissions().contains("1243")) {
            getBinding().layTotal.setOnClickListener(null);
            getBinding().layRunning.setOnClickListener(null);
            getBinding().layIdle.setOnClickListener(null);
            getBinding().layInactive.setOnClickListener(null);
            getBinding().layNoData.setOnClickListener(null);
            getBinding().layStop.setOnClickListener(null);
        }
        if (!AppConfig.INSTANCE.getPermissions().contains("1212")) {
            getBinding().imgAlert.setOnClickListener(null);
        }
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        String count;
        // Each status tile checks its stored count and returns silently after hasData's message
        // when it is "0". TOTAL skips the check, so it always opens the screen.
        switch (view.getId()) {
            case R.id.layIdle:
                count = idleCount;
                if (hasData(count)) {
                    bundle.putString("status", "IDLE");
                } else {
                    return;
                }
                break;
            case R.id.layInactive:
                count = inactiveCount;
                if (hasData(count)) {
                    bundle.putString("status", "INACTIVE");
                } else {
                    return;
                }
                break;
            case R.id.imgAlert:
            case R.id.txtDasAlert:
                // Reads the displayed text rather than alertCount; showCounts sets that text from
                // alertCount, so after a load both hold the same value.
                count = getBinding().txtDasAlert.getText().toString().trim();
                if (hasData(count)) {
                    // With GPS off the user is only prompted to enable it, and the report is not
                    // opened on this tap.
                    if (GpsUtils.isGpsEnabled(requireContext()))
                        startActivity(new Intent(requireActivity(), AlertReport.class));
                    else GpsUtils.INSTANCE.enableGps(requireActivity());
                } else {
                    return;
                }
                // Returns so the alert path never reaches the status bundle and openScreen call
                // below.
                return;
            case R.id.layNoData:
                count = noDataCount;
                if (hasData(count)) {
                    bundle.putString("status", "NODATA");
                } else {
                    return;
                }
                break;
            case R.id.layRunning:
                count = runningCount;
                if (hasData(count)) {
                    bundle.putString("status", "RUNNING");
                } else {
                    return;
                }
                break;
            case R.id.layStop:
                count = stopCount;
                if (hasData(count)) {
                    bundle.putString("status", "STOP");
                } else {
                    return;
                }
                break;
            case R.id.layTotal:
                bundle.putString("status", "TOTAL");
                break;
            default:
                return;
        }
        // The status key flag plus the "status" string set above tell the dashboard screen which
        // filter to open with. For example, tapping layStop with stopCount "4" sends status
        // "STOP".
        bundle.putBoolean(AppConfig.INSTANCE.getStatusKey(), true);
        MainActivity.Companion.getInstance().openScreen(AppConfig.INSTANCE.getDashboardScreen(), bundle, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (isOnline()) {
                // First resume: ("Open", company id, "Overview", 0, language). After any response:
                // (null, null, null, 0, null).
                if (openPending) {
                    loadDashboard("Open", getSession().getCompanyId(), "Overview", 0, getSession().getLanguage());
                } else {
                    loadDashboard(null, null, null, 0, null);
                }
            } else {
                // Offline, the no-internet message is shown and the current tiles and counts are
                // left as they are.
                showNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh() {
        try {
            if (isOnline()) {
                // Refresh always sends "Reset" with the company and language whatever openPending
                // holds; its response still clears openPending.
                loadDashboard("Reset", getSession().getCompanyId(), "Overview",0, getSession().getLanguage());
            } else {
                showNoInternet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The refresh spinner stops right after the call is enqueued, not when it finishes; the
        // imgCircle animation shows the load instead.
        getBinding().swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setToolbarTitle(getString(R.string.DASHBOARD));
        // txtDasAlert has a case in onClick but gets no listener here, so its taps only reach
        // onClick if a listener is set elsewhere.
        getBinding().layTotal.setOnClickListener(this);
        getBinding().layRunning.setOnClickListener(this);
        getBinding().layIdle.setOnClickListener(this);
        getBinding().layInactive.setOnClickListener(this);
        getBinding().layNoData.setOnClickListener(this);
        getBinding().layStop.setOnClickListener(this);
        getBinding().imgAlert.setOnClickListener(this);
        getBinding().swipeRefresh.setColorSchemeColors(ResourcesCompat.getColor(getResources(),
                    R.color.mapBlue, null), ResourcesCompat.getColor(getResources(), R.color.mapGreen,
                    null), ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
        getBinding().swipeRefresh.setOnRefreshListener(this);
        // Runs last so it can remove the listeners just attached, leaving only the tiles the
        // user's permissions allow.
        applyClickRestrictions();
    }
}
