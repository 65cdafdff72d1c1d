/*
 * Shows a searchable, pull-to-refresh list of vehicles for one dashboard status, fetched with the
 * "getDashboardData" call. onViewCreated reads the status and temperature-report flag from the
 * arguments, builds the adapter and picks a report code. onResume then loads data: the first load
 * passes "Open", the report code, "Overview" and the sort order, and later loads pass nulls, while
 * onRefresh sends "Reset". Each successful reply is parsed record by record into
 * DashboardDetailItem objects, collected in items and handed to the adapter. Typing in the search
 * bar filters the adapter, and tvNoData shows either the empty-result text or a highlighted
 * no-match message.
 */
package dashboard

import adapters.DashboardDetailAdapter2
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.DashboardResponse
import base.BaseFragment
import app.binding.DashboardDetailBinding
import com.taltator.flitrack.vts.main.MainActivity
import com.taltator.flitrack.vts.main.SingleVehicleActivity
import com.taltator.flitrack.vts.models.DashboardDetailItem
import com.taltator.flitrack.vts.models.LiveTrackingItem
import com.taltator.tcsgps.vts.BuildConfig
import com.taltator.tcsgps.vts.R
import config.AppConfig
import config.AppUtils
import config.isGpsEnabled
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Locale

/**
 * Acts as the TextWatcher of its own search field and the refresh listener of its own swipe
 * layout. It is open, so it can be subclassed.
 */
