/*
 * Shows a fuel-level line chart for one vehicle over a date range, with a searchable vehicle
 * picker dialog and a date range picker. onViewCreated calls setupViews, which sets up the shared
 * from/to calendars, the dialog, the chart and the range picker, then loads the vehicle list
 * through a Retrofit callback that fills vehicleList and opens the dialog. Picking a vehicle
 * stores vehicleId and speedUnit and calls fetchChartData, whose RxJava result goes through
 * drawChart and then updateChartData; a new range calls fetchChartData again. The Retrofit call
 * and the Rx subscription in flight are kept in fields so onDestroyView can cancel them.
 */
package app.gartedor

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IAxisValueFormatter
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import app.binding.DialogTrackingBinding
import com.taltator.flitrack.vts.databinding.FragmentFuelGraphBinding
import com.taltator.flitrack.vts.models.FuelGraphData
import com.taltator.flitrack.vts.models.VehicleItem
import com.taltator.tcsgps.vts.R
import config.AppUtils
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.math.roundToInt
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import api.ApiResponse
import api.DashboardResponse
import base.BaseFragment
import base.DateRangePicker
import adapter.VehicleFilterAdapter as VehicleAdapter

/**
 * The fragment is also the DateRangePicker listener, so chosen or cancelled ranges come back
 * through onDateRangeSelected and onDateRangeCancel.
 */
