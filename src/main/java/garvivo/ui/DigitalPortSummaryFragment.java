/*
 * Shows per-vehicle digital-port summaries for a chosen time range, fetched from the API service.
 * Typed text filters the rows, and tapping a port opens a detail screen for it. setupViews builds
 * all state when the view is created, sets the range to midnight today through now, and makes the
 * first request; later requests follow from the range picker or the Apply button. Two Calendar
 * fields hold the range and are changed in place by the range picker, the single-date pickers and
 * loadSummary, then read whenever a request or detail intent is built. Responses arrive on the
 * main thread and fill the adapter, and applyFilterResult keeps the no-data label in step with
 * filtering.
 */
package garvivo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.taltator.flitrack.vts.databinding.GarviVoSummaryFragmentBinding;
import com.taltator.flitrack.vts.models.GarviVoSummaryItem;
import com.taltator.flitrack.vts.reports.garvivo.GarviVoDetailActivity;
import com.taltator.tcsgps.vts.R;

import kotlin.jvm.internal.Intrinsics;

import adapter.DigitalPortSummaryAdapter;

import datepicker.DatePickerHelper;
import datepicker.DatePickerListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import config.AppConfig;
import config.AppUtils;
import utils.PreferenceManager;

import base.BaseFragment;
import base.BaseListAdapter;
import base.DateRangePicker;
import base.ProgressDialog;

import listener.PortClickListener;

import api.ApiResponse;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.text.StringsKt;

/**
 * The fragment implements the click, text-watch, range-picker and port-click callbacks itself, so
 * setupViews registers this same instance with each view, the adapter and the picker.
 */
public final class DigitalPortSummaryFragment extends BaseFragment<GarviVoSummaryFragmentBinding> implements PortClickListener, DateRangePicker.DateRangePickerListener, View.OnClickListener, TextWatcher {
    /**
     * Created in setupViews. loadSummary clears and refills it, and onTextChanged and onPortClick
     * read from it, so all of these assume setupViews has run.
     */
    private DigitalPortSummaryAdapter adapter;
    /**
     * Last handle given to the request observer's onSubscribe; onDestroyView disposes it.
     */
    private Disposable disposable;
    /**
     * Start of the queried range. The same object is mutated in place by the range picker, the
     * from-date picker and loadSummary rather than replaced.
     */
    private Calendar fromCalendar;
    /**
     * Read from preferences in setupViews as text and parsed to an int on every request.
     */
    private String userId;
    /**
     * End of the range. It starts at the moment setupViews runs and is updated in place like
     * fromCalendar.
     */
    private Calendar toCalendar;
    private DateRangePicker dateRangePicker;
    /**
     * Fixed pattern used only for the request bounds. displayDateFormat is built from the
     * session's date and time patterns and is used only for button text.
     */
    private SimpleDateFormat apiDateFormat;
    private SimpleDateFormat displayDateFormat;
    /**
     * Shown when a request starts and dismissed in both onSuccess and onError.
     */
    private ProgressDialog loadingDialog;

    /**
     * Set in setupViews and passed to the single-date pickers that onClick builds for the two date
     * buttons.
     */
    private DatePickerListener toDatePicker;
    private DatePickerListener fromDatePicker;

    public DigitalPortSummaryFragment() {
        super(SummaryBindingFunction.INSTANCE);
    }

    /**
     * Static accessors through which the anonymous observer and date listeners read or write
     * private fields of the enclosing fragment.
     */
    public static final DigitalPortSummaryAdapter access$getAdapter$p(DigitalPortSummaryFragment fragment) {
        return fragment.adapter;
    }

    public static final Calendar access$getFromCalendar$p(DigitalPortSummaryFragment fragment) {
        return fragment.fromCalendar;
    }

    public static final Calendar access$getToCalendar$p(DigitalPortSummaryFragment fragment) {
        return fragment.toCalendar;
    }

    public static final ProgressDialog access$getLoadingDialog$p(DigitalPortSummaryFragment fragment) {
        return fragment.loadingDialog;
    }

    public static final SimpleDateFormat access$getDisplayDateFormat$p(DigitalPortSummaryFragment fragment) {
        return fragment.displayDateFormat;
    }

    public static final void access$setDisposable$p(DigitalPortSummaryFragment fragment, Disposable disposable) {
        fragment.disposable = disposable;
    }

