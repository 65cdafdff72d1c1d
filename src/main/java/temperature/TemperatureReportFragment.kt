package temperature

import androidx.core.os.bundleOf
import dashboard.DashboardDetailFragment

/** The temperature report: the vehicle status list of all vehicles in its temperature mode. */
class TemperatureReportFragment : DashboardDetailFragment() {
    init {
        arguments = bundleOf("isTempReport" to true, "status" to "TOTAL")
    }
}