class FuelGraphFragment : BaseFragment<FragmentFuelGraphBinding>(
    FragmentFuelGraphBinding::inflate
), DateRangePicker.DateRangePickerListener {

    /**
     * Formats the request bounds as day-month-year only, so the hours set on the calendars are not
     * part of the dates sent.
     */
    private lateinit var dateFormat: SimpleDateFormat
    /**
     * Stays 0 until a vehicle is picked; the calendar menu item checks for a value above 0 before
     * it opens the range picker.
     */
    private var vehicleId: Int = 0
    /**
     * Shown after speed values; the part before "/" is used as the distance unit, so "km/h" gives
     * "km".
     */
    private var speedUnit: String = "km/h"
    /**
     * Holds the full list from the server; the adapter gets it back whenever the search text is
     * empty.
     */
    private val vehicleList = ArrayList<VehicleItem>()

    /**
     * Built once in setupViews and reused for every opening of the vehicle picker.
     */
    private lateinit var filterDialog: AlertDialog
    private lateinit var dialogBinding : DialogTrackingBinding
    private lateinit var vehicleAdapter: VehicleAdapter
    /**
     * Kept so the next opening of the dialog can remove this watcher before adding a new one.
     */
    private var searchWatcher: TextWatcher? = null

    /** The requests in flight, cancelled when the view goes. */
    private var vehicleCall: Call<DashboardResponse>? = null
    private var chartDisposable: Disposable? = null

    /**
     * Shared range read by the request, the label and the picker; onDateRangeSelected copies
     * millis into these same instances instead of replacing them.
     */
    private lateinit var fromCalendar: Calendar
    private lateinit var toCalendar: Calendar

    private lateinit var dateTimePickerDialog: DateRangePicker
    /**
     * Formats for x-axis labels: a date for the first point and for each change of day, a time
     * otherwise.
     */
    private lateinit var xDateFormat : SimpleDateFormat
    private lateinit var xTimeFormat: SimpleDateFormat

    /**
     * Runs setupViews only after the base class has set up the binding, because setupViews uses it
     * for the chart.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        setToolbarTitle(getString(R.string.FUEL_GRAPH))
        setupViews()
    }

    /**
     * Cancels and disposes before super so late results do not reach a view that is being torn
     * down; the cancelled Retrofit call ends in onFailure, which returns early.
     */
    override fun onDestroyView() {
        vehicleCall?.cancel()
        chartDisposable?.dispose()
        super.onDestroyView()
    }

    /**
     * Overridden with an empty body, so nothing happens here on low memory.
     */
    override fun onLowMemory() {
        // not required implementations
    }


    /**
     * The order matters: the calendars must exist before the selection callback and the range
     * picker read them, and the dialog and adapter must exist before loadVehicleList uses them.
     */
    private fun setupViews() {
        // The end of the range is today at 23:59:00, and the start below is today at 00:00:00, so
        // the first fetch covers one day.
        toCalendar = AppUtils.getCalendar(requireContext())
        toCalendar.set(Calendar.HOUR_OF_DAY, 23)
        toCalendar.set(Calendar.MINUTE, 59)
        toCalendar.set(Calendar.SECOND, 0)

        fromCalendar = AppUtils.getCalendar(requireContext())
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0)
        fromCalendar.set(Calendar.MINUTE, 0)
        fromCalendar.set(Calendar.SECOND, 0)

        dateFormat = AppUtils.getDateFormat(requireContext(), "dd-MM-yyyy")
        AppUtils.getDateFormat(
            requireContext(),
            userSession.dateFormat + " " + userSession.timeFormat
        )

        //// vehicle list init
        filterDialog = AlertDialog.Builder(requireContext(), R.style.AlerDialogTheme).create()
        // The dialog view is inflated once; its filter layout holds the search box, recycler,
        // progress bar and empty text used below.
        dialogBinding = DialogTrackingBinding.inflate(layoutInflater)
        filterDialog.setView(dialogBinding.root)
        dialogBinding.titleLayout.root.visibility = View.GONE
        dialogBinding.filterLayout.root.visibility = View.VISIBLE

        vehicleAdapter = VehicleAdapter(false)
        vehicleAdapter.setAdapterListener(FuelGraphAdapterListener())
        // On selection: sets the title and range label, stores the vehicle's id and unit, fetches
        // with "Open" as the sort type and closes the dialog.
        vehicleAdapter.setOnVehicleSelected {
            setToolbarTitle(it.vehicleName)
            setDateRangeLabel(
                AppUtils.getDateRangeLabel(
                    requireContext(),
                    fromCalendar,
                    toCalendar
                )
            )
            vehicleId =  it.vehicelId
            speedUnit = it.speedUnit
            fetchChartData("Open")
            filterDialog.dismiss()
        }

        // The vehicle list loads only with a network; on success it opens the picker dialog
        // itself.
        if (isNetworkAvailable()) loadVehicleList()
        else showNoInternet()


        xDateFormat = SimpleDateFormat("dd-MM-yy", Locale.ENGLISH)
        // Both x-axis formats use the English locale; the time pattern comes from the user's
        // session setting.
        xTimeFormat = SimpleDateFormat(userSession.timeFormat, Locale.ENGLISH)

        // Set highlight callback
        binding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {

            // The entry's data is the FuelGraphData that updateChartData attached, so the cast
            // holds for every entry built there. It fills the detail panel with that point's
            // values.
            override fun onValueSelected(e: Entry, h: Highlight) {
                val data = e.data as FuelGraphData

                binding.fuelValue.setText(data.fuel)
                binding.fuelPercent.setText("( ${data.fuelPercentage} %)")
                binding.timeValue.setText(data.time)
                binding.voltageTooltip.tvFuelTooltipValue.setText("${data.voltage} V")
                binding.speedTooltip.tvFuelTooltipValue.setText("${data.speed} $speedUnit")
                // The distance unit is the speed unit cut at "/", so 12.4 with "km/h" shows "12.4
                // km".
                binding.distanceTooltip.tvFuelTooltipValue.setText("${data.distance} ${speedUnit.split("/")[0]}")
                // The ignition row is shown only when the point has ignitionAttach; 0 shows "off"
                // and any other value shows "on".
                if (data.ignitionAttach) {
                    binding.ignitionTooltip.root.visibility = View.VISIBLE
                    if (data.ignition == 0) binding.ignitionTooltip.tvFuelTooltipValue.setText(getString(R.string.off))
                    else binding.ignitionTooltip.tvFuelTooltipValue.setText(getString(R.string.on))
                } else {
                    binding.ignitionTooltip.root.visibility = View.GONE
                }
            }

            override fun onNothingSelected() {
            }
        })

        val marker = FuelGraphMarkerView(requireContext(), R.layout.custom_marker_view)
        // Gives the marker its chart so it can position itself against the chart's drawing area.
        marker.chartView = binding.chart
        binding.chart.marker = marker
        binding.chart.legend.isEnabled = false
        // An empty no-data text leaves the area blank; emptyView is shown in its place when there
        // is nothing to draw.
        binding.chart.setNoDataText("")

        // Seconds, minutes, time and date display are switched off, and the range starts from the
        // shared calendars.
        dateTimePickerDialog = DateRangePicker(requireContext(), false)
        dateTimePickerDialog.setShowSeconds(false)
        dateTimePickerDialog.setShowTime(false)
        dateTimePickerDialog.setShowDate(false)
        dateTimePickerDialog.setShowMinute(false)
        dateTimePickerDialog.setDateRange(fromCalendar, toCalendar)
        dateTimePickerDialog.setListener(this, 31)
    }

    /**
     * Copies the chosen millis into the existing calendars, refreshes the label and fetches again
     * with "Filter" as the sort type.
     */
    override fun onDateRangeSelected(calFrom: Calendar, calTo: Calendar) {
        dateTimePickerDialog.dismiss()
        fromCalendar.timeInMillis = calFrom.timeInMillis
        toCalendar.timeInMillis = calTo.timeInMillis
        setDateRangeLabel(AppUtils.getDateRangeLabel(requireContext(), fromCalendar, toCalendar))
        fetchChartData("Filter")
    }

    override fun onDateRangeCancel() {
        dateTimePickerDialog.dismiss()
    }

    /**
     * The vehicle selection item is made visible each time the menu is created.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_vehicle_selection_and_calendar, menu)
        menu.findItem(R.id.menu_vehicle_selection).isVisible = true
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * The calendar item opens the picker only after a vehicle is chosen, first loading it with the
     * current range; the result of super is returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_vehicle_selection -> {showVehicleFilterDialog()}
            R.id.menu_calendar -> {
                if (vehicleId > 0){
                    dateTimePickerDialog.setDateRange(fromCalendar, toCalendar)
                    dateTimePickerDialog.show()
                } else showMessage(getString(R.string.please_select_vehicle_first))
            }
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Parses each fuel string and keeps the largest, e.g. "12.5", "40", "33.1" gives 40; starting
     * at -Float.MAX_VALUE lets negative values count. An empty list returns that start value, but
     * drawChart is only reached with a non-empty list. A non-numeric string throws
     * NumberFormatException.
     */
    private fun getMaxFuel(data: ArrayList<FuelGraphData>) : Float {
        var max = -Float.MAX_VALUE
        for (i in data.indices) {
            if (data[i].fuel.toFloat() > max) max = data[i].fuel.toFloat()
        }
        Log.e("MAX", "" + max)
        return max
    }

    /**
     * Resets the search box, empty text and both lists, shows the progress bar, then enqueues the
     * request; the call is stored so onDestroyView can cancel it.
     */
    private fun loadVehicleList() {
        AppUtils.hideKeyboard(requireContext(), dialogBinding.filterLayout.searchEditText)
        dialogBinding.filterLayout.searchEditText.setText("")
        dialogBinding.filterLayout.searchEditText.clearFocus()
        dialogBinding.filterLayout.emptyText.visibility = View.GONE
        vehicleAdapter.clearItems()
        vehicleList.clear()
        dialogBinding.filterLayout.progressBar.visibility = View.VISIBLE
        // Catches exceptions thrown while building or enqueuing the call; errors in the response
        // are caught inside onResponse.
        try {
            apiService.postVehicleList(
                "getVehicleList", userSession.userId, "FuelCalibration", "Open", "1453",
                "Overview", 0, userSession.token
            )
                .also { vehicleCall = it }
                .enqueue(object : Callback<DashboardResponse> {
                    // Only a "SUCCESS" status is parsed. Each record is read by its VEHICLEID,
                    // VEHICLENO and SPEED_UNIT keys; a missing key throws and ends in the server
                    // error message. The dialog opens on any success, showing the empty text when
                    // the list has no rows.
                    override fun onResponse(call: Call<DashboardResponse>, response: Response<DashboardResponse>) {
                        try {
                            userSession.lastVehicle = ""
                            dialogBinding.filterLayout.progressBar.visibility = View.INVISIBLE
                            val data = response.body()
                            if (data != null && data.status == "SUCCESS") {
                                val list = data.data
                                if (list != null) {
                                    if (list.size > 0) {
                                        dialogBinding.filterLayout.emptyText.visibility = View.GONE
                                        for (i in 0 until list.size) {
                                            val jsonRecord = list[i]
                                            // This local shadows the field; the field changes only
                                            // when the user picks a vehicle.
                                            val vehicleId = jsonRecord.get("VEHICLEID").asInt
                                            val vehicleNo = jsonRecord.get("VEHICLENO").asString
                                            val item = VehicleItem()
                                            item.vehicelId = vehicleId
                                            item.vehicleName = vehicleNo
                                            item.speedUnit = jsonRecord.get("SPEED_UNIT").asString

                                            vehicleList.add(item)
                                        }
                                    } else {
                                        dialogBinding.filterLayout.emptyText.visibility = View.VISIBLE
                                    }
                                }
                                showVehicleFilterDialog()
                            } else {
                                showMessage(getString(R.string.oops_something_wrong_server))
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            showMessage(getString(R.string.oops_something_wrong_server))
                        }
                    }

                    override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                        // A call cancelled in onDestroyView ends here, and is ignored.
                        if (call.isCanceled) return
                        // A real failure hides the progress bar and shows the server error
                        // message.
                        dialogBinding.filterLayout.progressBar.visibility = View.GONE
                        showMessage(getString(R.string.oops_something_wrong_server))
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showVehicleFilterDialog() {

        // The search text is cleared before the watcher is added, so it does not run the new
        // watcher.
        dialogBinding.filterLayout.vehicleRecycler.adapter = vehicleAdapter
        // The search text is cleared before the new watcher is attached, which replaces the one
        // from an earlier opening. The full list is then restored at the end of this method.
        searchWatcher?.let { dialogBinding.filterLayout.searchEditText.removeTextChangedListener(it) }
        dialogBinding.filterLayout.searchEditText.setText("")

        dialogBinding.filterLayout.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // not required implementation
            }

            // Reads the edit text, lowercased with the English locale. Nothing happens while
            // vehicleList is empty. A non-empty query runs the adapter's filter, whose callback
            // shows the empty text when 0 items match; an empty query restores the full list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val query = dialogBinding.filterLayout.searchEditText.text.toString().lowercase(Locale.ENGLISH)
                if (vehicleList.size > 0) {
                    if (!query.equals("", ignoreCase = true)) {
                        vehicleAdapter.filter.filter(query) { count ->
                            dialogBinding.filterLayout.vehicleRecycler.visibility = View.VISIBLE
                            dialogBinding.filterLayout.emptyText.visibility = View.GONE

                            if (count == 0) {
                                dialogBinding.filterLayout.vehicleRecycler.visibility = View.GONE
                                dialogBinding.filterLayout.emptyText.visibility = View.VISIBLE
                            }
                        }
                    } else {
                        vehicleAdapter.setItems(vehicleList)
                        dialogBinding.filterLayout.vehicleRecycler.visibility = View.VISIBLE
                        dialogBinding.filterLayout.emptyText.visibility = View.GONE
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // not required implementation
            }

        }.also { searchWatcher = it })


        // The full list is set last, so each opening starts unfiltered.
        vehicleAdapter.setItems(vehicleList)
        filterDialog.show()
    }

    /**
     * sortType is sent as is: "Open" after a vehicle pick, "Filter" after a range pick. The
     * tooltips are reset before the request, the work runs on the io scheduler, and results come
     * back on the main thread.
     */
    private fun fetchChartData(sortType: String) {
        if (isNetworkAvailable()) {
            showLoading(true)
            val from = dateFormat.format(fromCalendar.time)
            val to = dateFormat.format(toCalendar.time)

            resetTooltips()

            this.apiService.postChartData(
                "getChartData", vehicleId,
                userSession.userId,
                from,
                to,
                sortType,
                "0",
                "Overview",
                0,
                userSession.token
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<ArrayList<FuelGraphData>>> {
                    override fun onSubscribe(d: Disposable) {
                        // Stored so onDestroyView can dispose it.
                        chartDisposable = d
                    }
                    // A success with rows draws the chart; a success with an empty list clears it
                    // and shows the empty view. A non-success response shows the empty view and
                    // the error state. When data is null, only the visibility changes above apply.
                    override fun onNext(data: ApiResponse<ArrayList<FuelGraphData>>) {
                        showLoading(false)
                        binding.chart.visibility = View.VISIBLE
                        binding.emptyView.visibility = View.GONE
                        if (data.isSuccessful){
                            if (data.data != null) {
                                if (data.data!!.size > 0) {
                                    drawChart(data.data!!)
                                } else {
                                    binding.chart.clear()
                                    binding.chart.removeAllViews()
                                    binding.chart.invalidate()
                                    binding.chart.fitScreen()
                                    binding.chart.visibility = View.GONE
                                    binding.emptyView.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            binding.chart.visibility = View.GONE
                            binding.emptyView.visibility = View.VISIBLE
                            showErrorState()
                        }
                    }

                    // Network or parsing errors end here: the loader is hidden, a message is shown
                    // and the empty view replaces the chart.
                    override fun onError(e: Throwable) {
                        showLoading(false)
                        showMessage(getString(R.string.oops_something_wrong_server))
                        binding.chart.visibility = View.GONE
                        binding.emptyView.visibility = View.VISIBLE
                        Log.e("res", e.toString())
                    }

                    override fun onComplete() {
                        // not required implementation
                    }
                })

        } else {
            showNoInternet()
        }
    }

    /**
     * Placeholder values shown until a point is selected; the units are built from speedUnit the
     * same way onValueSelected builds them.
     */
    private fun resetTooltips() {
        binding.fuelValue.text = "0.0"
        binding.fuelPercent.text = "( 0.0% )"
        binding.timeValue.text = "--"
        binding.voltageTooltip.tvFuelTooltipValue.text = "0.0 V"
        binding.speedTooltip.tvFuelTooltipValue.text = "0 $speedUnit"
        binding.distanceTooltip.tvFuelTooltipValue.text = "0.0 ${speedUnit.split("/")[0]}"
        binding.ignitionTooltip.tvFuelTooltipValue.text = getString(R.string.na)
    }

    /**
     * Clears the chart, builds one x label per point, sets up both y axes, then hands the points
     * to updateChartData and starts the animations.
     */
    private fun drawChart(list: ArrayList<FuelGraphData>) {

        binding.chart.clear()
        binding.chart.removeAllViews()
        binding.chart.invalidate()
        binding.chart.fitScreen()

        val timeLabels = ArrayList<String>()
        for (i in list.indices) {
            // For points at 23:50 on day 1, 00:10 on day 2 and 00:20 on day 2, the labels are day
            // 1's date, day 2's date, then the 00:20 time.
            val label = if (i == 0) {
                val cal = Calendar.getInstance()
                // timeMillis is a string holding epoch millis, parsed with toLong.
                cal.timeInMillis = list[i].timeMillis!!.toLong()
                xDateFormat.format(cal.timeInMillis)
            } else {
                val preMillis = list[i - 1].timeMillis
                val currMillis = list[i].timeMillis
                formatTimeLabel(preMillis!!, currMillis!!)
            }
            timeLabels.add(label)
        }

        //setup xAxis
        val xAxis: XAxis = binding.chart.getXAxis()
        xAxis.position = XAxis.XAxisPosition.BOTTOM

        // With entries at x = 0, 1, 2 and so on, a step of 1 makes IndexAxisValueFormatter show
        // timeLabels[i] under point i.
        xAxis.granularity = 1f // one x-axis step per entry
        xAxis.valueFormatter = IndexAxisValueFormatter(timeLabels)
        xAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorEditText))
        xAxis.textSize = 10.5f

        //setup yAxis
        val yAxis: YAxis = binding.chart.axisLeft
        yAxis.removeAllLimitLines()
        // Y labels are rounded to whole litres, e.g. 33.6 shows "34 L".
        yAxis.valueFormatter = IAxisValueFormatter { value, axis ->
            return@IAxisValueFormatter "${value.roundToInt()} L"
        }
        yAxis.setDrawGridLines(true)
        // The top of the axis is set to the largest fuel value; the bottom is left to the chart
        // library.
        yAxis.axisMaximum = getMaxFuel(list)
        yAxis.granularity = 1f
        yAxis.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorEditText))
        yAxis.textSize = 10.5f
        yAxis.isGranularityEnabled = true

        val rAxis = binding.chart.axisRight
        rAxis.isEnabled = false

        // set data
        updateChartData(list)


        binding.chart.animateX(2500)
        binding.chart.animateY(2500)
        // Zooming in stops once three x units are visible.
        binding.chart.setVisibleXRangeMinimum(3f)
        binding.chart.description = null
    }

    /**
     * Compares the two points' calendar days in the default time zone: a new day gives the current
     * date, the same day gives only the current time.
     */
    private fun formatTimeLabel(preMillis: String, currMillis: String) : String{
        val dayFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
        val preCal = Calendar.getInstance()
        preCal.timeInMillis = preMillis.toLong()

        val currCal = Calendar.getInstance()
        currCal.timeInMillis = currMillis.toLong()

        return if (dayFormat.format(preCal.time) != dayFormat.format(currCal.time))
            xDateFormat.format(currCal.time)
        else xTimeFormat.format(currCal.time)
    }

    /**
     * Each point becomes an entry with x as its index, y as its fuel and the FuelGraphData as
     * payload. If the chart already has entries, the first set's values are replaced and both data
     * and chart are notified; otherwise a new styled set is built.
     */
    private fun updateChartData(list : ArrayList<FuelGraphData>) {

        val values = ArrayList<Entry>()
        for (i in list.indices) {
            val fuel = list[i].fuel
            val value: Float = fuel!!.toFloat()
            values.add(Entry(i.toFloat(), value, list[i]))
        }

        if (binding.chart.data != null &&
            binding.chart.data.entryCount > 0) {
            val set = binding.chart.data.getDataSetByIndex(0) as LineDataSet
            set.values = values
            binding.chart.data.notifyDataChanged()
            binding.chart.notifyDataSetChanged()
        } else {
            val set: LineDataSet
            set = LineDataSet(values, "")
            set.setDrawValues(false)
            set.setDrawCircles(false)
            set.lineWidth = 1f
            set.enableDashedLine(10f, 10f, 0f)
            set.color = Color.parseColor("#E8AD0E")
            set.setCircleColor(Color.parseColor("#4986F7"))
            set.setHighLightColor(Color.parseColor("#994986F7"))
            set.circleRadius = 1f
            set.circleHoleRadius = 3f
            set.setDrawCircleHole(false)
            set.valueTextSize = 9f
            set.setDrawFilled(true)

            // On SDK 18 and later the area under the line uses the drawable resource; below that
            // it is filled with black.
            if (Utils.getSDKInt() >= 18) {

                val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.bg_fuel_graph)
                set.fillDrawable = drawable
            } else {
                set.fillColor = Color.BLACK
            }
            val dataSets = ArrayList<ILineDataSet>()
            dataSets.add(set)
            val data = LineData(dataSets)
            binding.chart.setData(data)
        }
    }

    /**
     * The offset centres the marker over the point and raises it by half its height, e.g. width
     * 200 and height 80 give (-100, -40).
     */
    private class FuelGraphMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {

        override fun getOffset(): MPPointF {
            return MPPointF((-(width / 2)).toFloat(), (-height).toFloat() / 2)
        }
    }
}