    /**
     * Clears the current rows and requests summaries from fromCalendar to toCalendar, passing
     * loadData through as one of the call's arguments. setupViews calls it with Open, and a range
     * change or Apply calls it with Filter. Without network it only calls showNoInternet. It
     * requires setupViews to have created the dialog, calendars, formats and userId.
     */
    private final void loadSummary(String loadData) {
        if (isNetworkAvailable()) {
            ProgressDialog progressDialog = this.loadingDialog;
            Intrinsics.checkNotNull(progressDialog);
            progressDialog.show();
            // Clearing the search box can fire onTextChanged, which filters the adapter with an
            // empty query before the rows are cleared below.
            getBinding().searchBar.editText.setText("");
            Calendar calendar = this.fromCalendar;
            Intrinsics.checkNotNull(calendar);
            // Zeroing the seconds at both ends sends whole minutes, e.g.
            // 14:35:20 goes out as 14:35:00.
            calendar.set(Calendar.SECOND, 0);
            Calendar calendar2 = this.toCalendar;
            Intrinsics.checkNotNull(calendar2);
            calendar2.set(Calendar.SECOND, 0);
            // The no-data label gets its text from a successful response or from
            // applyFilterResult. Once it has any text, a new load also clears the search box's
            // focus and hides the label before requesting.
            if (getBinding().tvNoData.getText().length() > 0) {
                getBinding().searchBar.editText.setText("");
                getBinding().searchBar.editText.clearFocus();
                getBinding().tvNoData.setVisibility(View.GONE);
            }
            // The adapter is null only before setupViews creates it. Clearing it here means a
            // failed request leaves the list empty.
            if (this.adapter != null) {
                BaseListAdapter adapter = this.adapter;
                Intrinsics.checkNotNull(adapter);
                adapter.clear();
            }
            // userId must be numeric text, or Integer.parseInt throws NumberFormatException. Both
            // ends are formatted with apiDateFormat, pattern dd-MM-yyyy HH:mm:ss.
            getApiService().call("getGarviVoSummary", Integer.parseInt(this.userId), this.apiDateFormat.format(this.fromCalendar.getTime()), this.apiDateFormat.format(this.toCalendar.getTime()), null, loadData, "1285", "Overview", 0, getSession().getToken(), "16").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ApiResponse<ArrayList<GarviVoSummaryItem>>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    Intrinsics.checkNotNullParameter(disposable, "d");
                    DigitalPortSummaryFragment.access$setDisposable$p(DigitalPortSummaryFragment.this, disposable);
                }

                @Override
                public void onError(Throwable throwable) {
                    Intrinsics.checkNotNullParameter(throwable, "e");
                    Dialog dialog = DigitalPortSummaryFragment.access$getLoadingDialog$p(DigitalPortSummaryFragment.this);
                    Intrinsics.checkNotNull(dialog);
                    dialog.dismiss();
                    DigitalPortSummaryFragment.this.showErrorMessage();
                }

                @Override
                public void onSuccess(ApiResponse<ArrayList<GarviVoSummaryItem>> apiResponse) {
                    Intrinsics.checkNotNullParameter(apiResponse, "response");
                    // Resets the session's saved search query on each success, as onPortClick also
                    // does before leaving.
                    DigitalPortSummaryFragment.this.getSession().setSearchQuery("");
                    Dialog dialog = DigitalPortSummaryFragment.access$getLoadingDialog$p(DigitalPortSummaryFragment.this);
                    Intrinsics.checkNotNull(dialog);
                    dialog.dismiss();
                    if (apiResponse.isSuccess()) {
                        // The label's text is reset to the no-data string so it reads correctly if
                        // the list is empty; its visibility is decided below.
                        getBinding().tvNoData.setText(getString(R.string.no_data));
                        ArrayList<GarviVoSummaryItem> list = apiResponse.getData();
                        // A null data list leaves the adapter empty and the label's visibility
                        // unchanged. Otherwise zero items make the label VISIBLE, and any positive
                        // count, say three, makes it GONE.
                        if (list != null) {
                            DigitalPortSummaryFragment fragment = DigitalPortSummaryFragment.this;
                            BaseListAdapter adapter = DigitalPortSummaryFragment.access$getAdapter$p(fragment);
                            if (adapter != null) {
                                adapter.addItems(list);
                            }
                            View noDataView = fragment.getBinding().tvNoData;
                            Intrinsics.checkNotNullExpressionValue(noDataView, "binding.tvNoData");
                            noDataView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        // A response that reports failure shows the same error as onError, with
                        // the dialog already dismissed above.
                        DigitalPortSummaryFragment.this.showErrorMessage();
                    }
                }
            });
        } else {
            showNoInternet();
        }
    }

    /**
     * Hides the soft keyboard for the search box; Apply calls it before reloading.
     */
    private final void hideKeyboard() {
        AppUtils.Companion.hideKeyboard(requireContext(), getBinding().searchBar.editText);
    }

    // Shows the "no match" or "no data" message when filtering leaves no results.
    private static final void applyFilterResult(CharSequence query, DigitalPortSummaryFragment fragment, int insertedCount, int resultCount) {
        // insertedCount is how many characters onTextChanged just inserted; resultCount is how many
        // rows the filter kept.
        Intrinsics.checkNotNullParameter(query, "$query");
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // An empty query or any kept row hides the label. For example, query ab with 2 rows kept,
        // or an empty query with 0 rows, both end here.
        if (resultCount != 0 || Intrinsics.areEqual(query.toString(), "")) {
            fragment.getBinding().tvNoData.setVisibility(View.GONE);
            return;
        }
        String noMatch = fragment.getString(R.string.no_match_found_for);
        Intrinsics.checkNotNullExpressionValue(noMatch, "getString(R.string.no_match_found_for)");
        // Text was inserted and nothing matched, so the label reads the no-match string, a space,
        // and the query. The highlighted span starts at the space and ends after the query: a
        // 10-character string with query abc gives 14 characters and a range of 10 to 14.
        if (insertedCount > 0) {
            fragment.getBinding().tvNoData.setText(noMatch);
            AppUtils.Companion.highlightText(noMatch + ' ' + ((Object) query), noMatch.length(), query.length() + noMatch.length() + 1, fragment.getBinding().tvNoData);
        } else {
            fragment.getBinding().tvNoData.setText(fragment.getString(R.string.no_data));
        }
        fragment.getBinding().tvNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDateRangeSelected(Calendar calFrom, Calendar calTo) {
        Intrinsics.checkNotNullParameter(calFrom, "calFrom");
        Intrinsics.checkNotNullParameter(calTo, "calTo");
        DateRangePicker dateRangePicker = this.dateRangePicker;
        Intrinsics.checkNotNull(dateRangePicker);
        dateRangePicker.dismiss();
        Calendar calendar = this.fromCalendar;
        Intrinsics.checkNotNull(calendar);
        calendar.setTimeInMillis(calFrom.getTimeInMillis());
        Calendar calendar2 = this.toCalendar;
        Intrinsics.checkNotNull(calendar2);
        calendar2.setTimeInMillis(calTo.getTimeInMillis());
        AppUtils.Companion companion = AppUtils.Companion;
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        setDateRangeText(companion.formatDateRange(requireContext, calFrom, calTo));
        getBinding().dateRange.fromDateButton.setText(this.displayDateFormat.format(this.fromCalendar.getTime()));
        getBinding().dateRange.toDateButton.setText(this.displayDateFormat.format(this.toCalendar.getTime()));
        loadSummary("Filter");
    }

    @Override
    public void onDateRangeCancelled() {
        DateRangePicker dateRangePicker = this.dateRangePicker;
        Intrinsics.checkNotNull(dateRangePicker);
        dateRangePicker.dismiss();
    }

    /**
     * Builds all fragment state and must run before any other callback uses it. The order matters:
     * loadSummary, the last step, needs the dialog, userId, calendars, formats and adapter already
     * set.
     */
    public final void setupViews() {
        Context requireContext = requireContext();
        this.loadingDialog = new ProgressDialog(requireContext, R.style.CustomDialogTheme);
        PreferenceManager.Companion userPreferencesCompanion = PreferenceManager.Companion;
        Context requireContext2 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext2, "requireContext()");
        this.userId = userPreferencesCompanion.getPreferences(requireContext2).getUserId();
        AppUtils.Companion companion = AppUtils.Companion;
        Context requireContext3 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
        this.fromCalendar = companion.getCurrentCalendar(requireContext3);
        Context requireContext4 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext()");
        this.toCalendar = companion.getCurrentCalendar(requireContext4);
        Context requireContext5 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext5, "requireContext()");
        this.apiDateFormat = companion.createDateFormat(requireContext5, "dd-MM-yyyy HH:mm:ss");
        Context requireContext6 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext6, "requireContext()");
        // The display pattern is the session's date pattern joined directly to its time pattern,
        // with trimIndent applied to the joined text.
        this.displayDateFormat = companion.createDateFormat(requireContext6, StringsKt.trimIndent(Intrinsics.stringPlus(getSession().getDatePattern(), getSession().getTimePattern())));
        Calendar calendar = this.fromCalendar;
        Intrinsics.checkNotNull(calendar);
        // The default range starts at
        // midnight today and ends now, e.g. 00:00:00 to 14:35:20.
        calendar.set(Calendar.SECOND, 0);
        Calendar calendar2 = this.fromCalendar;
        Intrinsics.checkNotNull(calendar2);
        calendar2.set(Calendar.MINUTE, 0);
        Calendar calendar3 = this.fromCalendar;
        Intrinsics.checkNotNull(calendar3);
        calendar3.set(Calendar.HOUR_OF_DAY, 0);
        Context requireContext7 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext7, "requireContext()");
        // The range picker opens on the current range and reports back through onDateRangeSelected
        // and onDateRangeCancelled.
        this.dateRangePicker = new DateRangePicker(requireContext7, false);
        DateRangePicker dateRangePicker = this.dateRangePicker;
        Intrinsics.checkNotNull(dateRangePicker);
        dateRangePicker.setSelectedRange(this.fromCalendar, this.toCalendar);
        DateRangePicker dateRangePicker2 = this.dateRangePicker;
        Intrinsics.checkNotNull(dateRangePicker2);
        dateRangePicker2.setListener(this, 7);
        Context requireContext8 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext8, "requireContext()");
        setDateRangeText(companion.formatDateRange(requireContext8, this.fromCalendar, this.toCalendar));
        getBinding().dateRange.fromDateButton.setText(this.displayDateFormat.format(this.fromCalendar.getTime()));
        getBinding().dateRange.toDateButton.setText(this.displayDateFormat.format(this.toCalendar.getTime()));
        // This instance handles text changes, plus clicks on the Apply button, the overlay and
        // both date buttons, which onClick tells apart by view id.
        getBinding().searchBar.editText.addTextChangedListener(this);
        getBinding().dateRange.applyButton.setOnClickListener(this);
        getBinding().overlay.setOnClickListener(this);
        getBinding().dateRange.fromDateButton.setOnClickListener(this);
        getBinding().dateRange.toDateButton.setOnClickListener(this);

        // Both listeners write the chosen Date into their calendar and button text but do not
        // reload; a new request waits for Apply.
        this.toDatePicker = new DatePickerListener() {
            @Override
            public void onDateSelected(Date date) {
                Intrinsics.checkNotNullParameter(date, "date");
                Calendar calendar = DigitalPortSummaryFragment.access$getToCalendar$p(DigitalPortSummaryFragment.this);
                Intrinsics.checkNotNull(calendar);
                calendar.setTime(date);
                getBinding().dateRange.toDateButton.setText(DigitalPortSummaryFragment.access$getDisplayDateFormat$p(DigitalPortSummaryFragment.this).format(date));
            }
        };

        this.fromDatePicker = new DatePickerListener() {
            @Override
            public void onDateSelected(Date date) {
                Intrinsics.checkNotNullParameter(date, "date");
                Calendar calendar = DigitalPortSummaryFragment.access$getFromCalendar$p(DigitalPortSummaryFragment.this);
                Intrinsics.checkNotNull(calendar);
                calendar.setTime(date);
                getBinding().dateRange.fromDateButton.setText(DigitalPortSummaryFragment.access$getDisplayDateFormat$p(DigitalPortSummaryFragment.this).format(date));
            }
        };
        // The adapter is created after the listeners and takes this fragment as its port click
        // listener, so row taps reach onPortClick.
        Context requireContext9 = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext9, "requireContext()");
        this.adapter = new DigitalPortSummaryAdapter(requireContext9);
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().recyclerView.setAdapter(this.adapter);
        DigitalPortSummaryAdapter adapter = this.adapter;
        Intrinsics.checkNotNull(adapter);
        adapter.setPortClickListener(this);
        loadSummary("Open");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(menuInflater, "inflater");
        menuInflater.inflate(R.menu.menu_vehicle_selection_and_calendar, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
    }

    // Nothing to do on this screen.
    @Override
    public void onItemClick() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(s, "s");
    }


    @Override
    public void onDestroyView() {
        // After super.onDestroyView(), disposes the last request handle if one was received.
        super.onDestroyView();
        if (this.disposable != null) {
            Disposable disposable = this.disposable;
            Intrinsics.checkNotNull(disposable);
            disposable.dispose();
        }
    }


    @Override
    public void onPortClick(int position, GarviVoSummaryItem.Ports portsItem) {
        if (isNetworkAvailable()) {
            BaseListAdapter baseListAdapter = this.adapter;
            Intrinsics.checkNotNull(baseListAdapter);
            GarviVoSummaryItem item = (GarviVoSummaryItem) baseListAdapter.getItem(position);
            getSession().setSearchQuery("");
            startActivity(new Intent(requireContext(), GarviVoDetailActivity.class).putExtra(AppConfig.INSTANCE.getFromTimeKey(), this.fromCalendar.getTimeInMillis()).putExtra(AppConfig.INSTANCE.getToTimeKey(), this.toCalendar.getTimeInMillis()).putExtra("vehicleId", item.getVehicleId()).putExtra("vehicleNo", item.getVehicleNo()).putExtra("name", portsItem == null ? null : portsItem.getPort()).putExtra("portNo", portsItem == null ? null : portsItem.getPortNo()).putExtra("events", portsItem != null ? portsItem.getEvents() : null));
            return;
        }
        showNoInternet();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        if (menuItem.getItemId() == R.id.menu_calendar) {
            DateRangePicker dateRangePicker = this.dateRangePicker;
            Intrinsics.checkNotNull(dateRangePicker);
            dateRangePicker.setSelectedRange(fromCalendar, toCalendar);
            DateRangePicker dateRangePicker2 = this.dateRangePicker;
            Intrinsics.checkNotNull(dateRangePicker2);
            dateRangePicker2.show();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        DatePickerHelper.DatePickerBuilder builder = null;
        switch (view.getId()) {
            // Reloads only if isValidRange accepts the range, which is called with toCalendar
            // first and fromCalendar second.
            case R.id.btnApply:
                AppUtils.Companion companion = AppUtils.Companion;
                Calendar calendar = this.toCalendar;
                Intrinsics.checkNotNull(calendar);
                Calendar calendar2 = this.fromCalendar;
                Intrinsics.checkNotNull(calendar2);
                Context requireContext = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
                if (companion.isValidRange(calendar, calendar2, requireContext)) {
                    hideKeyboard();
                    loadSummary("Filter");
                }
                return;
            // The date buttons open a single-date picker that starts at the calendar's current
            // value, with bounds from getMinCalendar up to the current time.
            case R.id.btnFromDate:
                builder = new DatePickerHelper.DatePickerBuilder(requireActivity().getSupportFragmentManager()).setListener(fromDatePicker);
                builder = builder.setInitialDate(fromCalendar.getTime()).setMode(1);
                AppUtils.Companion companion2 = AppUtils.Companion;
                Context requireContext2 = requireContext();
                builder = builder.setMinDate(companion2.getMinCalendar(requireContext2));
                Context requireContext3 = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext3, "requireContext()");
                builder.setMaxDate(companion2.getCurrentCalendar(requireContext3).getTime()).setHeaderColor(Color.parseColor("#1B9FCF")).build().show();
                return;
            case R.id.btnToDate:
                builder = new DatePickerHelper.DatePickerBuilder(requireActivity().getSupportFragmentManager()).setListener(toDatePicker);
                builder = builder.setInitialDate(toCalendar.getTime()).setMode(1);
                AppUtils.Companion companion22 = AppUtils.Companion;
                Context requireContext21 = requireContext();
                builder = builder.setMinDate(companion22.getMinCalendar(requireContext21));
                Context requireContext32 = requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext32, "requireContext()");
                builder.setMaxDate(companion22.getCurrentCalendar(requireContext32).getTime()).setHeaderColor(Color.parseColor("#1B9FCF")).build().show();
                return;
            case R.id.iv_overlay:
                // INVISIBLE keeps the filter panel's layout space, while GONE removes the
                // overlay's space as well.
                getBinding().filterPanel.setVisibility(View.INVISIBLE);
                getBinding().overlay.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onTextChanged(CharSequence query, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(query, "query");
        try {
            BaseListAdapter baseListAdapter = this.adapter;
            Intrinsics.checkNotNull(baseListAdapter);
            // Result handling is deferred to applyFilterResult, together with the
            // inserted-character count.
            baseListAdapter.getFilter().filter(query, resultCount -> applyFilterResult(query, this, count, resultCount));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        setHasOptionsMenu(true);
        setToolbarTitle(getString(R.string.DIGITAL_PORT_SUMMARY));
        setupViews();
    }
}
