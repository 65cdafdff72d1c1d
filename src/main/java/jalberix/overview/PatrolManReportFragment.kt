/*
 * Shows a report table for one selected day and lets the user narrow it with a slide-in filter
 * panel, a date button and a search box. onViewCreated wires the table, the date picker and the
 * listeners, then starts the exception filter request and the first report request with the
 * selection fields still at their defaults. In the panel, the company and branch lists are
 * multi-choice with an All row at index 0 and are filled by their own requests, while the speed,
 * trips and km lists are single-choice. Each tap records the checked names, which
 * restoreCheckedItems later splits on commas. Closing a list or tapping Done turns the checked
 * rows into id strings. Every report request reads calendar and the five selected id strings, so
 * these fields are the state shared by the panel, the date picker and fetchPatrolReport.
 */
package jalberix.overview

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import api.ApiResponse
import base.BaseFragment
import com.taltator.flitrack.vts.databinding.FragmentJalberixOverviewBinding
import com.taltator.flitrack.vts.main.playback.PlaybackActivity
import com.taltator.flitrack.vts.models.BranchItem
import com.taltator.flitrack.vts.models.CompanyItem
import com.taltator.flitrack.vts.models.JalbeRixReportExceptionFilterItem
import com.taltator.flitrack.vts.models.JalbeRixReportItem
import com.taltator.tcsgps.vts.R
import config.AppConfig
import config.AppUtils
import datepicker.DatePickerHelper
import datepicker.DatePickerListener
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import network.ApiObserver
import report.PatrolManTableAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Patrol-man report. A filter panel (company, branch, speed, trips, km) and a date button
 * drive a single report request, whose rows are shown in a sortable, searchable table.
 */
