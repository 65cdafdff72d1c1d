package adapters

import android.content.Context
import android.view.View
import com.taltator.flitrack.vts.models.DashboardDetailItem
import com.taltator.tcsgps.vts.R
import dashboard.ClickHandler
import dashboard.LongClickHandler

/**
 * The vehicle status list's rows: the playback list's, plus the last update, or in the temperature
 * report the vehicle's temperature.
 */
class DashboardDetailAdapter2(context: Context, private val isTempReport: Boolean) : DashboardDetailAdapter(context) {

    override fun bind(row: Row, item: DashboardDetailItem) {
        super.bind(row, item)
        row.extra.text = if (!isTempReport) context.getString(R.string.last_update_at, item.dataReceiveTime)
        else if (item.temperature.isEmpty()) "" else context.getString(R.string.temperature_value, item.temperature, item.unit)
        row.extra.visibility = if (row.extra.text.isEmpty()) View.GONE else View.VISIBLE
    }

    fun clear() = refresh()

    /** The rows have no parts of their own to click or hold, so the handlers have nothing to handle. */
    fun setListeners(click: ClickHandler, longClick: LongClickHandler) {
    }

    fun setVehicleClickListener(listener: (Int, DashboardDetailItem) -> Unit) = setOnItemClick(listener)
}
