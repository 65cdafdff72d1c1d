/*
 * Fetches the signed-in user's alerts for the day range picked on two date fields and lists them
 * as two-line rows, filtered by the search box. Each load rewrites the date labels, requests whole
 * days, and on success replaces the stored alerts. show then filters that stored list locally.
 * Typing only refilters, while picking a date or pulling reloads from the server.
 */
package com.taltator.flitrack.vts.reports

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.DashboardResponse
import app.binding.AlertReportBinding
import base.BaseActivity
import com.google.gson.JsonObject
import com.taltator.tcsgps.vts.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import utils.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The alert report: the signed-in user's alerts from the first chosen day to the last (today at
 * first), newest first, narrowed by the search text. Picking a date or pulling loads them again.
 */
class AlertReport : BaseActivity<AlertReportBinding>(AlertReportBinding::inflate) {
    /**
     * Both start at the current moment. Only their dates count, as bound widens them to whole
     * days.
     */
    private val from = Calendar.getInstance()
    private val to = Calendar.getInstance()
    /**
     * The alerts of the last successful load. A failed load keeps them, so the list stays
     * unchanged.
     */
    private var alerts: List<JsonObject> = emptyList()
    private val adapter = AlertAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
        title = getString(R.string.alerts)
        binding.alertList.layoutManager = LinearLayoutManager(this)
        binding.alertList.adapter = adapter
        binding.datePanel.fromDate.setOnClickListener { pick(from) }
        binding.datePanel.toDate.setOnClickListener { pick(to) }
        binding.searchPanel.searchInput.doAfterTextChanged { show() }
        binding.swipeRefresh.setOnRefreshListener { load() }
        load()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun pick(day: Calendar) {
        // Sets only the date on the shared calendar, then reloads at once.
        DatePickerDialog(this, { _, year, month, date -> day.set(year, month, date); load() },
            day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show()
    }

    /** The first (or, with end, the last) millisecond of the day. */
    private fun bound(day: Calendar, end: Boolean): Long = (day.clone() as Calendar).apply {
        set(Calendar.HOUR_OF_DAY, if (end) 23 else 0)
        set(Calendar.MINUTE, if (end) 59 else 0)
        set(Calendar.SECOND, if (end) 59 else 0)
        set(Calendar.MILLISECOND, if (end) 999 else 0)
    }.timeInMillis

    private fun load() {
        // Locale.US keeps the date labels in ASCII digits whatever the device language.
        val format = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        binding.datePanel.fromDate.text = format.format(from.time)
        binding.datePanel.toDate.text = format.format(to.time)
        setLoading(true)
        // When from and to fall on the same day, the range runs from 00:00:00.000 to 23:59:59.999
        // of that day in the device's time zone.
        apiService.getAlerts("getAlertReport", PreferenceManager(this).token, bound(from, false), bound(to, true))
            .enqueue(object : Callback<DashboardResponse> {
                override fun onResponse(call: Call<DashboardResponse>, response: Response<DashboardResponse>) {
                    val body = response.body()
                    // Only a status of exactly "SUCCESS" counts. A null body, as for an error
                    // response, fails, and null data becomes an empty list.
                    if (body?.status == "SUCCESS") {
                        alerts = body.data.orEmpty()
                        show()
                    }
                    stop(body?.status == "SUCCESS")
                }

                override fun onFailure(call: Call<DashboardResponse>, t: Throwable) = stop(false)
            })
    }

    /**
     * Clears both the loading state and the pull spinner, since a load may start from either.
     */
    private fun stop(success: Boolean) {
        setLoading(false)
        binding.swipeRefresh.isRefreshing = false
        if (!success) showError(getString(R.string.oops_something_wrong_server))
    }

    /**
     * Each alert must hold vehicleNo, type, time, message and location as strings. A missing key
     * throws here or in details.
     */
    private fun heading(alert: JsonObject) = "${alert["vehicleNo"].asString}  ${alert["type"].asString}"

    private fun details(alert: JsonObject) =
        listOf("time", "message", "location").joinToString("\n") { alert[it].asString }

    /** Lists the alerts that hold the search text; says so when none are left. */
    private fun show() {
        val query = binding.searchPanel.searchInput.text.toString().trim()
        // The match ignores case and runs over the heading and details joined together, so an
        // empty query keeps every alert.
        adapter.rows = alerts.filter { (heading(it) + "\n" + details(it)).contains(query, true) }
        adapter.notifyDataSetChanged()
        binding.noDataText.visibility = if (adapter.rows.isEmpty()) View.VISIBLE else View.GONE
        // The no-match text appears only when alerts exist and the query is non-empty. For
        // example, searching "xyz" with no matching loaded alert shows the no-match string
        // followed by xyz.
        binding.noDataText.text = if (alerts.isEmpty() || query.isEmpty()) getString(R.string.nodata_available)
        else getString(R.string.no_match_found_for) + query
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private inner class AlertAdapter : RecyclerView.Adapter<Holder>() {
        var rows: List<JsonObject> = emptyList()

        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(layoutInflater.inflate(android.R.layout.simple_list_item_2, parent, false))

        /**
         * In the stock two-line layout, text1 gets the heading and text2 gets the three detail
         * lines.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = heading(rows[position])
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = details(rows[position])
        }
    }
}
