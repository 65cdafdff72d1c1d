/*
 * Shows one vehicle's daily travel records for a chosen date range. When the view is created, the
 * default range is set to today from 00:00:00 to 23:59:00 and the vehicle list is requested; on
 * success a dialog opens to pick a vehicle. Picking one stores vehicleId and fetches records of
 * type "Open", and a later range picked from the calendar menu refetches with type "Filter" using
 * the shared calFrom and calTo. Both the dialog's search watcher and loadVehicles use vehicleList.
 * A vehicle must be picked before the calendar opens, and onDestroyView cancels both stored calls.
 */
package app.gartedor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.taltator.flitrack.vts.main.StoppageMap;
import com.taltator.flitrack.vts.models.GarteDorItem;
import com.taltator.flitrack.vts.models.VehicleItem;
import com.taltator.tcsgps.vts.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import adapter.DailyTravelAdapter;
import adapter.VehicleFilterAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import binding.DailyTravelDetailBinding;
import binding.FilterDialogBinding;

import config.AppUtils;

import base.BaseFragment;
import base.DateRangePicker;

import com.google.gson.JsonObject;

import api.DashboardResponse;

import kotlin.Unit;
import kotlin.text.StringsKt;

public final class DailyTravelDetailFragment extends BaseFragment<DailyTravelDetailBinding> implements DateRangePicker.DateRangePickerListener {
    /**
     * Zero until a vehicle is picked in the dialog; the calendar menu checks that it is above
     * zero, and fetchDailyTravel sends it as the vehicle parameter.
     */
    private int vehicleId;
    /**
     * The full, unfiltered list filled by loadVehicles; it is final and is cleared in place, and
     * the search watcher puts it back into the adapter when the query becomes empty.
     */
    private final ArrayList<VehicleItem> vehicleList = new ArrayList<>();
    private DailyTravelAdapter adapter;
    private AlertDialog filterDialog;
    private VehicleFilterAdapter vehicleAdapter;
    private FilterDialogBinding dialogBinding;
    /**
     * The same Calendar objects are handed to the picker through setDateRange, and
     * onDateRangeSelected copies new times into them rather than replacing them, so the picker,
     * the subtitle and the request all see one range.
     */
    private Calendar calFrom;
    private Calendar calTo;
    private SimpleDateFormat dateFormat;
    private DateRangePicker dateTimePickerDialog;
    /**
     * Kept so the next showFilterDialog can remove it; without this, each opening would add one
     * more watcher to the same EditText.
     */
    private TextWatcher searchWatcher;
    /** The requests in flight, cancelled when the view goes. */
    private Call<DashboardResponse> vehicleCall;
    private Call<DashboardResponse> travelCall;

