package adapters

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltator.flitrack.vts.models.LiveTrackingItem

/** The vehicles of a map cluster: number and status, in the status colour. */
class VehicleListAdapter(private val context: Context) : RecyclerView.Adapter<TrackingRow>() {
    private val items = ArrayList<LiveTrackingItem>()
    private var onVehicleClick: ((LiveTrackingItem) -> Unit)? = null

    fun setOnVehicleClick(listener: (LiveTrackingItem) -> Unit) {
        onVehicleClick = listener
    }

    fun setItems(items: ArrayList<LiveTrackingItem>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    /** Replaces the vehicles shown with their fresh data from [latest]; those it lacks leave the list. */
    fun updateItems(latest: ArrayList<LiveTrackingItem>) {
        setItems(ArrayList(items.mapNotNull { shown -> latest.firstOrNull { it.vehicleId == shown.vehicleId } }))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TrackingRow(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(row: TrackingRow, position: Int) {
        val item = items[position]
        row.dot.setBackgroundColor(ContextCompat.getColor(context, ObjectStatusFilterAdapter.colorOf(item.vehicleStatus)))
        row.name.text = item.vehicleNumber
        row.detail.text = item.vehicleStatus
        row.itemView.setOnClickListener { onVehicleClick?.invoke(item) }
    }
}
