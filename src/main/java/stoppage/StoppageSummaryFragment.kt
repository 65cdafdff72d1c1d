/*
 * Shows the stoppage summary through ReportList: each record becomes a row titled by vehicle
 * number, with its location, from, to and duration, and the fragment's setLoading shows the
 * loading state.
 */
package stoppage

import android.os.Bundle
import android.view.View
import adapter.ReportRow
import app.binding.StopReportBinding
import base.BaseFragment
import base.ReportList
import base.text
import com.taltator.tcsgps.vts.R

/** Stoppage summary: the stops of the user's vehicles in the chosen range (today first). */
class StoppageSummaryFragment : BaseFragment<StopReportBinding>(StopReportBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.STOPPAGE_SUMMARY))
        val report = ReportList(binding.stopReportList, binding.noDataText, ::setLoading) {
            ReportRow(it.text("VEHICLE_NUMBER"), getString(R.string.stop_row,
                it.text("LOCATION"), it.text("FROM"), it.text("TO"), it.text("DURATION")))
        }
        // A new range reloads the same report with its dates; the first load passes none.
        binding.dateRangeView.setOnRangeChangedListener { from, to -> report.load("getStoppageSummary", from, to) }
        report.load("getStoppageSummary")
    }
}