    public DailyTravelDetailFragment() {
        super(DailyTravelDetailInflater.INSTANCE);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setHasOptionsMenu(true);
        setToolbarTitle(getString(R.string.daily_travel_summary));
        AppUtils.Companion companion = AppUtils.Companion;
        this.calFrom = companion.getCalendar(requireContext());
        // Default range starts today at 00:00:00.
        this.calFrom.set(Calendar.HOUR_OF_DAY, 0);
        this.calFrom.set(Calendar.MINUTE, 0);
        this.calFrom.set(Calendar.SECOND, 0);
        this.calTo = companion.getCalendar(requireContext());
        // The end bound is 23:59:00, not 23:59:59, so a one-day range is sent as 00:00:00 to
        // 23:59:00.
        this.calTo.set(Calendar.HOUR_OF_DAY, 23);
        this.calTo.set(Calendar.MINUTE, 59);
        this.calTo.set(Calendar.SECOND, 0);
        // Both range bounds are sent to getGarteDorDetail in this pattern.
        this.dateFormat = companion.getDateFormatter(requireContext(), "dd-MM-yyyy HH:mm:ss");
        companion.getDateFormatter(requireContext(), getSession().getDateFormat() + " \n " + getSession().getTimeFormat());
        this.dateTimePickerDialog = new DateRangePicker(requireContext(), false);
        this.dateTimePickerDialog.setShowSeconds(false);
        this.dateTimePickerDialog.setShowTime(false);
        this.dateTimePickerDialog.setShowDate(false);
        this.dateTimePickerDialog.setShowMinute(false);
        this.dateTimePickerDialog.setDateRange(this.calFrom, this.calTo);
        // Registers this fragment so the picker's results reach onDateRangeSelected and onCancel.
        this.dateTimePickerDialog.setListener(this, 31);
        this.vehicleAdapter = new VehicleFilterAdapter(false);
        this.vehicleAdapter.setOnSelectionListener(new VehicleSelectionListener());
        // Clicking a row runs onVehicleSelected, which loads that vehicle's travel and closes the
        // dialog.
        this.vehicleAdapter.setOnVehicleClickListener(item -> onVehicleSelected(this, item));
        // One dialog and one binding are built here and reused for every opening; its content view
        // is set only once.
        this.filterDialog = new AlertDialog.Builder(requireContext(), R.style.AlerDialogTheme).create();
        this.dialogBinding = FilterDialogBinding.inflate(getLayoutInflater());
        this.filterDialog.setView(this.dialogBinding.getRoot());
        // The dialog shows only the vehicle list.
        this.dialogBinding.optionsLayout.getRoot().setVisibility(View.GONE);
        this.dialogBinding.vehicleListLayout.getRoot().setVisibility(View.VISIBLE);
        this.adapter = new DailyTravelAdapter(requireContext());
        getBinding().rvGarteDor.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().rvGarteDor.setAdapter(this.adapter);
        // A tapped row opens the map screen for that record.
        this.adapter.setOnItemClickListener((position, data) ->
                onTravelItemClick(this, position, data));
        // When offline nothing is requested, so the vehicle dialog does not open by itself and
        // vehicleList stays empty.
        if (isInternetAvailable()) {
            loadVehicles();
        } else {
            showNoInternet();
        }
    }

