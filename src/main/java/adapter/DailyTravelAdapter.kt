/*
 * Shows each travel record as one text row built from the daily_travel_row string (time, place,
 * distance, average speed, ignition) and passes a tapped row's position and item to the listener
 * from setOnItemClickListener.
 */
package adapter

import android.content.Context
import android.view.ViewGroup
import base.BaseListAdapter
import com.taltator.flitrack.vts.models.GarteDorItem
import com.taltator.tcsgps.vts.R

/** The daily travel rows of a vehicle: time, place, distance, average speed, ignition. */
class DailyTravelAdapter(private val context: Context) : BaseListAdapter<GarteDorItem, BaseListAdapter.TextHolder>() {
    /**
     * Null until setOnItemClickListener is called, so taps before then do nothing.
     */
    private var itemClickListener: ((Int, GarteDorItem) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int, GarteDorItem) -> Unit) {
        itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder(textRow(parent))

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val item = getItem(position)
        holder.text.text = context.getString(R.string.daily_travel_row, item.dateTime, item.location, item.distance, item.avgSpeed, item.ignition)
        holder.text.setOnClickListener { itemClickListener?.invoke(position, item) }
    }
}
