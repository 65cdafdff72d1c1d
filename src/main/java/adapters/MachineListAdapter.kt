/*
 * Shows each machine record as one text row from machine_row: vehicle number, the record's time as
 * HH:mm, working and idle hours, distance and location.
 */
package adapters

import android.content.Context
import android.view.ViewGroup
import base.BaseListAdapter
import com.taltator.flitrack.vts.models.MachineItems
import com.taltator.tcsgps.vts.R
import config.AppUtils

/** The machine summary records, searchable by vehicle number. */
class MachineListAdapter(private val context: Context) : BaseListAdapter<MachineItems, BaseListAdapter.TextHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder(textRow(parent))

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val item = getItem(position)
        holder.text.text = context.getString(R.string.machine_row, item.vehicleNo, AppUtils.formatDate("HH:mm", item.dateMillies),
            item.workingHours, item.idleHours, item.distance, item.location)
    }

    /**
     * Only the vehicle number is searched. Lowercasing it makes the match case-insensitive when
     * the query is lowercase too.
     */
    override fun matches(item: MachineItems, query: String) = item.vehicleNo.lowercase().contains(query)
}