class PatrolManReportFragment :
    BaseFragment<FragmentJalberixOverviewBinding>(FragmentJalberixOverviewBinding::inflate), TextWatcher,
    View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Built once in toggleFilterPanel over companyNames, so later fetchCompanies responses only
     * need notifyDataSetChanged. Keeping the same adapter is also what keeps the company checks.
     */
    private var companyAdapter: ArrayAdapter<*>? = null
    /**
     * Replaced on every non-empty fetchBranches response, so branch checks survive only through
     * selectedBranchNames and restoreCheckedItems.
     */
    private var branchAdapter: ArrayAdapter<*>? = null
    /**
     * The speed, trips and km adapters are made in fetchExceptionFilters, one for each category
     * the response carries; a category missing from a response keeps its earlier adapter.
     */
    private var speedAdapter: ArrayAdapter<*>? = null
    private var tripsAdapter: ArrayAdapter<*>? = null
    private var kmsAdapter: ArrayAdapter<*>? = null

    /**
     * Set in setupDatePicker and handed to the picker built on btnDate clicks, so setupDatePicker
     * has to run before the date button can be used.
     */
    private lateinit var dateListener: DatePickerListener
    /**
     * Display format taken from prefs.dateFormat and used only for the button text; the request
     * builds its own day-month-year string from calendar.
     */
    private lateinit var dateFormat: SimpleDateFormat
    /**
     * The selected report day. setupDatePicker zeroes hour, minute and second, and each picked
     * date replaces its time. fetchPatrolReport and the picker's start date both read it.
     */
    private lateinit var calendar: Calendar

    /**
     * Created in onViewCreated before the first fetchPatrolReport, which calls clearData on it;
     * reaching fetchPatrolReport earlier would throw, because the property is lateinit.
     */
    private lateinit var tableAdapter: PatrolManTableAdapter

    /**
     * Holds only the subscription of the latest report request; each call to fetchPatrolReport
     * stores its own here, replacing the previous reference.
     */
    private var disposable: Disposable? = null
    /** The exception filter, company and branch requests, disposed with the view. */
    private val requests = CompositeDisposable()
    /**
     * Last search text, lower-cased; fetchPatrolReport reapplies it to freshly loaded rows so the
     * table stays filtered after a new request.
     */
    private var searchText: String? = null

    /**
     * Label of the extra first row in the company and branch lists, and also sent as the third
     * argument of every report request.
     */
    private val allLabel = "All"

    /**
     * Parallel to companyNames and branchNames: the id at index i belongs to row i. Index 0 holds
     * "0" for the All row whenever the list is filled.
     */
    private val companyIds = arrayListOf<String>()
    private val branchIds = arrayListOf<String>()

    /**
     * Values sent for the single-choice speed, trips and km lists, each parallel to its names list
     * by index; these lists have no All row.
     */
    private val speedValues = arrayListOf<String>()
    private val tripsValues = arrayListOf<String>()
    private val kmsValues = arrayListOf<String>()

    /**
     * Row labels shown in the lists. A name already present gets one trailing space, for example a
     * second "North" is shown as "North ", so label-based matching can tell the two rows apart.
     */
    private val companyNames = arrayListOf<String>()
    private val branchNames = arrayListOf<String>()
    private val speedNames = arrayListOf<String>()
    private val tripsNames = arrayListOf<String>()
    private val kmsNames = arrayListOf<String>()

    /**
     * Id strings built by AppUtils.getCheckedIds from the checked rows; fetchPatrolReport sends
     * each of them, with null turned into "".
     */
    private var selectedCompanyIds: String? = ""
    private var selectedBranchIds: String? = ""
    private var selectedSpeedIds: String? = ""
    private var selectedTripsIds: String? = ""
    private var selectedKmsIds: String? = ""

    /**
     * Names of the checked rows as returned by AppUtils.getCheckedNames; restoreCheckedItems
     * splits them on commas to re-check rows when a list is reopened or rebuilt.
     */
    private var selectedCompanyNames: String? = ""
    private var selectedBranchNames: String? = ""
    private var speedNamesChecked: String? = ""
    private var tripsNamesChecked: String? = ""
    private var kmsNamesChecked: String? = ""


    /**
     * The menu matters here only because onOptionsItemSelected toggles the filter panel on any
     * item.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_livetracking, menu)
    }

    /**
     * Required by TextWatcher; only onTextChanged reacts to the search box.
     */
    override fun afterTextChanged(s: Editable?) {

    }

    /**
     * Required by TextWatcher, like afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * The stored subscriptions are disposed here so that a late response does not touch the
     * binding after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        // clear, unlike dispose, ends the current requests but leaves the CompositeDisposable
        // usable when the view is created again, since this field lives as long as the fragment
        // instance.
        requests.clear()
    }

    /**
     * Any menu item opens or closes the panel; the base implementation's result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        toggleFilterPanel()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called on every tap in the company list. Blanking selectedCompanyIds makes btnDone and
     * closing the company list read the checked rows again, and emptying the branch lists drops
     * branches loaded for the previous company choice.
     */
    private fun clearSelections() {
        selectedCompanyNames = ""
        selectedBranchNames = ""

        selectedCompanyIds = ""
        selectedBranchIds = ""

        branchIds.clear()
        branchNames.clear()

        // The branch adapter wraps branchNames, so after this notify it shows no rows until
        // fetchBranches fills the list again.
        companyAdapter?.notifyDataSetChanged()
        branchAdapter?.notifyDataSetChanged()
    }

    /**
     * Opens the panel when hidden and closes it when shown, collapsing the company and branch
     * lists either way. Opening slides filterContainer left by the panel's width and requests
     * companies only while companyIds is still empty.
     */
    private fun toggleFilterPanel() {
        with(binding) {
            // Hide both lists
            lvCompany.visibility = View.GONE
            lvBranch.visibility = View.GONE

            // Arrows are reset to the collapsed icon to match the hidden lists.
            btnCompany.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.down_arrow,
                0
            )
            btnBranch.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.down_arrow,
                0
            )

            // Toggle the filter panel
            if (filterPanel.visibility == View.VISIBLE) {
                filterPanel.visibility = View.GONE
                ivOverlay.visibility = View.GONE
                // Closing puts filterContainer back at its layout position.
                setPanelTranslationX(0f)
            } else {
                filterPanel.visibility = View.VISIBLE
                ivOverlay.visibility = View.VISIBLE
                // The negative width shifts the container left by exactly the panel's width; for
                // example, a 300-pixel panel gives -300f.
                setPanelTranslationX(-binding.filterPanel.width.toFloat())
                try {
                    if (isOnline()) {
                        // Skipped once companyIds holds rows, so reopening the panel keeps the
                        // earlier list and its checks.
                        if (companyIds.isEmpty()) {
                            fetchCompanies()
                        }
                    } else {
                        showNoInternet()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // The adapter wraps the same companyNames list that fetchCompanies fills, so the
                // rows come from whatever that list holds. It is made once, so checks stay.
                if (companyAdapter == null) {
                    // Created after fetchCompanies subscribes, but the response is delivered on
                    // the main thread later, so its onNext finds this adapter to notify.
                    companyAdapter = ArrayAdapter(requireContext(), R.layout.lay_live_track_filter, companyNames)
                    with(lvCompany) {
                        choiceMode = ListView.CHOICE_MODE_MULTIPLE
                        adapter = companyAdapter
                    }
                }
            }
        }
    }

    /**
     * Loads the branches for the given company ids and shows them in a freshly built multi-choice
     * list with an All row first. The progress bar is shown here and hidden only in onComplete.
     */
    private fun fetchBranches(companyId: String?) {
        binding.progressBar.visibility = View.VISIBLE
        try {
            apiService.fetchBranches("getBranch", prefs.userToken, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<ApiResponse<ArrayList<BranchItem>>>(this) {
                    override fun onSubscribe(d: Disposable) {
                        // Stored with the other filter requests so onDestroyView can end it.
                        requests.add(d)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        // onError is not overridden here, so what happens to the bar on failure is
                        // left to ApiObserver.
                        binding.progressBar.visibility = View.GONE
                    }

                    override fun onNext(response: ApiResponse<ArrayList<BranchItem>>) {
                        // Both lists are emptied before the response is read, so branches from two
                        // requests never mix.
                        branchIds.clear()
                        branchNames.clear()

                        response.data?.let {

                            if (it.isNotEmpty()) {
                                // The All row takes index 0 in both lists, so ids and names stay
                                // aligned with list positions.
                                branchIds.add("0")
                                branchNames.add(allLabel)

                                // A non-empty response opens the branch list and closes the
                                // company list.
                                binding.lvCompany.visibility = View.GONE
                                binding.lvBranch.visibility = View.VISIBLE
                                binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.rotatedrawable,
                                    0
                                )

                                // Duplicate branch names get one trailing space, so "East" twice
                                // becomes "East" and "East ".
                                it.forEach { branch ->

                                    val branchName = if (branchNames.contains(branch.branchName)) {
                                        branch.branchName + " "
                                    } else {
                                        branch.branchName
                                    }
                                    branchNames.add(branchName)
                                    branchIds.add(branch.branchId.toString())
                                }

                                // The new adapter drops every earlier check; the checks are put
                                // back from selectedBranchNames just below.
                                branchAdapter = ArrayAdapter(requireContext(), R.layout.lay_live_track_filter, android.R.id.text1, branchNames)
                                binding.lvBranch.choiceMode = ListView.CHOICE_MODE_MULTIPLE
                                binding.lvBranch.adapter = branchAdapter

                                // The let guards restoreCheckedItems, which does not accept null.
                                selectedBranchNames?.let {
                                    restoreCheckedItems(selectedBranchNames, binding.lvBranch)
                                }
                                // All is checked only when every branch row is; for example, three
                                // branches with two checked leave All unchecked.
                                binding.lvBranch.setItemChecked(0, allItemsChecked(binding.lvBranch, branchNames))

                            } else {

                                // A response with an empty list leaves the branch list hidden and
                                // only shows this toast.
                                val toast = Toast.makeText(
                                    requireContext(),
                                    getString(R.string.no_branch_available),
                                    Toast.LENGTH_SHORT
                                )
                                toast.setGravity(Gravity.END, 50, 0)
                                toast.show()
                                binding.btnBranch.setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.down_arrow,
                                    0
                                )
                            }
                        }
                    }
                })
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Rebuilds companyNames and companyIds with the All row and id "0" first, then notifies the
     * adapter that wraps companyNames. Duplicate names get a trailing space in the same way as
     * branches.
     */
    private fun fetchCompanies() {

        binding.progressBar.visibility = View.VISIBLE
        try {
            apiService.fetchCompanies("getCompany", prefs.userToken, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<ApiResponse<ArrayList<CompanyItem>>>(this) {
                    override fun onSubscribe(d: Disposable) {
                        // Kept in requests so onDestroyView can end it.
                        requests.add(d)
                    }

                    override fun onComplete() {
                        super.onComplete()
                        binding.progressBar.visibility = View.INVISIBLE
                    }

                    override fun onNext(response: ApiResponse<ArrayList<CompanyItem>>) {
                        try {
                            with(binding) {
                                // The response opens the company list and shows the panel and
                                // overlay together with it.
                                lvCompany.visibility = View.VISIBLE
                                ivOverlay.visibility = View.VISIBLE
                                progressBar.visibility = View.INVISIBLE
                                filterPanel.visibility = View.VISIBLE
                                // Both lists are rebuilt from scratch, so a second response
                                // replaces the rows rather than adding to them.
                                companyNames.clear()
                                companyIds.clear()
                                // The All row is added before data is read, so a null data still
                                // leaves one row, and companyIds is then no longer empty.
                                companyIds.add("0")
                                companyNames.add(allLabel)
                                // Repeated company names get one trailing space; for example, a
                                // second "Alpha" is listed as "Alpha ".
                                response.data?.forEach { company ->
                                    val name = if (companyNames.contains(company.companyName)) {
                                        company.companyName + " "
                                    } else {
                                        company.companyName
                                    }
                                    companyNames.add(name)
                                    companyIds.add(company.companyId.toString())
                                }
                                // The adapter wraps companyNames itself, so notifying it is
                                // enough; a null adapter makes this call do nothing.
                                companyAdapter?.notifyDataSetChanged()
                            }
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                })
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Fills the single-choice speed, trips and km lists, emptied first. Each list stays hidden
     * until its button is tapped.
     */
    private fun fetchExceptionFilters() {

        // Without a connection no list is built and only the no-internet message shows.
        if (isOnline()) {
            // Unlike the other requests, this one sends only the action name. The place of
            // subscribeOn in the chain does not change where the request runs, and results still
            // arrive on the main thread.
            apiService.fetchExceptionalFilter("getJalberixExceptionalFilter")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object :
                    Observer<ApiResponse<JalbeRixReportExceptionFilterItem>> {
                    override fun onSubscribe(d: Disposable) {
                        // Kept apart from fetchPatrolReport's, which follows at once, so that
                        // onDestroyView disposes both.
                        requests.add(d)
                    }

                    override fun onNext(response: ApiResponse<JalbeRixReportExceptionFilterItem>) {

                        // A null data leaves all three lists and their adapters as they were.
                        response.data?.let { exceptionalFilters ->

                            speedNames.clear()
                            // All six lists are emptied together before any category is read, so
                            // names and values stay aligned by index.
                            speedValues.clear()
                            tripsNames.clear()
                            tripsValues.clear()
                            kmsNames.clear()
                            kmsValues.clear()
                            // Names and values are added in the same step, so row i of the list
                            // maps to value i when getCheckedIds reads it.
                            exceptionalFilters.speed?.let { speed ->
                                speed.forEach { filter ->
                                    val name = if (speedNames.contains(filter.name)) {
                                        filter.name + " "
                                    } else {
                                        filter.name
                                    }
                                    speedNames.add(name)
                                    speedValues.add(filter.value)
                                }

                                // A new adapter drops any earlier check; btnSpeed restores it from
                                // speedNamesChecked when the list is opened.
                                speedAdapter = ArrayAdapter(
                                    requireContext(),
                                    R.layout.lay_live_track_filter,
                                    speedNames
                                )
                                binding.lvSpeed.choiceMode = ListView.CHOICE_MODE_SINGLE
                                binding.lvSpeed.adapter = speedAdapter
                                binding.lvSpeed.visibility = View.GONE
                            }

                            // Same building steps as for speed, applied to trips.
                            exceptionalFilters.noOfTrips?.let { trips ->
                                trips.forEach { filter ->
                                    val name = if (tripsNames.contains(filter.name)) {
                                        filter.name + " "
                                    } else {
                                        filter.name
                                    }
                                    tripsNames.add(name)
                                    tripsValues.add(filter.value)
                                }

                                tripsAdapter = ArrayAdapter(
                                    requireContext(),
                                    R.layout.lay_live_track_filter,
                                    tripsNames
                                )
                                binding.lvTrips.choiceMode = ListView.CHOICE_MODE_SINGLE
                                binding.lvTrips.adapter = tripsAdapter
                                binding.lvTrips.visibility = View.GONE
                            }

                            // Same building steps as for speed, applied to km.
                            exceptionalFilters.actualKm?.let { actualKm ->
                                actualKm.forEach { filter ->
                                    val name = if (kmsNames.contains(filter.name)) {
                                        filter.name + " "
                                    } else {
                                        filter.name
                                    }
                                    kmsNames.add(name)
                                    kmsValues.add(filter.value)
                                }

                                kmsAdapter = ArrayAdapter(
                                    requireContext(),
                                    R.layout.lay_live_track_filter,
                                    kmsNames
                                )
                                binding.lvKms.choiceMode = ListView.CHOICE_MODE_SINGLE
                                binding.lvKms.adapter = kmsAdapter
                                binding.lvKms.visibility = View.GONE
                            }
                        }
                    }

                    // An error shows the generic error and logs the message; the lists keep
                    // whatever they held before.
                    override fun onError(e: Throwable) {
                        showError()
                        Log.e("error", e.message.toString())
                    }

                    // Nothing to do on completion, because the lists are built in onNext.
                    override fun onComplete() {
                    }

                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Clears the table, shows loading and requests one day's report using the calendar day and the
     * five selected id strings. openingFrom is "Open" for the first load from onViewCreated and
     * "Filter" after btnDone or a picked date.
     */
    private fun fetchPatrolReport(openingFrom: String) {
        if (isOnline()) {
            // Rows are cleared before the request, so the table stays empty if the request fails.
            tableAdapter.clearData()
            setLoading(true)
            // The request always uses this day-month-year pattern, whatever display format
            // dateFormat holds.
            val date = AppUtils.formatDate("dd-MM-yyyy", calendar.timeInMillis)
            apiService.fetchJalberixReport(
                "getJalberixReport",
                prefs.userToken,
                allLabel,
                date,
                selectedCompanyIds ?: "",
                selectedBranchIds ?: "",
                selectedSpeedIds ?: "",
                selectedTripsIds ?: "",
                selectedKmsIds ?: "",
                openingFrom,
                "2569",
                "Overview",
                prefs.language,
                0
            ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(object : Observer<ApiResponse<ArrayList<JalbeRixReportItem>>> {
                    override fun onSubscribe(d: Disposable) {
                        // Each new request replaces the stored reference, so onDestroyView
                        // disposes only the latest one.
                        disposable = d
                    }

                    override fun onNext(response: ApiResponse<ArrayList<JalbeRixReportItem>>) {
                        // Loading stops on any response, success or not; onError stops it too,
                        // while onComplete does nothing.
                        setLoading(false)
                        // prefs.reportKey is reset on every response, before the status is
                        // checked.
                        prefs.reportKey = ""

                        // Only the status "SUCCESS" loads rows; any other status shows the error
                        // and leaves the table empty.
                        if (response.status == "SUCCESS") {
                            // The new rows are loaded; when search text is active, the filter is
                            // then applied to them.
                            response.data?.let {
                                tableAdapter.updateItems(it)
                            }
                            // Filtering after updateItems keeps the search box and the table in
                            // step; for example, with "ali" in the search box, tapping Done
                            // reloads the rows and shows only the matches.
                            if (!searchText.isNullOrEmpty()) {
                                tableAdapter.filter.filter(searchText)
                            }

                        } else {
                            showError()
                        }
                    }

                    // Network or parsing errors end loading and show the generic error; the table
                    // stays cleared.
                    override fun onError(e: Throwable) {
                        setLoading(false)
                        showError()
                        Log.e("error", e.message.toString())
                    }

                    override fun onComplete() {

                    }


                })
        } else {
            // Offline, the table keeps its current rows and no request is made.
            showNoInternet()
        }
    }

    /**
     * Sets the report day from AppUtils.getCalendar with hour, minute and second zeroed, shows it
     * on btnDate and builds the listener the date button uses. onViewCreated calls it before any
     * report request, because fetchPatrolReport reads calendar.
     */
    private fun setupDatePicker() {
        calendar = AppUtils.getCalendar(requireActivity())
        dateFormat = AppUtils.getDateFormat(requireActivity(), prefs.dateFormat)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.HOUR_OF_DAY, 0)

        binding.btnDate.text = dateFormat.format(calendar.timeInMillis)

        dateListener = object : DatePickerListener {
            override fun onDateSelected(date: Date) {
                // Clearing the search box first fires onTextChanged, which empties searchText, so
                // the new rows arrive unfiltered.
                binding.searchLayout.searchEditText.setText("")
                calendar.time = date
                binding.btnDate.text = dateFormat.format(date)
                // Sent with "Filter", the same value btnDone uses.
                fetchPatrolReport("Filter")
            }

        }

        // btnDate opens the picker through onClick.
        binding.btnDate.setOnClickListener(this)
        binding.filterPanel.setOnClickListener(this)
    }

    /**
     * Tells whether every row after the All row is checked. It looks only at positions 1 up to
     * itemsList.size - 1; itemsList supplies nothing but the count. With fewer than two items the
     * loop never runs and the result is false. For example, rows All, A, B with A and B checked
     * give true; with B unchecked the loop stops at index 2 and gives false.
     */
    private fun allItemsChecked(list: ListView, itemsList: ArrayList<String>): Boolean {
        var isChecked = false
        if (itemsList.size > 0) {
            for (i in 1 until itemsList.size) {
                if (list.isItemChecked(i)) {
                    isChecked = list.isItemChecked(i)
                } else {
                    isChecked = false
                    break
                }
            }
        }

        return isChecked
    }

    /**
     * Moves filterContainer sideways: 0f returns it to its layout position, and toggleFilterPanel
     * passes minus the panel width to slide it in.
     */
    private fun setPanelTranslationX(translationX: Float) {
        with(binding) {
            filterContainer.translationX = translationX
        }

    }

    /**
     * Checks each row whose label occurs among the comma-separated names and unchecks every other
     * row, so the list ends up matching storedNames. storedNames must not be null, because of the
     * !!. Matching is on the whole label, so "North" and "North " count as different rows.
     */
    private fun restoreCheckedItems(storedNames: String?, listView: ListView) {
        val nameArray = storedNames!!.split(",")

        val adapter = listView.adapter
        if (adapter != null) {
            for (i in 0 until adapter.count) {
                // The cast holds for the ArrayAdapters over string lists that this class sets on
                // its lists.
                val itemText = adapter.getItem(i) as String
                listView.setItemChecked(i, nameArray.contains(itemText))
            }
        }

    }

    /**
     * Sets up the screen in an order the later steps rely on: the date picker first, so calendar
     * exists, and the table adapter before the first fetchPatrolReport. The exception filter and
     * report requests then run side by side.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.PATROL_MAN_REPORT))
        setupDatePicker()
        // Needed for onCreateOptionsMenu to be called, which puts the panel toggle in the menu.
        setHasOptionsMenu(true)
        // The fragment itself is the TextWatcher; onTextChanged filters the table on each change.
        binding.searchLayout.searchEditText.addTextChangedListener(this)

        tableAdapter = PatrolManTableAdapter(
            binding.fixTableLayout,
            JalbeRixReportItem.getTitleItems(requireContext()),
            arrayListOf(), resources.getString(R.string.master_report_employee_name)
        ).apply {
            setItemChangeListener(TableListener())
        }

        // Sorting passes the tapped column to compareItems; column is forced non-null with !!.
        tableAdapter.setSortFunction { column, _, _ ->
            tableAdapter.sortColumn(column!!) { a, b ->
                compareItems(column, a, b)
            }
        }

        // A row tap opens playback for that row's vehicle and its start and end times, with the
        // isFromJalbeRix flag set.
        tableAdapter.setRowClickListener { _, item ->
            val intent = Intent(requireContext(), PlaybackActivity::class.java)
                .putExtra("isFromJalbeRix", true)
                .putExtra("vehicleId", item.vehicleId)
            intent.putExtra(AppConfig.startTimeKey(), item.startTimeMillis)
                .putExtra(AppConfig.endTimeKey(), item.endTimeMillis)
            startActivity(intent)
        }

        // The filter lists fill whenever their response arrives, independently of the report
        // below.
        fetchExceptionFilters()

        with(binding) {
            // Every panel button and list is routed to onClick and onItemClick below.
            ivOverlay.setOnClickListener(this@PatrolManReportFragment)
            btnCompany.setOnClickListener(this@PatrolManReportFragment)
            btnBranch.setOnClickListener(this@PatrolManReportFragment)
            btnSpeed.setOnClickListener(this@PatrolManReportFragment)
            btnTrips.setOnClickListener(this@PatrolManReportFragment)
            btnKms.setOnClickListener(this@PatrolManReportFragment)
            btnDone.setOnClickListener(this@PatrolManReportFragment)

            lvCompany.onItemClickListener = this@PatrolManReportFragment
            lvBranch.onItemClickListener = this@PatrolManReportFragment
            lvSpeed.onItemClickListener = this@PatrolManReportFragment
            lvTrips.onItemClickListener = this@PatrolManReportFragment
            lvKms.onItemClickListener = this@PatrolManReportFragment
        }

        fetchPatrolReport("Open")
    }


    /**
     * Dispatches panel clicks by view id. Opening one filter list collapses the other four and
     * resets their arrows. Closing a list saves that list's checked ids into its selected ids
     * field.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_overlay -> {
                with(binding) {
                    // Tapping the overlay closes the panel without starting a request; the checks
                    // stay in the lists for a later Done.
                    progressBar.visibility = View.GONE
                    ivOverlay.visibility = View.GONE
                    filterPanel.visibility = View.GONE
                    setPanelTranslationX(0f)
                }
            }

            R.id.btnDate -> {
                // The picker starts at the calendar day, cannot go past the time returned by
                // AppUtils.getCalendar, and hands the chosen date to dateListener.
                DatePickerHelper.DatePickerBuilder(requireActivity().supportFragmentManager)
                    .setAutoDismiss(true)
                    .setListener(dateListener)
                    .setDate(calendar.time)
                    .setMode(1)
                    .setShowTime(false)
                    .setMaxDate(AppUtils.getCalendar(requireContext()).time)
                    .setColor(Color.parseColor("#1B9FCF"))
                    .build()
                    .show()
            }

            R.id.btnDone -> {
                with(binding) {

                    // Company ids are read only while selectedCompanyIds is still "". Every
                    // company tap blanks it through clearSelections, so after any tap Done reads
                    // the current checks.
                    if (selectedCompanyIds == "") {
                        selectedCompanyIds = AppUtils.getCheckedIds(binding.lvCompany, companyIds)
                    }
                    // Branch, speed, trips and km ids are always read again from their lists,
                    // whether or not those lists were opened.
                    selectedBranchIds = AppUtils.getCheckedIds(binding.lvBranch, branchIds)

                    selectedSpeedIds = AppUtils.getCheckedIds(binding.lvSpeed, speedValues)
                    selectedTripsIds = AppUtils.getCheckedIds(binding.lvTrips, tripsValues)
                    selectedKmsIds = AppUtils.getCheckedIds(binding.lvKms, kmsValues)

                    ivOverlay.visibility = View.GONE
                    filterPanel.visibility = View.GONE
                    setPanelTranslationX(0f)

                    // The request uses the ids captured just above.
                    fetchPatrolReport("Filter")

                }
            }

            R.id.btnCompany -> {
                with(binding) {
                    // When the company list opens, the other four lists are collapsed so only one
                    // list shows at a time.
                    if (lvCompany.visibility == View.GONE) {
                        lvCompany.visibility = View.VISIBLE
                        btnCompany.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.rotatedrawable,
                            0
                        )

                        lvBranch.visibility = View.GONE
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvSpeed.visibility = View.GONE
                        btnSpeed.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvTrips.visibility = View.GONE
                        btnTrips.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvKms.visibility = View.GONE
                        btnKms.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        // Checks are restored from the names saved on the last company tap, and
                        // then the All row is set from the other rows.
                        restoreCheckedItems(selectedCompanyNames, binding.lvCompany)

                        lvCompany.setItemChecked(
                            0,
                            allItemsChecked(binding.lvCompany, companyNames)
                        )

                    } else {

                        // Closing stores the checked ids only while none are stored yet;
                        // AppUtils.getCheckedIds is called again for the value, and a null result
                        // becomes "".
                        if (selectedCompanyIds == "") {
                            selectedCompanyIds =
                                if (AppUtils.getCheckedIds(binding.lvCompany, companyIds) != null) {
                                    AppUtils.getCheckedIds(binding.lvCompany, companyIds)
                                } else {
                                    ""
                                }
                        }
                        lvCompany.visibility = View.GONE
                        btnCompany.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )
                    }
                }
            }

            R.id.btnBranch -> {
                with(binding) {
                    // Read before the visibility check, because the branch request needs the
                    // company ids checked right now, not the saved ones.
                    val companyId = AppUtils.getCheckedIds(binding.lvCompany, companyIds)
                    // An open branch list is closed and its ids saved without needing a company.
                    if (lvBranch.visibility == View.VISIBLE) {

                        selectedBranchIds =
                            AppUtils.getCheckedIds(binding.lvBranch, branchIds)

                        lvBranch.visibility = View.GONE
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )
                    } else if (companyId == "") {
                        // When getCheckedIds gives "", the branch list stays closed and a toast
                        // asks for a company.
                        lvBranch.visibility = View.GONE
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )
                        AppUtils.showToast(
                            requireContext(),
                            requireContext().getString(R.string.please_select_company)
                        )
                    } else {
                        // Otherwise the other lists collapse, and fetchBranches opens the branch
                        // list once its response has rows.
                        lvCompany.visibility = View.GONE
                        btnCompany.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvSpeed.visibility = View.GONE
                        btnSpeed.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvTrips.visibility = View.GONE
                        btnTrips.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvKms.visibility = View.GONE
                        btnKms.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        // Done is enabled here and by the speed, trips and km buttons.
                        btnDone.isEnabled = true

                        try {
                            fetchBranches(companyId)
                        } catch (exception: Exception) {
                            exception.printStackTrace()
                        }
                    }
                }
            }

            R.id.btnSpeed -> {
                with(binding) {
                    // Done is enabled on every tap of this button, whether the list opens or
                    // closes.
                    btnDone.isEnabled = true
                    if (lvSpeed.visibility == View.VISIBLE) {

                        // Closing saves the id of the single checked speed value.
                        selectedSpeedIds =
                            AppUtils.getCheckedIds(binding.lvSpeed, speedValues)

                        lvSpeed.visibility = View.GONE
                        btnSpeed.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )
                    } else {
                        lvSpeed.visibility = View.VISIBLE
                        btnSpeed.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.rotatedrawable,
                            0
                        )

                        lvCompany.visibility = View.GONE
                        btnCompany.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvBranch.visibility = View.GONE
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvTrips.visibility = View.GONE
                        btnTrips.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvKms.visibility = View.GONE
                        btnKms.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        // Re-checks the speed row saved by the last tap in this list.
                        restoreCheckedItems(speedNamesChecked, binding.lvSpeed)
                    }
                }
            }

            R.id.btnTrips -> {
                with(binding) {
                    // Same behaviour as btnSpeed, applied to trips.
                    btnDone.isEnabled = true
                    if (lvTrips.visibility == View.VISIBLE) {

                        selectedTripsIds =
                            AppUtils.getCheckedIds(binding.lvTrips, tripsValues)

                        lvTrips.visibility = View.GONE
                        btnTrips.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )
                    } else {
                        lvTrips.visibility = View.VISIBLE
                        btnTrips.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.rotatedrawable,
                            0
                        )

                        lvCompany.visibility = View.GONE
                        btnCompany.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvBranch.visibility = View.GONE
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvSpeed.visibility = View.GONE
                        btnSpeed.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvKms.visibility = View.GONE
                        btnKms.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        // Re-checks the trips row saved by the last tap in this list.
                        restoreCheckedItems(tripsNamesChecked, binding.lvTrips)
                    }
                }
            }

            R.id.btnKms -> {
                with(binding) {
                    // Same behaviour as btnSpeed, applied to km.
                    btnDone.isEnabled = true
                    if (lvKms.visibility == View.VISIBLE) {

                        selectedKmsIds =
                            AppUtils.getCheckedIds(binding.lvKms, kmsValues)

                        lvKms.visibility = View.GONE
                        btnKms.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )
                    } else {
                        lvKms.visibility = View.VISIBLE
                        btnKms.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.rotatedrawable,
                            0
                        )

                        lvCompany.visibility = View.GONE
                        btnCompany.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvBranch.visibility = View.GONE
                        btnBranch.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvSpeed.visibility = View.GONE
                        btnSpeed.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        lvTrips.visibility = View.GONE
                        btnTrips.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.down_arrow,
                            0
                        )

                        // Re-checks the km row saved by the last tap in this list.
                        restoreCheckedItems(kmsNamesChecked, binding.lvKms)
                    }
                }
            }
        }
    }

    /**
     * Keeps the All row consistent with the other rows in the company and branch lists, and
     * records the checked names of every list so its checks can be restored when it is reopened or
     * rebuilt.
     */
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (parent.id) {
            R.id.lvCompany -> {
                // Any company tap drops the stored company and branch choices, so branches have to
                // be fetched again for the new companies.
                clearSelections()
                with(binding) {
                    // In multi-choice mode the ListView has already toggled this row before
                    // calling here, so position 0 unchecked means All was just cleared, and every
                    // row is cleared with it.
                    if (position == 0 && !lvCompany.isItemChecked(0)) {
                        lvCompany.clearChoices()
                        // clearChoices does not refresh the visible rows by itself, so a layout
                        // pass is requested.
                        lvCompany.requestLayout()
                    } else if (position == 0) {
                        // All was just checked, so every row is checked.
                        for (i in companyNames.indices) {
                            lvCompany.setItemChecked(i, true)
                        }

                    } else {
                        // Any other tap unchecks All; the call further down checks it again if all
                        // other rows are now checked.
                        lvCompany.setItemChecked(0, false)
                    }

                    if (lvCompany.checkedItemPositions != null) {
                        // Names are saved after the All handling, so they reflect the checks as
                        // now shown.
                        selectedCompanyNames = AppUtils.getCheckedNames(lvCompany)
                    }

                    // Example: with rows All, A, B and A checked, tapping B checks B and unchecks
                    // All, and this call then finds A and B checked and checks All again.
                    lvCompany.setItemChecked(
                        0,
                        allItemsChecked(binding.lvCompany, companyNames)
                    )

                }
            }

            R.id.lvBranch -> {
                // Blanked on each tap; btnDone and closing the branch list read the ids again.
                selectedBranchIds = ""
                with(binding) {
                    // Same All handling as in the company list.
                    if (position == 0 && !lvBranch.isItemChecked(0)) {
                        lvBranch.clearChoices()
                        lvBranch.requestLayout()

                    } else if (position == 0) {
                        for (i in branchNames.indices) {
                            binding.lvBranch.setItemChecked(i, true)
                        }
                    } else {
                        binding.lvBranch.setItemChecked(0, false)
                    }

                    if (binding.lvBranch.checkedItemPositions != null) {
                        selectedBranchNames = AppUtils.getCheckedNames(binding.lvBranch)
                    }

                    binding.lvBranch.setItemChecked(
                        0,
                        allItemsChecked(binding.lvBranch, branchNames)
                    )
                }
            }

            R.id.lvKms -> {
                with(binding) {
                    // Single-choice lists only record the checked name, which their button uses to
                    // restore the check.
                    if (lvKms.checkedItemPositions != null) {
                        kmsNamesChecked = AppUtils.getCheckedNames(binding.lvKms)
                    }
                }
            }

            // Same recording as for km, applied to trips.
            R.id.lvTrips -> {
                with(binding) {
                    if (lvTrips.checkedItemPositions != null) {
                        tripsNamesChecked = AppUtils.getCheckedNames(binding.lvTrips)
                    }
                }
            }

            // Same recording as for km, applied to speed.
            R.id.lvSpeed -> {
                with(binding) {
                    if (lvSpeed.checkedItemPositions != null) {
                        speedNamesChecked = AppUtils.getCheckedNames(binding.lvSpeed)
                    }
                }
            }
        }
    }

    /**
     * The search text is lower-cased with a fixed locale so that filtering does not depend on the
     * device language. Empty text takes the filter away.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        try {
            searchText =
                binding.searchLayout.searchEditText.text.toString().lowercase(Locale.ENGLISH)
            // Runs on every keystroke; fetchPatrolReport reapplies the same text to rows it loads
            // later.
            tableAdapter.filter.filter(searchText)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }

    /**
     * Column order has to match JalbeRixReportItem.getTitleItems. Text columns compare ignoring
     * case, and numeric columns use their natural order. An unknown column always returns -1.
     */
    private fun compareItems(column: Int, a: JalbeRixReportItem, b: JalbeRixReportItem): Int {
        // Results follow compareTo: a negative value puts a before b, and a positive one puts it
        // after.
        return when (column) {
            0 -> {
                a.employeeName.compareTo(b.employeeName, ignoreCase = true)
            }

            1 -> {
                a.deviceName.compareTo(b.deviceName, ignoreCase = true)
            }

            2 -> {
                a.routeName.compareTo(b.routeName, ignoreCase = true)
            }

            3 -> {
                // The time columns are compared as text, so their order follows the characters of
                // the strings, not parsed clock values.
                a.allocatedStartTime.compareTo(b.allocatedStartTime, ignoreCase = true)
            }

            4 -> {
                a.actualStartTime.compareTo(b.actualStartTime, ignoreCase = true)
            }

            5 -> {
                a.allocatedEndTime.compareTo(b.allocatedEndTime, ignoreCase = true)
            }

            6 -> {
                a.actualEndTime.compareTo(b.actualEndTime, ignoreCase = true)
            }

            7 -> {
                a.startPoint.compareTo(b.startPoint, ignoreCase = true)
            }

            8 -> {
                a.endPoint.compareTo(b.endPoint, ignoreCase = true)
            }

            9 -> {
                // Columns 9 to 15 compare the field values directly, so their order follows the
                // fields' own types.
                a.allocatedKm.compareTo(b.allocatedKm)
            }

            10 -> {
                a.actualTotalKm.compareTo(b.actualTotalKm)
            }

            11 -> {
                a.allocatedTrip.compareTo(b.allocatedTrip)
            }

            12 -> {
                a.actualTrip.compareTo(b.actualTrip)
            }

            13 -> {
                a.maxSpeed.compareTo(b.maxSpeed)
            }

            14 -> {
                a.avgSpeed.compareTo(b.avgSpeed)
            }

            15 -> {
                a.stoppageGreaterThen.compareTo(b.stoppageGreaterThen)
            }

            16 -> {
                // Last location is text again and is compared ignoring case.
                a.lastLocation.compareTo(b.lastLocation, ignoreCase = true)
            }

            else -> {
                -1
            }
        }
    }

}
