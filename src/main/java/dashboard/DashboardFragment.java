/*
 * Shows a count for each status (total, running, stop, idle, inactive, no data) plus an alert
 * count, all fetched from the dashboard API, and routes taps on each tile to a filtered detail
 * screen or to the alert report. onViewCreated attaches the click listeners, lets
 * applyPermissionRestrictions remove some of them, and then paints the tile backgrounds. onResume
 * and swipe-to-refresh both call loadDashboard, which stores the counts in fields and copies them
 * into the text views. onClick reads those text views back to decide whether a tile has anything
 * to open.
 */
package dashboard;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;
import com.taltator.flitrack.vts.reports.AlertReport;
import com.taltator.tcsgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

import app.binding.AditiDashboardBinding;

import api.DashboardResponse;
import config.AppConfig;
import base.BaseFragment;

@SuppressWarnings("ALL")
public final class DashboardFragment extends BaseFragment<AditiDashboardBinding> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Counts are kept as the strings the server sent and start at "0". They persist across
     * responses, so a success with an empty data list redisplays the previous values.
     */
    private String running = "0", stop = "0", inactive = "0", idle = "0", noData = "0", total = "0", alerts = "0";
    /**
     * Chooses the "Open" request on resume until the first HTTP response of any kind arrives.
     */
    private boolean initialLoad = true;

    /**
     * Sends one dashboard request asynchronously and applies the reply on the main thread through
     * the callback. The caller chooses the request mode: onResume sends "Open", onRefresh sends
     * "Reset", and later resumes send all nulls.
     */
    private void loadDashboard(String requestType, String imei, String card, int loadType, String pass) {
        // Shown before the call is enqueued and hidden in onResponse and onFailure.
        getBinding().progressBar.setVisibility(View.VISIBLE);
        String method = "getDashboardData";
        try {
            String details = getSession().getDetails();
            getApiService().getDashboardData(method, details, null, false, requestType, imei, card, loadType, pass).enqueue(new Callback<DashboardResponse>() {
                @Override
                public void onFailure(Call<DashboardResponse> call, Throwable t) {
                    String exception = t.getMessage() + "";
                    // Logged before the isAdded check, so failures are recorded even after the
                    // fragment is detached.
                    Log.e(method, "" + exception);
                    // A reply after the screen was left is dropped.
                    if (!isAdded()) return;
                    getBinding().progressBar.setVisibility(View.INVISIBLE);
                    showMessage(getString(R.string.oops_something_wrong_server));

                }

                @Override
                public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                    if (!isAdded()) return;
                    // Cleared on any HTTP response, even with a null body or a non-SUCCESS status.
                    // A failed call leaves it true, so the next onResume sends "Open" again.
                    initialLoad = false;
                    getSession().setFilterText("");
                    getBinding().progressBar.setVisibility(View.INVISIBLE);
                    // A null body logs as the text "null" rather than throwing.
                    String strResponse = String.valueOf(response.body());
                    Log.e(method, "" + strResponse);
                    try {
                        DashboardResponse dashboardResponse = response.body();
                        if (dashboardResponse != null) {
                            String status = dashboardResponse.getStatus();
                            if ("SUCCESS".equals(status)) {
                                ArrayList<JsonObject> dashList = dashboardResponse.getData();
                                if (dashList != null) {
                                    // Only the first element of the data list is read. With an
                                    // empty list the loop body never runs and the fields keep
                                    // their earlier values. For example, after an earlier reply
                                    // with RUNNING "4" and now an empty list, tvRunning still
                                    // shows "4".
                                    for (JsonObject o : dashList.size() > 0 ? new ArrayList<>(dashList.subList(0, 1)) : new ArrayList<JsonObject>(dashList)) {
                                        // A missing key makes get return null and throws on
                                        // getAsString. The catch below swallows it, so the fields
                                        // already assigned keep their new values and the text
                                        // views are not updated.
                                        running = o.get("RUNNING").getAsString();
                                        stop = o.get("STOP").getAsString();
                                        inactive = o.get("INACTIVE").getAsString();
                                        idle = o.get("IDLE").getAsString();
                                        noData = o.get("NODATA").getAsString();
                                        total = o.get("TOTAL").getAsString();
                                        alerts = o.get("ALERTS").getAsString();
                                    }
                                }

                                // Runs for every SUCCESS response, including one with a null data
                                // list, in which case the stored values are shown again.
                                getBinding().tvTotal.setText(total);
                                getBinding().tvRunning.setText(running);
                                getBinding().tvStop.setText(stop);
                                getBinding().tvIdle.setText(idle);
                                getBinding().tvInactive.setText(inactive);
                                getBinding().tvNoData.setText(noData);
                                getBinding().tvAlert.setText(alerts);
                            } else {
                                showMessage(getString(R.string.oops_something_wrong_server));

                            }
                        } else {
                            showMessage(getString(R.string.oops_something_wrong_server));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Fills the view with a solid oval in the given color, giving each count its status color.
     */
    private void applyStatusBackground(View view, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        view.setBackground(drawable);
    }

    /**
     * Gives the alert tile a rounded rectangle, with the radius given in pixels, filled with the
     * alert color.
     */
    private void applyAlertBackground(View view) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(8f);
        drawable.setColor(ContextCompat.getColor(requireActivity(), R.color.cAlert));
        view.setBackground(drawable);
    }


    /**
     * Must run after onViewCreated has attached the listeners, because it only removes them;
     * calling it earlier would have no effect. One permission code gates all six status tiles
     * together, and a separate one gates the alert tile. Without the permission, taps do nothing
     * and show no message.
     */
    public final void applyPermissionRestrictions() {
        if (!AppConfig.INSTANCE.getPermissions().contains("1243")) {
            getBinding().vgTotal.setOnClickListener(null);
            getBinding().vgRunning.setOnClickListener(null);
            getBinding().vgStop.setOnClickListener(null);
            getBinding().vgInactive.setOnClickListener(null);
            getBinding().vgIdle.setOnClickListener(null);
            getBinding().vgNoData.setOnClickListener(null);
        }

        // Disable Alert click if permission "1212" not granted
        if (!AppConfig.INSTANCE.getPermissions().contains("1212")) {
            getBinding().vgAlert.setOnClickListener(null);
        }
    }

    /**
     * Supplies the shared binding inflater instance to BaseFragment.
     */
    public DashboardFragment() {
        super(AditiDashboardBindingInflater.INSTANCE);
    }

    @Override
    public void onClick(View v) {
        String status = "";
        // Created on every click, even for tiles that end up only showing a message.
        DashboardDetailFragment dashboardDetailFragment = new DashboardDetailFragment();
        getSession().setFilterText("");
        int n;
        Fragment fragment = null;
        String msg = null;
        // Paths that open a screen return early. Paths that break always set msg first, so the
        // Snackbar below gets a non-null message. Unknown ids return without any message.
        switch (v.getId()) {
            // Total opens the detail screen unconditionally, with no check on its count.
            case R.id.vgTotal:
                fragment = dashboardDetailFragment;
                getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("11").commit();
                Bundle bundle1 = new Bundle();
                bundle1.putString("status", "TOTAL");

                // The flag tells the detail screen that it was opened from this dashboard, and
                // "status" tells it which filter to apply.
                bundle1.putBoolean(AppConfig.INSTANCE.getFromDashboardKey(), true);
                fragment.setArguments(bundle1);

                return;

            case R.id.vgRunning:
                // A count of "" or exactly "0" means nothing to list. Other text, even "00" or "
                // 0", opens the detail screen.
                if (getBinding().tvRunning.getText().toString().equals("") || getBinding().tvRunning.getText().toString().equals("0")) {
                    msg = getString(R.string.nodata_available);
                } else {
                    fragment = dashboardDetailFragment;
                    getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("11").commit();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean(AppConfig.INSTANCE.getFromDashboardKey(), true);
                    status = "RUNNING";
                    bundle2.putString("status", status);
                    fragment.setArguments(bundle2);
                    return;
                }
                break;

            case R.id.vgStop:
                if (getBinding().tvStop.getText().toString().equals("") || getBinding().tvStop.getText().toString().equals("0")) {
                    msg = getString(R.string.nodata_available);
                } else {
                    fragment = dashboardDetailFragment;
                    getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("14").commit();
                    Bundle bundle3 = new Bundle();
                    bundle3.putBoolean(AppConfig.INSTANCE.getFromDashboardKey(), true);
                    status = "STOP";
                    bundle3.putString("status", status);
                    fragment.setArguments(bundle3);
                    return;
                }
                break;

            case R.id.vgIdle:
                if (getBinding().tvIdle.getText().toString().equals("") || getBinding().tvIdle.getText().toString().equals("0")) {
                    msg = getString(R.string.nodata_available);
                } else {
                    fragment = dashboardDetailFragment;
                    getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("11").commit();
                    Bundle bundle4 = new Bundle();
                    bundle4.putBoolean(AppConfig.INSTANCE.getFromDashboardKey(), true);
                    status = "IDLE";
                    bundle4.putString("status", status);
                    fragment.setArguments(bundle4);
                    return;
                }

                break;

            case R.id.vgInactive:
                if (getBinding().tvInactive.getText().toString().equals("") || getBinding().tvInactive.getText().toString().equals("0")) {
                    msg = getString(R.string.nodata_available);
                } else {
                    fragment = dashboardDetailFragment;
                    getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack("12").commit();
                    Bundle bundle5 = new Bundle();
                    bundle5.putBoolean(AppConfig.INSTANCE.getFromDashboardKey(), true);
                    status = "INACTIVE";
                    bundle5.putString("status", status);
                    fragment.setArguments(bundle5);
                    return;
                }
                break;

            // The no-data tile never navigates; it always shows the same message.
            case R.id.vgNoData:
                msg = getString(R.string.no_data);
                break;

            case R.id.vgAlert:
                // The alert count is trimmed before comparing, so "  0 " is treated as zero.
                CharSequence alertText = getBinding().tvAlert.getText().toString();
                n = alertText.length() - 1;

                int i = 0;
                boolean startFound = false;

                // Trim surrounding whitespace from the alert count
                while (i <= n) {
                    boolean isWhitespace = alertText.charAt(startFound == false ? i : n) <= ' ';
                    if (startFound == false) {
                        if (!isWhitespace) {
                            startFound = true;
                        } else {
                            ++i;
                        }
                    } else {
                        if (!isWhitespace) {
                            break;
                        }

                        --n;
                    }
                }

                // Only an exact "0" after trimming blocks the report. An empty count or any other
                // value goes on to the connectivity check.
                if ("0".equals(alertText.subSequence(i, n + 1).toString())) {
                    msg = getString(R.string.nodata_available);
                } else if (isInternetAvailable()) {
                    // Clears the filter text before leaving, as the other tiles do at the top of
                    // onClick.
                    getSession().setFilterText("");
                    startActivity(new Intent(getActivity(), AlertReport.class));
                    return;
                } else {
                    showNoInternet();
                    return;
                }
                break;

            default:
                return;
        }

        // Anchored to the tapped view so the Snackbar can find a parent layout from it.
        Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        if (isInternetAvailable()) {
            loadDashboard("Reset", getSession().getImei(), "Overview", 0, getSession().getPassword());
        } else {
            showNoInternet();
        }
        getBinding().swipeRefresh.setRefreshing(false);
    }

    /**
     * Runs on first display and again each time the fragment returns, for example when coming back
     * from a detail screen, so the counts reload on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isInternetAvailable()) {
            if (initialLoad) {
                loadDashboard("Open", getSession().getImei(), "Overview", 0, getSession().getPassword());
            } else {
                // Once any response has arrived, later resumes send no request mode, IMEI, card or
                // password, relying only on the session details read inside loadDashboard.
                loadDashboard(null, null, null, 0, null);
            }
        } else {
            showNoInternet();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setHasOptionsMenu(false);
        setToolbarTitle(getString(R.string.DASHBOARD));

        // The three colors cycle on the pull-to-refresh spinner.
        getBinding().swipeRefresh.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.mapBlue, null), ResourcesCompat.getColor(getResources(), R.color.mapGreen, null), ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
        getBinding().swipeRefresh.setOnRefreshListener(this);
        getBinding().vgTotal.setOnClickListener(this);
        getBinding().vgRunning.setOnClickListener(this);
        getBinding().vgStop.setOnClickListener(this);
        getBinding().vgInactive.setOnClickListener(this);
        getBinding().vgIdle.setOnClickListener(this);
        getBinding().vgNoData.setOnClickListener(this);
        getBinding().vgAlert.setOnClickListener(this);
        // Must follow the listener setup above, because it works by clearing listeners that are
        // already attached.
        applyPermissionRestrictions();

        applyStatusBackground(getBinding().tvRunning, ContextCompat.getColor(requireActivity(), R.color.cMoving));
        applyStatusBackground(getBinding().tvStop, ContextCompat.getColor(requireActivity(), R.color.cStop));
        applyStatusBackground(getBinding().tvIdle, ContextCompat.getColor(requireActivity(), R.color.cIdle));
        applyStatusBackground(getBinding().tvInactive, ContextCompat.getColor(requireActivity(), R.color.cInActive));
        applyStatusBackground(getBinding().tvNoData, ContextCompat.getColor(requireActivity(), R.color.cNoData));
        applyStatusBackground(getBinding().tvTotal, ContextCompat.getColor(requireActivity(), R.color.cTotal));

        applyAlertBackground(getBinding().vgAlert);
    }

}
