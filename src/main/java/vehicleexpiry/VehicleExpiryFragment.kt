package vehicleexpiry

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import adapter.ReportRow
import app.binding.DistanceSummaryBinding
import base.BaseFragment
import base.ReportList
import base.text
import com.taltator.tcsgps.vts.R
import config.Constants

/**
 * Vehicle expiry: the user's vehicles with their licence expiry dates, the expired ones marked;
 * with Constants.EXPIRY_TYPE_KEY "0", the expired ones only. Shares the distance summary's layout.
 */
class VehicleExpiryFragment : BaseFragment<DistanceSummaryBinding>(DistanceSummaryBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.vehicle_expiry))
        ReportList(binding.recyclerView, binding.noDataText, { binding.progressBar.isVisible = it }) {
            val expired = it["EXPIRED"].asBoolean
            ReportRow(it.text("VEHICLE_NUMBER"), getString(R.string.expiry_row, it.text("EXPIRY_DATE")) +
                if (expired) "\n" + getString(R.string.expired) else "", expired)
        }.load("getVehicleExpiry", type = arguments?.getString(Constants.EXPIRY_TYPE_KEY))
    }
}