    @Override
    public void onDestroyView() {
        // Pending callbacks touch getBinding and dialogBinding, so they are cancelled here; the
        // onFailure handlers return early for cancelled calls.
        if (this.vehicleCall != null) this.vehicleCall.cancel();
        if (this.travelCall != null) this.travelCall.cancel();
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_vehicle_selection_and_calendar, menu);
        // Only the vehicle selection item is forced visible; the calendar item keeps whatever the
        // menu resource sets.
        menu.findItem(R.id.menu_vehicle_selection).setVisible(true);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.menu_calendar) {
            // With no vehicle picked yet, vehicleId is 0, so the user gets a message instead of
            // the picker.
            if (this.vehicleId > 0) {
                this.dateTimePickerDialog.setDateRange(this.calFrom, this.calTo);
                this.dateTimePickerDialog.show();
            } else {
                showMessage(getString(R.string.please_select_vehicle_first));
            }
        } else if (itemId == R.id.menu_vehicle_selection) {
            showFilterDialog();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Setting the text to empty may run an earlier search watcher, which can refill the adapter;
     * the adapter and vehicleList are cleared after that, so a reload never appends to old
     * entries.
     */
    private final void loadVehicles() {
        AppUtils.Companion.hideKeyboard(requireContext(), this.dialogBinding.vehicleListLayout.etSearch);
        this.dialogBinding.vehicleListLayout.etSearch.setText("");
        this.dialogBinding.vehicleListLayout.etSearch.clearFocus();
        this.dialogBinding.vehicleListLayout.tvNoData.setVisibility(View.GONE);
        this.vehicleAdapter.clearItems();
        this.vehicleList.clear();
        this.dialogBinding.vehicleListLayout.progressBar.setVisibility(View.VISIBLE);
        try {
            // The call is kept in vehicleCall so onDestroyView can cancel it.
            this.vehicleCall = getApiService().getVehicleList("getVehicleList", getSession().getUserName(), "Open", "1279", "Overview", 0, getSession().getCompanyId());
            this.vehicleCall.enqueue(new Callback<DashboardResponse>() {
                @Override
                public void onFailure(Call<DashboardResponse> call, Throwable th) {
                    // A call cancelled in onDestroyView ends here, and is ignored.
                    if (call.isCanceled()) return;
                    // On failure the spinner is hidden, a generic server
                    // error is shown and the list stays empty.
                    DailyTravelDetailFragment.this.dialogBinding.vehicleListLayout.progressBar.setVisibility(View.INVISIBLE);
                    DailyTravelDetailFragment.this.showMessage(DailyTravelDetailFragment.this.getString(R.string.oops_something_wrong_server));
                }

                @Override
                public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                    try {
                        // Both spinners are hidden and the session filter text is reset before the
                        // body is checked, so this happens on every response, including error
                        // ones.
                        DailyTravelDetailFragment.this.getBinding().progressBar.setVisibility(View.GONE);
                        DailyTravelDetailFragment.this.getSession().setFilterText("");
                        DailyTravelDetailFragment.this.dialogBinding.vehicleListLayout.progressBar.setVisibility(View.INVISIBLE);
                        DashboardResponse body = response.body();
                        if (body == null) {
                            DailyTravelDetailFragment.this.showMessage(DailyTravelDetailFragment.this.getString(R.string.oops_something_wrong_server));
                            return;
                        }
                        // Any result other than "SUCCESS" shows the server error and returns
                        // without opening the dialog.
                        if (!"SUCCESS".equals(body.getResult())) {
                            DailyTravelDetailFragment.this.showMessage(DailyTravelDetailFragment.this.requireContext().getString(R.string.oops_something_wrong_server));
                            return;
                        }
                        final DailyTravelDetailFragment fragment = DailyTravelDetailFragment.this;
                        ArrayList<JsonObject> records = body.getData();
                        // When data is null no rows are added and the empty view is not changed,
                        // yet the dialog still opens below.
                        if (records != null) {
                            if (records.size() > 0) {
                                fragment.dialogBinding.vehicleListLayout.tvNoData.setVisibility(View.GONE);
                                int size = records.size();
                                for (int i = 0; i < size; i++) {
                                    JsonObject jsonRecord = records.get(i);
                                    // Each record must carry VEHICLEID and VEHICLENO; if one is
                                    // absent, get returns null, the call on it throws, the catch
                                    // shows "error", entries added before it stay in vehicleList
                                    // and the dialog is not opened.
                                    int id = jsonRecord.get("VEHICLEID").getAsInt();
                                    String vehicleNumber = jsonRecord.get("VEHICLENO").getAsString();
                                    VehicleItem vehicleItem = new VehicleItem();
                                    vehicleItem.setVehicelId(id);
                                    vehicleItem.setVehicleName(vehicleNumber);
                                    fragment.vehicleList.add(vehicleItem);
                                }
                            } else {
                                fragment.dialogBinding.vehicleListLayout.tvNoData.setVisibility(View.VISIBLE);
                            }
                        }
                        // The dialog opens after each successful response, including one with no
                        // vehicles.
                        fragment.showFilterDialog();
                    } catch (Exception e) {
                        DailyTravelDetailFragment.this.showMessage("error");
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the menu and after each vehicle load; before any load succeeds, the dialog shows
     * an empty list.
     */
    private final void showFilterDialog() {
        RecyclerView recyclerView = this.dialogBinding.vehicleListLayout.rvVehicles;
        recyclerView.setAdapter(this.vehicleAdapter);
        // The watcher from an earlier opening is removed, and the text cleared before the watcher
        // below is added, so this reset does not trigger a filter pass in any watcher.
        if (this.searchWatcher != null) this.dialogBinding.vehicleListLayout.etSearch.removeTextChangedListener(this.searchWatcher);
        this.dialogBinding.vehicleListLayout.etSearch.setText("");
        this.dialogBinding.vehicleListLayout.etSearch.addTextChangedListener(this.searchWatcher = new TextWatcher() {
            // Shows the list, or the empty view when the filter matched nothing.
            private void showFilterResult(int resultCount) {
                DailyTravelDetailFragment.this.dialogBinding.vehicleListLayout.rvVehicles.setVisibility(View.VISIBLE);
                DailyTravelDetailFragment.this.dialogBinding.vehicleListLayout.tvNoData.setVisibility(View.GONE);
                if (resultCount == 0) {
                    DailyTravelDetailFragment.this.dialogBinding.vehicleListLayout.rvVehicles.setVisibility(View.GONE);
                    DailyTravelDetailFragment.this.dialogBinding.vehicleListLayout.tvNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String text = String.valueOf(DailyTravelDetailFragment.this.dialogBinding.vehicleListLayout.etSearch.getText());
                // The query is lowercased with the English locale before filtering, so "AB12" is
                // passed to the filter as "ab12".
                String lowerCase = text.toLowerCase(Locale.ENGLISH);
                // With an empty vehicleList typing changes nothing, neither the list nor the empty
                // view.
                if (DailyTravelDetailFragment.this.vehicleList.size() > 0) {
                    // Comparing with "" while ignoring case only tests whether the query is empty.
                    if (!StringsKt.equals(lowerCase, "", true)) {
                        Filter filter = DailyTravelDetailFragment.this.vehicleAdapter.getFilter();
                        // Filtering runs through the adapter's Filter, and its result count is
                        // handed to showFilterResult to choose between the list and the empty
                        // view.
                        filter.filter(lowerCase, resultCount -> showFilterResult(resultCount));
                        return;
                    }
                    // An empty query skips the filter and restores the full list directly.
                    DailyTravelDetailFragment.this.vehicleAdapter.setItems(DailyTravelDetailFragment.this.vehicleList);
                    DailyTravelDetailFragment.this.dialogBinding.vehicleListLayout.rvVehicles.setVisibility(View.VISIBLE);
                    DailyTravelDetailFragment.this.dialogBinding.vehicleListLayout.tvNoData.setVisibility(View.GONE);
                }
            }
        });
        // The adapter is refilled after the watcher is attached; this does not change the
        // EditText, so the watcher is not called.
        this.vehicleAdapter.setItems(this.vehicleList);
        this.filterDialog.show();
    }

    /**
     * Clears the rows, formats both bounds with the "dd-MM-yyyy HH:mm:ss" pattern and requests
     * records for vehicleId; with the default range the times end in "00:00:00" and "23:59:00".
     * The type is "Open" after a vehicle pick and "Filter" after a range pick.
     */
    private final void fetchDailyTravel(String type) {
        this.adapter.clearItems();
        String formattedFrom = this.dateFormat.format(this.calFrom.getTime());
        String formattedTo = this.dateFormat.format(this.calTo.getTime());
        getBinding().progressBar.setVisibility(View.VISIBLE);
        // The call is kept in travelCall so onDestroyView can cancel it.
        this.travelCall = getApiService().getGarteDorDetail("getGarteDorDetail", getSession().getUserName(), this.vehicleId, formattedFrom, formattedTo, type, "1378", "Overview", 0, getSession().getCompanyId());
        this.travelCall.enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable th) {
                if (call.isCanceled()) return;
                DailyTravelDetailFragment.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
                DailyTravelDetailFragment.this.showMessage(DailyTravelDetailFragment.this.getString(R.string.oops_something_wrong_server));
            }

            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                try {
                    DailyTravelDetailFragment.this.getBinding().progressBar.setVisibility(View.INVISIBLE);
                    DashboardResponse body = response.body();
                    if (body != null) {
                        if ("SUCCESS".equals(body.getResult())) {
                            ArrayList<JsonObject> records = body.getData();
                            // When data is null the spinner is hidden, the rows stay cleared and
                            // the empty view is left as it was.
                            if (records == null) {
                                return;
                            }
                            DailyTravelDetailFragment fragment = DailyTravelDetailFragment.this;
                            if (records.size() > 0) {
                                fragment.getBinding().tvNoData.setVisibility(View.GONE);
                                ArrayList<GarteDorItem> items = new ArrayList<>();
                                int size = records.size();
                                for (int i = 0; i < size; i++) {
                                    JsonObject jsonRecord = records.get(i);
                                    // Every record must have all these keys; one missing key
                                    // throws, the catch shows "error", and since the adapter is
                                    // only filled after the loop, no rows appear.
                                    int id = jsonRecord.get("VEHICLE_ID").getAsInt();
                                    String company = jsonRecord.get("COMPANY").getAsString();
                                    String vehicleType = jsonRecord.get("VEHICLETYPE").getAsString();
                                    String vehicleNumber = jsonRecord.get("VEHICLE_NUMBER").getAsString();
                                    String ignition = jsonRecord.get("IGNITION").getAsString();
                                    String dateTime = jsonRecord.get("DATETIME").getAsString();
                                    String distance = jsonRecord.get("DISTANCE").getAsString();
                                    String avgSpeed = jsonRecord.get("AVGSPEED").getAsString();
                                    String location = jsonRecord.get("LOCATION").getAsString();
                                    // LAT and LON are read as doubles into the LatLng that
                                    // onTravelItemClick later puts into the map screen's extras.
                                    LatLng latLng = new LatLng(jsonRecord.get("LAT").getAsDouble(), jsonRecord.get("LON").getAsDouble());
                                    // The constructor takes its fields in a different order from
                                    // the reads above: id, type, number, date-time, distance,
                                    // average speed, ignition, location, position, company.
                                    items.add(new GarteDorItem(id, vehicleType, vehicleNumber, dateTime, distance, avgSpeed, ignition, location, latLng, company));
                                }
                                fragment.adapter.setItems(items);
                                return;
                            }
                            // A successful response with zero records shows the empty view instead
                            // of rows.
                            fragment.getBinding().tvNoData.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Same server error message for a non-"SUCCESS" result as for a null body
                        // below.
                        DailyTravelDetailFragment.this.showMessage(DailyTravelDetailFragment.this.getString(R.string.oops_something_wrong_server));
                    } else {
                        DailyTravelDetailFragment.this.showMessage(DailyTravelDetailFragment.this.getString(R.string.oops_something_wrong_server));
                    }
                } catch (Exception e) {
                    DailyTravelDetailFragment.this.showMessage("error");
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDateRangeSelected(Calendar from, Calendar to) {
        // The start is copied by milliseconds so calFrom stays the object shared with the picker.
        this.dateTimePickerDialog.dismiss();
        this.calFrom.setTimeInMillis(from.getTimeInMillis());
        // the range always ends at the end of the selected day
        to.set(Calendar.HOUR_OF_DAY, 23);
        to.set(Calendar.MINUTE, 59);
        to.set(Calendar.SECOND, 0);
        // The picker's own to calendar is changed to the end of the day before its time is copied
        // into calTo.
        this.calTo.setTimeInMillis(to.getTimeInMillis());
        AppUtils.Companion companion = AppUtils.Companion;
        setToolbarSubtitle(companion.formatDateRange(requireContext(), this.calFrom, this.calTo));
        // Refetches for the current vehicleId; this path is only reached through the calendar
        // menu, which requires a vehicle to be picked.
        fetchDailyTravel("Filter");
    }

    @Override
    public void onCancel() {
        // Cancelling leaves calFrom and calTo unchanged, so no new request is made.
        this.dateTimePickerDialog.dismiss();
    }

    /**
     * Returns Unit so it can serve as the adapter's Kotlin function-typed click listener.
     */
    private static Unit onVehicleSelected(DailyTravelDetailFragment fragment, VehicleItem vehicleItem) {
        fragment.setToolbarTitle(vehicleItem.getVehicleName());
        AppUtils.Companion companion = AppUtils.Companion;
        Context context = fragment.requireContext();
        fragment.setToolbarSubtitle(companion.formatDateRange(context, fragment.calFrom, fragment.calTo));
        // vehicleId must be set before fetchDailyTravel, which reads it for the request; the
        // dialog is closed only after the request is queued.
        fragment.vehicleId = vehicleItem.getVehicelId();
        fragment.fetchDailyTravel("Open");
        fragment.filterDialog.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * Returns Unit for the Kotlin click listener; the extras carry a flag plus the record's
     * vehicle number, location and coordinates.
     */
    private static Unit onTravelItemClick(DailyTravelDetailFragment fragment, int position, GarteDorItem garteDorItem) {
        Intent intent = new Intent(fragment.requireActivity(), StoppageMap.class);
        intent.putExtra("isFromGarteDor", true);
        intent.putExtra("vehicleNo", garteDorItem.getVehicleNumber());
        intent.putExtra("location", garteDorItem.getLocation());
        intent.putExtra("latitude", garteDorItem.getLatlng().latitude);
        intent.putExtra("longitude", garteDorItem.getLatlng().longitude);
        fragment.startActivity(intent);
        return Unit.INSTANCE;
    }
}
