/*
 * Shows a fleet status dashboard: it fetches per-status vehicle counts from the dashboard API,
 * writes them into six count labels and draws them as a pie chart. Tapping a status tile opens a
 * list of the vehicles in that status. onResume and onRefresh both go through loadDashboardData
 * and differ only in what they send: "Open" on the first load, "Reset" on pull-to-refresh, and no
 * action, mode, device or type on later resumes. The six count strings are shared state, because
 * the response callback fills them and onClick reads them to decide whether a tile may open.
 * onViewCreated wires the listeners, and then disableClicks may strip them again, so that order
 * must hold.
 */
package dashboard;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.taltator.tcsgps.vts.R;

import app.binding.IndianDashboardBinding;

import api.DashboardResponse;

import base.BaseFragment;

import config.AppConfig;
import config.AppUtils;
import config.GpsUtils;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * One instance serves as the click listener for all six tiles and as the swipe-to-refresh
 * listener.
 */
public final class DashboardFragment7 extends BaseFragment<IndianDashboardBinding> implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Counts are kept as the strings the server sent. They are null until the first successful
     * response that carries data, and a response with an empty data list keeps the previous
     * values.
     */
    private String runningCount;
    private String stopCount;
    private String inactiveCount;
    private String idleCount;
    private String noDataCount;
    private String totalCount;
    /**
     * Argument bundle for the detail screen, replaced by a fresh one on every tile tap.
     */
    private Bundle extras;
    // The first load after opening sends the "Open" action; later resumes send none.
    private boolean initialLoad = true;

    public DashboardFragment7() {
        // Hands BaseFragment the inflater for the IndianDashboardBinding layout that getBinding()
        // returns throughout this class.
        super(IndianDashboardBindingInflater.INSTANCE);
    }

    /**
     * The progress bar stays visible until one of the two callbacks hides it; a failed call leaves
     * initialLoad unchanged, so the next onResume sends "Open" again.
     */
    private void loadDashboardData(String action, String mode, String deviceId, int userId, String type) {
        getBinding().progressBar.setVisibility(View.VISIBLE);

        try {
            // The call is asynchronous, so the method returns at once and the callbacks below
            // handle all results. The first argument names the server function and the session
            // user id identifies the caller; both shown callers pass the later userId parameter as
            // 0.
            getApi().getDashboardData(
                    "getDashboardData",
                    getSession().getUserId(),
                    null,
                    false,
                    action,
                    mode,
                    deviceId,
                    userId,
                    type
            ).enqueue(new Callback<DashboardResponse>() {
                @Override
                public void onFailure(Call<DashboardResponse> call, Throwable throwable) {
                    // Concatenating an empty string makes a null message still log as text.
                    Log.e("getDashboardData", throwable.getMessage() + "");
                    // A reply after the screen was left is dropped.
                    if (!isAdded()) return;
                    getBinding().progressBar.setVisibility(View.INVISIBLE);
                    showMessage(getString(R.string.oops_something_wrong_server));
                }

                @Override
                public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                    if (!isAdded()) return;
                    // Clears the session's stored action once the server answers, whatever the
                    // body holds, so the stored action is spent after one reply.
                    getSession().setAction("");
                    initialLoad = false;
                    getBinding().progressBar.setVisibility(View.INVISIBLE);
                    Log.e("getDashboardData", String.valueOf(response.body()));

                    try {
                        DashboardResponse responseBody = response.body();
                        String message;
                        // A missing body and any status other than exactly "SUCCESS" both count as
                        // failure. The stored counts and the chart are then left as they were.
                        if (responseBody == null ||
                                !"SUCCESS".equals(responseBody.getStatus())) {
                            message = getString(R.string.oops_something_wrong_server);
                            DashboardFragment7.this.showMessage(message);
                        } else {
                            ArrayList<JsonObject> dataItems = responseBody.getData();
                            if (dataItems != null && dataItems.size() > 0) {
                                // Only the first element is read. Any exception from reading the
                                // six keys falls to the outer catch, which shows "error".
                                JsonObject item = dataItems.get(0);
                                DashboardFragment7.this.runningCount = item.get("RUNNING").getAsString();
                                DashboardFragment7.this.stopCount = item.get("STOP").getAsString();
                                DashboardFragment7.this.inactiveCount = item.get("INACTIVE").getAsString();
                                DashboardFragment7.this.idleCount = item.get("IDLE").getAsString();
                                DashboardFragment7.this.noDataCount = item.get("NODATA").getAsString();
                                DashboardFragment7.this.totalCount = item.get("TOTAL").getAsString();
                            }
                            CategorySeries pieSeries = new CategorySeries("Android version distribution as on " + "October 1, 2012");
                            // colorList grows in step with pieSeries, one colour per added slice,
                            // so colour i belongs to slice i; the renderer loop below depends on
                            // this.
                            ArrayList colorList = new ArrayList();
                            double statusCount;
                            int totalVehicles;
                            // Each non-zero status adds a slice (its share of the total) with its own colour.
                            if (!"0".equals(runningCount)) {
                                // Parsing the count as a double keeps the division fractional. For
                                // example, RUNNING "12" with TOTAL "48" gives 12.0 / 48 = 0.25.
                                statusCount = Double.parseDouble(runningCount);
                                String total = totalCount;
                                totalVehicles = Integer.parseInt(total);
                                pieSeries.add("", statusCount / totalVehicles);
                                colorList.add(ContextCompat.getColor(requireContext(), R.color.piegreen));
                            }

                            // Slices are added in the fixed order running, stop, idle, inactive,
                            // no data, which sets their order around the pie.
                            if (!"0".equals(stopCount)) {
                                statusCount = Double.parseDouble(stopCount);
                                String total = totalCount;
                                totalVehicles = Integer.parseInt(total);
                                pieSeries.add("", statusCount / totalVehicles);
                                colorList.add(ContextCompat.getColor(requireContext(), R.color.piered));
                            }

                            if (!"0".equals(idleCount)) {
                                statusCount = Double.parseDouble(idleCount);
                                String total = totalCount;
                                totalVehicles = Integer.parseInt(total);
                                pieSeries.add("", statusCount / totalVehicles);
                                colorList.add(ContextCompat.getColor(requireContext(), R.color.pieyellow));
                            }

                            if (!"0".equals(inactiveCount)) {
                                statusCount = Double.parseDouble(inactiveCount);
                                String total = totalCount;
                                totalVehicles = Integer.parseInt(total);
                                pieSeries.add("", statusCount / totalVehicles);
                                colorList.add(ContextCompat.getColor(requireContext(), R.color.pieblue));
                            }

                            if (!"0".equals(noDataCount)) {
                                statusCount = Double.parseDouble(noDataCount);
                                String total = totalCount;
                                totalVehicles = Integer.parseInt(total);
                                pieSeries.add("", statusCount / totalVehicles);
                                colorList.add(ContextCompat.getColor(requireContext(), R.color.pieblack));
                            }

                            // The labels show the raw strings, including "0", even for statuses
                            // that got no slice.
                            getBinding().tvMoving.setText(runningCount);
                            getBinding().tvIgnOff.setText(stopCount);
                            getBinding().tvIdle.setText(idleCount);
                            getBinding().tvNoData.setText(noDataCount);
                            getBinding().tvTotal.setText(totalCount);
                            getBinding().tvInActive.setText(inactiveCount);
                            // Builds one SimpleSeriesRenderer per slice, coloured from colorList
                            // at the same index. The shared settings repeat on every pass and give
                            // white 20-size labels, values shown, no legend and no zoom or pan;
                            // with no slices the loop never runs and the renderer keeps its
                            // defaults.
                            DefaultRenderer pieRenderer = new DefaultRenderer();
                            int seriesCount = pieSeries.getItemCount();

                            for(int index = 0; index < seriesCount; ++index) {
                                SimpleSeriesRenderer simpleRenderer = new SimpleSeriesRenderer();
                                Object colorObj = colorList.get(index);
                                simpleRenderer.setColor(((Number)colorObj).intValue());
                                pieRenderer.setShowLegend(false);
                                pieRenderer.setDisplayValues(true);
                                pieRenderer.setLabelsColor(Color.WHITE);
                                pieRenderer.setLabelsTextSize(20.0F);
                                pieRenderer.setZoomButtonsVisible(false);
                                pieRenderer.setPanEnabled(false);
                                pieRenderer.setZoomEnabled(false);
                                // The percent format multiplies by 100 and rounds to a whole
                                // percent, so the 0.25 slice above reads "25%".
                                simpleRenderer.setChartValuesFormat(NumberFormat.getPercentInstance());
                                pieRenderer.addSeriesRenderer(simpleRenderer);
                            }

                            // Old chart views are removed first, so each successful response
                            // leaves exactly one chart in the container.
                            getBinding().chart.removeAllViews();
                            GraphicalView view = ChartFactory.getPieChartView(requireContext(), pieSeries, pieRenderer);
                            getBinding().chart.addView(view);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        showMessage("error");
                    }

                }
            });
        } catch (Exception exception) {
            // Only exceptions thrown while building or enqueuing the call land here; errors after
            // the reply are caught inside onResponse.
            exception.printStackTrace();
        }

    }

    private boolean isValidCount(String countString) {
        // A tile can be opened only when its count is non-null, non-empty and not "0".
        return countString != null && !"".equals(countString) && !"0".equals(countString);
    }

    /**
     * Each tap gets a bundle of its own, holding "status" and the status-list flag.
     */
    private void openStatusList(String status) {
        Fragment fragment = new DashboardDetailFragment();
        // bundle and extras point at one new object, so both puts land in the arguments handed to
        // the detail fragment.
        Bundle bundle = extras = new Bundle();
        bundle.putString("status", status);
        bundle = extras;
        bundle.putBoolean(AppConfig.INSTANCE.getStatusListKey(), true);
        fragment.setArguments(extras);
        // replace swaps the dashboard in frame_container for the detail screen. Because of
        // addToBackStack(null), Back brings this fragment back through onViewCreated and onResume,
        // which reloads the data.
        getParentFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();
    }

    // Without access code "1243" the status tiles cannot be opened.
    public final void disableClicks() {
        // Once these listeners are cleared, taps on the tiles do nothing, not even the no-data
        // snackbar from onClick.
        if (!AppConfig.INSTANCE.getAccessCodes().contains("1243")) {
            getBinding().vgTotal.setOnClickListener(null);
            getBinding().vgMoving.setOnClickListener(null);
            getBinding().vgIgnOff.setOnClickListener(null);
            getBinding().vgIdle.setOnClickListener(null);
            getBinding().vgInActive.setOnClickListener(null);
            getBinding().vgNoData.setOnClickListener(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // With no connection nothing is requested, and the labels and chart keep their last
        // values.
        if (isInternetAvailable()) {
            if (initialLoad) {
                loadDashboardData("Open", getSession().getMode(), "Overview", 0, getSession().getType());
            } else {
                // The server gets no action, mode, device or type here, only the function name,
                // the session user id and the fixed arguments.
                loadDashboardData(null, null, null, 0, null);
            }
        } else {
            showNoInternet();
        }

    }

    @Override
    public void onClick(View v) {
        if (isInternetAvailable()) {
            String status;
            // Each tile maps to the status key the detail screen receives. An openable tile
            // returns right after navigating, while a null, empty or "0" count breaks out to the
            // snackbar below; for example, idleCount "3" opens "IDLE" and "0" shows the snackbar.
            // Views other than the six tiles return with no message.
            switch(v.getId()) {
                case R.id.vgNoData:
                    if (isValidCount(noDataCount)) {
                        status = "NODATA";
                        openStatusList(status);
                        return;
                    }
                    break;
                case R.id.vg_idle:
                    if (isValidCount(idleCount)) {
                        status = "IDLE";
                        openStatusList(status);
                        return;
                    }
                    break;
                case R.id.vg_ign_off:
                    if (isValidCount(stopCount)) {
                        status = "STOP";
                        openStatusList(status);
                        return;
                    }
                    break;
                case R.id.vg_in_active:
                    if (isValidCount(inactiveCount)) {
                        status = "INACTIVE";
                        openStatusList(status);
                        return;
                    }
                    break;
                case R.id.vg_moving:
                    if (isValidCount(runningCount)) {
                        status = "RUNNING";
                        openStatusList(status);
                        return;
                    }
                    break;
                case R.id.vg_total:
                    if (isValidCount(totalCount)) {
                        status = "TOTAL";
                        openStatusList(status);
                        return;
                    }
                    break;
                default:
                    return;
            }

            AppUtils.Companion.showSnackbar(v, getString(R.string.nodata_available));
        } else {
            showNoInternet();
        }

    }

    @Override
    public void onRefresh() {
        if (isInternetAvailable()) {
            // Pull-to-refresh sends "Reset" with the same mode, "Overview" device and type as the
            // first load.
            loadDashboardData("Reset", getSession().getMode(), "Overview", 0, getSession().getType());
        } else {
            showNoInternet();
        }

        // The swipe spinner is stopped at once, even while the request is still running or when
        // nothing was sent. The progress bar from loadDashboardData is what shows the wait.
        getBinding().swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        extras = new Bundle();
        setToolbarTitle(getString(R.string.DASHBOARD));
        // Listeners, the refresh handler and the refresh colours are set only when GpsUtils
        // reports enabled. Otherwise taps are ignored and pulling does not reload, though onResume
        // still loads data.
        if (GpsUtils.isEnabled(requireContext())) {
            getBinding().vgTotal.setOnClickListener(this);
            getBinding().vgMoving.setOnClickListener(this);
            getBinding().vgIgnOff.setOnClickListener(this);
            getBinding().vgIdle.setOnClickListener(this);
            getBinding().vgNoData.setOnClickListener(this);
            getBinding().vgInActive.setOnClickListener(this);
            getBinding().swipeRefreshLayout.setOnRefreshListener(this);
            getBinding().swipeRefreshLayout.setColorSchemeColors(ResourcesCompat.getColor(getResources(), R.color.mapBlue, null), ResourcesCompat.getColor(getResources(), R.color.mapGreen, null), ResourcesCompat.getColor(getResources(), R.color.mapYellow, null));
            // Must follow the setOnClickListener calls, because it can only clear listeners that
            // are already set; if it ran before them, those calls would restore the taps.
            disableClicks();
        }

    }
}