open class DashboardDetailFragment : BaseFragment<DashboardDetailBinding>(DashboardDetailBinding::inflate),
    TextWatcher, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Comes from the "status" argument, or is "TOTAL" when there are no arguments at all. It is
     * null when arguments exist without that key. It is sent with every request and also decides
     * the map value.
     */
    private var status: String? = null
    /**
     * Stays empty until onViewCreated sets it. onResume runs after that, so the first load already
     * carries a code.
     */
    private var reportCode = ""
    /**
     * Read from the "isTempReport" argument. It is passed to the adapter and the request, chooses
     * the title and report code, and turns vehicle clicks into no-ops.
     */
    private var isTempReport = false
    /**
     * When true, the host is cast to MainActivity. Back navigation is turned on in onViewCreated
     * and off again in onDestroyView.
     */
    private var fromMainActivity = false

    // Rejects typed input while there are no items to search
    private val filter = InputFilter { _, _, _, _, _, _ ->
        if (items!!.size == 0) "" else null
    }
    /**
     * Chooses between the full and the null-argument request in onResume. Only a received response
     * clears it, so after a network failure the next resume repeats the full first request.
     */
    private var initialLoad = true

    /**
     * Created in onViewCreated; it renders items and runs the search filtering.
     */
    private var adapter: DashboardDetailAdapter2? = null
    /**
     * Created in onViewCreated and read by the input filter. It holds only the records of the
     * latest reply, because each load empties it first.
     */
    private var items: ArrayList<DashboardDetailItem>? = null

    /**
     * Clears the current list, shows the progress bar and enqueues the request; the list is
     * refilled asynchronously in the callback. Its arguments go to fetch positionally after the
     * token, status, temperature flag and map value. Every caller passes page 0.
     */
    private fun loadDashboardData(
        action: String?,
        reportCode: String?,
        module: String?,
        page: Int,
        sortOrder: String?
    ) {

        // Clearing the search text here fires onTextChanged with an empty string, so the adapter
        // filter is reset and tvNoData is hidden before the new data arrives.
        if (items!!.size > 0) {
            items!!.clear()
            adapter!!.clear()
            binding.searchBar.etSearch.setText("")
        }


        binding.progressBar.visibility = View.VISIBLE

        try {
            // Is "mapgen" only when status equals "INACTIVE" ignoring case and the application ID
            // contains "sampleclientapp"; otherwise null. For example, "inactive" matches, but a
            // null status gives null.
            val mapValue = if (
                status.equals("INACTIVE", true) &&
                BuildConfig.APPLICATION_ID.contains("sampleclientapp")
            ) "mapgen" else null

            apiService().fetch(
                "getDashboardData",
                viewModel.token(),
                status,
                isTempReport,
                mapValue,
                action,
                reportCode,
                module,
                page,
                sortOrder
            )
                .enqueue(object : Callback<DashboardResponse> {
                    // Items were already cleared, so the list stays empty and only the server
                    // error is shown.
                    override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                        Log.e("ERROR", "Error in dd", t)
                        // A reply after the screen was left is dropped.
                        if (!isAdded) return
                        binding.progressBar.visibility = View.INVISIBLE
                        showError(getString(R.string.oops_something_wrong_server))
                    }

                    override fun onResponse(
                        call: Call<DashboardResponse>,
                        response: Response<DashboardResponse>
                    ) {
                        try {

                            // Cleared on any reply, even a non-SUCCESS one, so later resumes use
                            // the null-argument request.
                            initialLoad = false

                            // Resets an earlier error held by the view model before this reply is
                            // handled.
                            viewModel.setError("")

                            binding.progressBar.visibility = View.INVISIBLE

                            // This can be null, for example on a non-2xx reply, and that case
                            // falls into the server-error branch below.
                            val result = response.body()

                            // The comparison is case-sensitive, so "success" counts as a failure.
                            if (result != null && result.status == "SUCCESS") {

                                binding.tvNoData.visibility = View.GONE

                                val records = result.records

                                // A SUCCESS reply with null records updates nothing: tvNoData
                                // stays hidden and the cleared list stays empty.
                                if (records != null) {

                                    if (records.size > 0) {

                                        val count = records.size

                                        for (i in 0 until count) {

                                        // Declared for each record, so a record that lacks one of
                                        // the optional keys below gets the default, not the value
                                        // of an earlier record.
                                        var driverNo = ""
                                        var lat = "0.0"
                                        var lon = "0.0"
                                        var imeiNo = ""
                                        var ignition = ""
                                        var ac: String = ""
                                        var power: String = ""
                                        var gps: String = ""
                                        var fuel: String = ""
                                        var tank: String = ""
                                        var door: String = ""
                                        var tempSensor: String = ""
                                        var speed: String = ""
                                        var immobilize: String = ""
                                        var security: String = ""
                                        var batteryStatus: String = ""
                                        var temperature = ""
                                        var unit = "C"
                                        var duration = ""
                                        var internalBatteryPercentage = ""

                                            val data = records[i]

                                            // These six keys are read without a has check, so
                                            // every record must carry them. If reading one fails,
                                            // the catch below shows "error" and setItems is never
                                            // called for this reply.
                                            val vehicleId = data["VEHICLE_ID"].asInt
                                            val vehicleNo = data["VEHICLE_NUMBER"].asString
                                            val vehicleStatus = data["VEHICLESTATUS"].asString
                                            val place = data["LOCATION"].asString
                                            val vehType = data["VEHICLETYPE"].asString
                                            val lrt = data["DATA_RECEIVED_TIME"].asString

                                            if (data.has("DRIVER_NO")) {
                                                driverNo = data["DRIVER_NO"].asString
                                            }

                                            if (data.has("LAT")) {
                                                lat = data["LAT"].asString
                                            }

                                            if (data.has("LON")) {
                                                lon = data["LON"].asString
                                            }

                                            if (data.has("IMEINO")) {
                                                imeiNo = data["IMEINO"].asString
                                            }

                                            if (data.has("IGNITION")) {
                                                ignition = data["IGNITION"].asString
                                            }

                                            // The on/off style flags (AC through TEMPRATURE) are
                                            // lowercased with the default locale, so "ON" becomes
                                            // "on". The other fields keep the case they were sent
                                            // with.
                                            if (data.has("AC")) {
                                                ac =
                                                    data["AC"].asString.lowercase(Locale.getDefault())
                                            }

                                            if (data.has("POWER")) {
                                                power =
                                                    data["POWER"].asString.lowercase(Locale.getDefault())
                                            }

                                            if (data.has("GPS")) {
                                                gps =
                                                    data["GPS"].asString.lowercase(Locale.getDefault())
                                            }

                                            if (data.has("FUEL")) {
                                                fuel =
                                                    data["FUEL"].asString.lowercase(Locale.getDefault())
                                            }

                                            if (data.has("TANK")) {
                                                tank =
                                                    data["TANK"].asString.lowercase(Locale.getDefault())
                                            }

                                            if (data.has("DOOR")) {
                                                door =
                                                    data["DOOR"].asString.lowercase(Locale.getDefault())
                                            }

                                            // The key "TEMPRATURE" fills the sensor flag
                                            // tempSensor. The reading itself comes from
                                            // "TEMPERATURE" further down.
                                            if (data.has("TEMPRATURE")) {
                                                tempSensor =
                                                    data["TEMPRATURE"].asString.lowercase(Locale.getDefault())
                                            }

                                            // Unlike the flags above, these four fields get a
                                            // display default when missing: "0 km/h", "Off", "Off"
                                            // and the localized no-data text.
                                            if (data.has("SPEED")) {
                                                speed = data["SPEED"].asString
                                            } else speed = "0 km/h"

                                            if (data.has("IMMOBILIZE")) {
                                                immobilize = data["IMMOBILIZE"].asString
                                            } else immobilize = "Off"

                                            if (data.has("SECURITY")) {
                                                security = data["SECURITY"].asString
                                            } else security = "Off"

                                            if (data.has("BATTERYSTATUS")) {
                                                batteryStatus = data["BATTERYSTATUS"].asString
                                            } else batteryStatus = getString(R.string.no_data)

                                            if (data.has("TEMPERATURE")) {
                                                temperature = data["TEMPERATURE"].asString
                                            }

                                            if (data.has("UNIT")) {
                                                unit = data["UNIT"].asString
                                            }

                                            if (data.has("DURATION")) {
                                                duration = data["DURATION"].asString
                                            }

                                            if (data.has("INTERNALBATTERYPERCENTAGE")) {
                                                internalBatteryPercentage =
                                                    data["INTERNALBATTERYPERCENTAGE"].asString
                                            }

                                            // Arguments are positional, so this order must match
                                            // the DashboardDetailItem constructor. It differs from
                                            // the parsing order above: fuel comes before power,
                                            // and gps comes after tempSensor.
                                            val newData = DashboardDetailItem(
                                                vehicleId,
                                                vehicleNo,
                                                vehicleStatus,
                                                place,
                                                vehType,
                                                driverNo,
                                                lat,
                                                lon,
                                                imeiNo,
                                                ignition,
                                                ac,
                                                fuel,
                                                power,
                                                tank,
                                                door,
                                                tempSensor,
                                                gps,
                                                immobilize,
                                                security,
                                                lrt,
                                                batteryStatus,
                                                speed,
                                                temperature,
                                                unit,
                                                duration,
                                                internalBatteryPercentage
                                            )

                                            // Records are collected first, and the adapter
                                            // receives the list once, after the loop.
                                            items!!.add(newData)

                                        }

                                        // Counts the records in this reply only; a reply of 25
                                        // records sets 25.
                                        viewModel.setTotalCount(records.size)

                                        adapter!!.setItems(items!!)

                                    } else {

                                        // An empty record array shows the no-data text in
                                        // tvNoData.
                                        binding.tvNoData.text =
                                            getString(R.string.no_data)
                                        binding.tvNoData.setVisibility(
                                            View.VISIBLE
                                        )
                                    }

                                }

                            } else {


                                // Reached for a null body or any status other than "SUCCESS".
                                showError(getString(R.string.oops_something_wrong_server))

                            }


                        } catch (e: Exception) {
                            // Any exception while parsing ends here. The progress bar was already
                            // hidden above, so only the "error" message appears.
                            e.printStackTrace()
                            showError("error")
                        }
                    }

                })

        } catch (e: Exception) {
            // Covers only building and enqueuing the call; errors inside the callbacks are handled
            // there.
            e.printStackTrace()
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must exist before the listeners and filter below use it and before onResume starts a
        // load.
        items = arrayListOf()

        binding.searchBar.etSearch.addTextChangedListener(this)

        // setFilters replaces any filters the field already had with this single one.
        binding.searchBar.etSearch.setFilters(arrayOf(filter))

        // The flag defaults to false when arguments are present but lack the key.
        fromMainActivity =
            arguments != null && requireArguments().getBoolean(AppConfig.fromMainActivityKey(),
                false)

        if (fromMainActivity) {
            (activity as MainActivity).setBackNavigation(true)
        }

        binding.tvNoData.setVisibility(View.GONE)

        binding.swipeRefresh.setColorSchemeColors(
            ResourcesCompat.getColor(resources, R.color.mapBlue, null),
            ResourcesCompat.getColor(resources, R.color.mapGreen, null),
            ResourcesCompat.getColor(resources, R.color.mapYellow, null)
        )

        binding.swipeRefresh.setOnRefreshListener(this)

        try {

            // "TOTAL" is used only when the arguments bundle is absent.
            status = if (arguments != null)
                requireArguments().getString("status")
            else
                "TOTAL"

            // Without arguments, requireArguments throws and the catch leaves isTempReport false;
            // status has already been set to "TOTAL" by then.
            isTempReport =
                requireArguments().getBoolean("isTempReport", false)

        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Built only after isTempReport is known, because the adapter takes the flag.
        adapter = DashboardDetailAdapter2(
            requireContext(),
            isTempReport
        )

        binding.recyclerView.adapter = adapter

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())

        adapter?.setListeners(ClickHandler(), LongClickHandler())

        // The chosen code is sent with the first load and with every pull-to-refresh.
        if (isTempReport) {
            setTitle(getString(R.string.TEMPERATURE_REPORT))
            reportCode = "1611"
        } else {
            setTitle(getString(R.string.VEHICLE_STATUS))
            reportCode = "1243"
        }


        // Called after the adapter exists, since it registers the listener on it.
        setupItemClick()
    }

    /**
     * Hides the soft keyboard opened by the search field. Any failure is only printed.
     */
    private fun hideKeyboard() {
        try {
            val imm: InputMethodManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager


            imm.hideSoftInputFromWindow(binding.searchBar.etSearch.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Styles the range from start to end in red and bold, then shows the text in tvNoData. With a
     * prefix of length 17 and the query "abc", the range is 17 to 20, so only the query is styled.
     */
    private fun highlightText(text: String, start: Int, end: Int) {
        val spannableString = Spannable.Factory.getInstance().newSpannable(text)
        val boldSpan = StyleSpan(Typeface.BOLD)
        val fcsRed = ForegroundColorSpan(Color.RED)
        spannableString.setSpan(fcsRed, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(boldSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvNoData.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    // Item clicks open the single vehicle screen only when one of these features is enabled
    fun setupItemClick() {
        // If neither feature is enabled, no vehicle listener is set and taps do nothing.
        if (AppConfig.enabledFeatures().contains("1475") || AppConfig.enabledFeatures()
                .contains("2032")
        )
            adapter!!.setVehicleClickListener { _, data ->

                if (isTempReport) {
                    // Temperature-report rows never open the single vehicle screen.
                    return@setVehicleClickListener
                }

                // With GPS off, the tap is ignored and no message is shown.
                if (requireContext().isGpsEnabled()) {

                    val vehicleStatus = data.vehicleStatus

                    // A status containing "NODATA" shows the no-data error instead of navigating.
                    if (!vehicleStatus.contains("NODATA")) {

                        hideKeyboard()

                        viewModel.clearSelection()

                        val model = LiveTrackingItem()
                        model.vehicleNumber = data.vehicleNumber
                        model.vehicleId = data.vehicleId
                        // A record without LAT or LON kept its "0.0" default, so it opens at 0.0.
                        model.lat = data.lat.toDouble()
                        model.lon = data.lon.toDouble()
                        model.insertedTime = data.dataReceiveTime
                        model.vehicleType = data.vehicleType
                        model.vehicleStatus = data.vehicleStatus

                        // The built model is passed to SingleVehicleActivity under the
                        // "openTooltipModel" extra.
                        startActivity(
                            Intent(requireContext(), SingleVehicleActivity::class.java).putExtra(
                                "openTooltipModel",
                                model
                            )
                        )

                        viewModel.setError("")

                    } else {

                        showError(getString(R.string.no_data))

                    }

                }

            }

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Filtering runs asynchronously, and this callback receives the number of matches. An
        // empty query, including the one set by a reload, hides tvNoData.
        adapter!!.filter.filter(s.toString()) { resultCount ->
            if (resultCount == 0 && s.toString() != "") {

                // The trailing space separates the prefix from the query, and its length marks
                // where highlighting starts.
                val noMatchFound = getString(R.string.no_match_found_for) + " "
                binding.tvNoData.text = noMatchFound
                highlightText(
                    noMatchFound + s.toString(),
                    noMatchFound.length,
                    (noMatchFound + s.toString()).length
                )

                binding.tvNoData.visibility =
                    View.VISIBLE
            } else binding.tvNoData.visibility =
                View.GONE
        }
    }

    override fun afterTextChanged(s: Editable) {

    }

    /**
     * Runs on every return to the screen, so data is reloaded each time rather than kept.
     */
    override fun onResume() {
        super.onResume()

        if (isOnline()) {

            if (initialLoad) {
                loadDashboardData("Open", reportCode, "Overview", 0, viewModel.sortOrder())
            } else {
                // After the first reply, only status, the token and the temperature flag identify
                // the request.
                loadDashboardData(null, null, null, 0, null)
            }

        } else {

            // Offline, nothing is requested and the current list is left as it is.
            showNoNetwork()

        }

    }

    /**
     * Back navigation is restored before the view is torn down, matching the change made in
     * onViewCreated.
     */
    override fun onDestroyView() {
        if (fromMainActivity)
            (activity as MainActivity).setBackNavigation(false)
        super.onDestroyView()
    }

    override fun onRefresh() {

        // Closes the keyboard so it does not stay open over the reloaded list.
        AppUtils.hideKeyboard(activity, binding.searchBar.etSearch)

        if (isOnline()) {
            // Refresh sends "Reset" with the report code and sort order, whether or not the first
            // load has finished.
            loadDashboardData("Reset", reportCode, "Overview", 0, viewModel.sortOrder())
        } else {
            showNoNetwork()
        }

        // The swipe spinner stops at once; loading progress is shown by progressBar instead.
        binding.swipeRefresh.isRefreshing = false

    }

}
