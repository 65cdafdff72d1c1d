/*
 * Lists the vehicles for one dashboard status fetched from the server, lets the user narrow the
 * list by typing, and opens playback for a tapped vehicle. onViewCreated wires the search field,
 * swipe refresh and adapter, reads the status label, then calls loadDashboardData, the same path
 * every swipe refresh takes. Parsed rows collect in items, which is handed to the adapter and read
 * by the input filter on each edit. Each text change runs the adapter's filter and, when nothing
 * matches, shows the typed text highlighted in the empty-state view. The in-flight call is kept so
 * onDestroyView can cancel it.
 */
package app.gartedor

import adapters.DashboardDetailAdapter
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.DashboardResponse
import base.BaseFragment
import app.binding.DashboardDetailBinding
import com.taltator.flitrack.vts.main.playback.PlaybackActivity
import com.taltator.flitrack.vts.models.DashboardDetailItem
import com.taltator.tcsgps.vts.R
import config.AppConfig
import config.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Dashboard Detail Fragment — shows the vehicle list. Users can filter vehicles
 * via search and tap to open the playback screen.
 */
class DashboardDetailFragment : BaseFragment<DashboardDetailBinding>(
    DashboardDetailBinding::inflate
), TextWatcher, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Sent with every dashboard request; it is set from the arguments in onViewCreated before the
     * first load.
     */
    private var statusLabel: String? = null
    /**
     * Rows parsed from successful responses; loadDashboardData empties it on each reload before
     * adding new rows.
     */
    private lateinit var items: ArrayList<DashboardDetailItem>
    private lateinit var adapter: DashboardDetailAdapter
    /** The dashboard request in flight, cancelled when the view goes. */
    private var dashboardCall: Call<DashboardResponse>? = null
    /** Prevent input when list is empty */
    private val searchFilter = InputFilter { _, _, _, _, _, _ ->
        if (items.size == 0) "" else null
    }

    // ── Lifecycle ────────────────────────────────────────────────

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // items must exist before the filter below can run, because searchFilter reads items.size
        // and an uninitialised lateinit would throw.
        items = ArrayList()

        binding.searchLayout.etSearch.addTextChangedListener(this)
        // Assigning filters replaces any the field already had, so searchFilter is the only input
        // filter on it.
        binding.searchLayout.etSearch.filters = arrayOf(searchFilter)

        binding.tvNoData.visibility = View.GONE
        binding.swipeRefresh.setColorSchemeColors(
            ResourcesCompat.getColor(resources, R.color.mapBlue, null),
            ResourcesCompat.getColor(resources, R.color.mapGreen, null),
            ResourcesCompat.getColor(resources, R.color.mapYellow, null)
        )
        binding.swipeRefresh.setOnRefreshListener(this)

        try {
            val args = arguments
            // The "status" argument, all vehicles without one.
            val label = args?.getString("status") ?: "TOTAL"
            statusLabel = label
            Log.d("Status", label)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Initialize adapter
        adapter = DashboardDetailAdapter(requireContext())
        binding.rvVehicles.adapter = adapter

        setTitle(getString(R.string.playback))

        // With no network no request is made, so items stays empty until a later refresh succeeds.
        if (isNetworkAvailable()) {
            loadDashboardData()
        } else {
            showNoNetwork()
        }

        // Playback navigation on item click
        if (AppConfig.getFeatureIds().contains("1475") ||
            AppConfig.getFeatureIds().contains("2032")
        ) {
            // The click handler is set only when the configured feature ids contain either value;
            // otherwise this fragment sets no click handler on the rows.
            adapter.setOnItemClick { _, item ->
                if (isNetworkAvailable()) {
                    val vehicleStatus = item.vehicleStatus
                    // The match is a substring test, so any status text containing "NODATA" gets
                    // the error instead of opening playback.
                    if (!vehicleStatus.contains("NODATA")) {
                        hideKeyboard()
                        val intent = Intent(requireActivity(), PlaybackActivity::class.java)
                        // PlaybackActivity receives the vehicle type and id plus a fixed "km/h"
                        // speed unit as extras.
                        intent.putExtra("vehicletype", item.vehicleType)
                        intent.putExtra("speedUnit", "km/h")
                        intent.putExtra("vehicleId", item.vehicleId)
                        startActivity(intent)
                    } else {
                        showError(getString(R.string.no_data))
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        // Cancelling before the view is destroyed keeps the enqueued callback from writing to
        // binding afterwards.
        dashboardCall?.cancel()
        super.onDestroyView()
    }

    // ── Load Dashboard Data ──────────────────────────────────────

    /**
     * Fetch the vehicle list for the selected status label.
     */
    private fun loadDashboardData() {
        // A reload empties the list and the search text before requesting, so old rows are not
        // shown while loading; setText("") also fires onTextChanged, which reruns the filter with
        // an empty query.
        if (items.size > 0) {
            items.clear()
            adapter.refresh()
            binding.searchLayout.etSearch.setText("")
        }
        binding.progressBar.visibility = View.VISIBLE

        try {
            // The request carries the method name, the session token, the status label and a fixed
            // false flag.
            val call = apiService.requestCall(
                "getDashboardData", session.token, statusLabel, false
            )
            dashboardCall = call
            // The request runs asynchronously. Retrofit on Android delivers these callbacks on the
            // main thread, so touching the binding here is allowed. A call cancelled in
            // onDestroyView ends here in onFailure, and is ignored.
            call.enqueue(object : Callback<DashboardResponse> {
                override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                    if (call.isCanceled) return
                    Log.e("ERROR", "Error in dd", t)
                    binding.progressBar.visibility = View.INVISIBLE
                    showError(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<DashboardResponse>,
                    response: Response<DashboardResponse>
                ) {
                    try {
                        binding.progressBar.visibility = View.INVISIBLE
                        val resBody = response.body()
                        // Only a non-null body whose status is exactly "SUCCESS" counts as data;
                        // for a non-2xx response Retrofit's body() is null, so that path also
                        // shows the server error.
                        if (resBody != null && resBody.status == "SUCCESS") {
                            binding.tvNoData.visibility = View.GONE
                            // A null data list changes nothing on screen, while an empty list
                            // shows the no-data text.
                            resBody.data?.let { dataList ->
                                if (dataList.size > 0) {
                                    // Rows are read by fixed keys; an exception from any row skips
                                    // setItems and goes to the catch below, which shows a generic
                                    // message.
                                    for (row in dataList) {
                                        items.add(
                                            DashboardDetailItem(
                                                row["VEHICLE_ID"].asInt,
                                                row["VEHICLE_NUMBER"].asString,
                                                row["VEHICLESTATUS"].asString,
                                                row["LOCATION"].asString,
                                                row["VEHICLETYPE"].asString
                                            )
                                        )
                                    }
                                    adapter.setItems(items)
                                } else {
                                    binding.tvNoData.text = getString(R.string.no_data)
                                    binding.tvNoData.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showError("error")
                    }
                }
            })
        } catch (e: Exception) {
            // Exceptions while building or enqueuing the request are only printed, and no message
            // is shown.
            e.printStackTrace()
        }
    }

    /**
     * Hide the keyboard opened for the search field.
     */
    private fun hideKeyboard() {
        try {
            val imm = requireContext().getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user had explicitly forced it to
            // show.
            imm.hideSoftInputFromWindow(binding.searchLayout.etSearch.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Highlight matching text in red.
     */
    private fun highlightMatch(sourceText: String, start: Int, end: Int) {
        // The spans cover start inclusive to end exclusive; for a 5-character prefix and the query
        // "ab", start 5 and end 7 mark exactly "ab".
        val spannable: Spannable = Spannable.Factory.getInstance().newSpannable(sourceText)
        spannable.setSpan(
            ForegroundColorSpan(Color.RED), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Unlike the colour span, the bold span is inclusive at both ends, so text inserted at
        // either edge would also be bold.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD), start, end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        // This replaces whatever tvNoData held, including the plain prefix set just before in
        // onTextChanged.
        binding.tvNoData.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    // ── TextWatcher ──────────────────────────────────────────────

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // The callback receives the number of rows left after filtering; the message is built from
        // s as it was when this change fired.
        adapter.filter.filter(s.toString()) { size ->
            if (size == 0 && s.toString() != "") {
                val base = getString(R.string.no_match_found_for) + " "
                binding.tvNoData.text = base
                highlightMatch(
                    base + s.toString(), base.length,
                    base.length + s.toString().length
                )
                binding.tvNoData.visibility = View.VISIBLE
            } else {
                binding.tvNoData.visibility = View.GONE
            }
        }
    }

    override fun afterTextChanged(s: Editable) {}

    // ── Swipe Refresh ────────────────────────────────────────────

    override fun onRefresh() {
        // The keyboard is closed before reloading because the reload clears the search text.
        AppUtils.hideKeyboard(activity, binding.searchLayout.etSearch)
        if (isNetworkAvailable()) {
            loadDashboardData()
        } else {
            showNoNetwork()
        }
        // The swipe spinner stops at once; the progress bar shown by loadDashboardData marks the
        // request until its callback hides it.
        binding.swipeRefresh.isRefreshing = false
    }
}
