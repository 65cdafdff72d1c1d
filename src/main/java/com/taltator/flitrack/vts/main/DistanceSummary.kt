/*
 * Sets the title and the up arrow, then hands the list, the no-data text and a progress toggle to
 * ReportList, which loads the getDistanceSummary report.
 */
package com.taltator.flitrack.vts.main

import android.os.Bundle
import androidx.core.view.isVisible
import adapter.ReportRow
import app.binding.DistanceSummaryBinding
import base.BaseActivity
import base.ReportList
import base.text
import com.taltator.tcsgps.vts.R

/** Distance summary: today's distance per vehicle of the signed-in user. */
class DistanceSummary : BaseActivity<DistanceSummaryBinding>({ DistanceSummaryBinding.inflate(it, null, false) }) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.DISTANCE_SUMMARY)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Each record becomes a row pairing VEHICLE_NUMBER with DISTANCE formatted through the
        // distance_row string.
        ReportList(binding.recyclerView, binding.noDataText, { binding.progressBar.isVisible = it }) {
            ReportRow(it.text("VEHICLE_NUMBER"), getString(R.string.distance_row, it.text("DISTANCE")))
        }.load("getDistanceSummary")
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
