/*
 * Fills RowAdapter's rows with the vehicle number as title and "status at location" as detail,
 * coloured by statusColour. RowAdapter's filter matches number or place, ignoring case.
 */
package adapters

import android.content.Context
import androidx.core.content.ContextCompat
import com.taltator.flitrack.vts.models.DashboardDetailItem
import com.taltator.tcsgps.vts.R

/** The playback list's rows: vehicle number, status (in its colour) and place; search by number or place. */
open class DashboardDetailAdapter(val context: Context) : RowAdapter<DashboardDetailItem>() {

    override fun bind(row: Row, item: DashboardDetailItem) {
        row.title.text = item.vehicleNumber
        row.detail.text = context.getString(R.string.status_at, item.vehicleStatus, item.location)
        row.detail.setTextColor(ContextCompat.getColor(context, statusColour(item.vehicleStatus)))
    }

    override fun matches(item: DashboardDetailItem, query: String) =
        item.vehicleNumber.contains(query, true) || item.location.contains(query, true)

    fun refresh() = clearItems()

    companion object {
        // Only the exact upper-case strings match; any other value, including lower-case ones such
        // as "running", falls to cNoData.
        fun statusColour(status: String) = when (status) {
            "RUNNING" -> R.color.cMoving
            "STOP" -> R.color.cStop
            "IDLE" -> R.color.cIdle
            "INACTIVE" -> R.color.cInActive
            else -> R.color.cNoData
        }
    }
}
