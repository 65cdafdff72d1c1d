/*
 * Shows the travel summary through ReportList, mapping each record to a row titled by vehicle
 * number with its distance, running time and stop time; loading toggles the progress bar.
 */
package travelsummary

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import adapter.ReportRow
import app.binding.TravelDetailBinding
import base.BaseFragment
import base.ReportList
import base.text
import com.taltator.tcsgps.vts.R

/** Travel summary: per vehicle, the distance, running and stop time in the chosen range (today first). */
class TravelSummaryFragment : BaseFragment<TravelDetailBinding>(TravelDetailBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.TRAVEL_SUMMARY))
        val report = ReportList(binding.travelDetailList, binding.noDataText, { binding.progressBar.isVisible = it }) {
            ReportRow(it.text("VEHICLE_NUMBER"), getString(R.string.travel_row,
                it.text("DISTANCE"), it.text("RUNNING_TIME"), it.text("STOP_TIME")))
        }
        // Choosing a range reloads the same report with its dates, while the opening load passes
        // no range.
        binding.dateRangeView.setOnRangeChangedListener { from, to -> report.load("getTravelSummary", from, to) }
        report.load("getTravelSummary")
    }
}
