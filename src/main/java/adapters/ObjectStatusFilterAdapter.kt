/*
 * Lists status keys as TrackingRows, each with a dot coloured by colorOf, the label from
 * getStatusText, and the count that the setCounts object gives for that key. A tap marks that row
 * selected, redraws all rows so only it stays marked, and then passes its position and key to the
 * listener. clearSelection unmarks every row.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltator.flitrack.vts.models.LiveTrackingObjectStatusFilterItem
import com.taltator.tcsgps.vts.R
import java.util.Locale

/** Live tracking's status filter: each status the user can switch to, in its colour, with its vehicle count. */
class ObjectStatusFilterAdapter(private val context: Context) : RecyclerView.Adapter<TrackingRow>() {
    private val items = ArrayList<String>()
    /**
     * Starts as an empty LiveTrackingObjectStatusFilterItem, so rows can bind before any counts
     * arrive.
     */
    private var counts = LiveTrackingObjectStatusFilterItem()
    /**
     * NO_POSITION (-1) matches no row index, so at first no row is marked selected.
     */
    private var selected = RecyclerView.NO_POSITION
    private var onStatusSelected: ((Int, String) -> Unit)? = null

    fun setItems(items: ArrayList<String>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setCounts(counts: LiveTrackingObjectStatusFilterItem) {
        this.counts = counts
        notifyDataSetChanged()
    }

    fun setOnStatusSelected(listener: (Int, String) -> Unit) {
        onStatusSelected = listener
    }

    fun clearSelection() {
        selected = RecyclerView.NO_POSITION
        notifyDataSetChanged()
    }

    @ColorRes
    fun getStatusColor(status: String): Int = colorOf(status)

    /**
     * Keys are lowercased before matching, so "RUNNING" and "Running" both get the running label;
     * any unknown key is labelled all.
     */
    fun getStatusText(status: String): CharSequence = context.getString(
        when (status.lowercase(Locale.ENGLISH)) {
            "running" -> R.string.running
            "idle" -> R.string.idle
            "stop" -> R.string.stop
            "inactive" -> R.string.inactive
            "nodata" -> R.string.no_data
            else -> R.string.all
        }
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TrackingRow(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(row: TrackingRow, position: Int) {
        val status = items[position]
        row.dot.setBackgroundColor(ContextCompat.getColor(context, getStatusColor(status)))
        row.name.text = getStatusText(status)
        row.detail.text = counts.getVehicleCountByStatus(status)
        // Set on every bind, true or false, because reused holders would otherwise keep another
        // row's selected state.
        row.itemView.isSelected = position == selected
        row.itemView.setOnClickListener {
            selected = position
            notifyDataSetChanged()
            onStatusSelected?.invoke(position, status)
        }
    }

    /**
     * Locale.ENGLISH keeps case folding fixed: under a Turkish locale "IDLE" would lowercase with
     * a dotless ı and miss "idle". A null or unknown status gets cTotal.
     */
    companion object {
        /** The colour of a vehicle status, on the filter and on the map. */
        @ColorRes
        fun colorOf(status: String?): Int = when (status?.lowercase(Locale.ENGLISH)) {
            "running" -> R.color.cMoving
            "idle" -> R.color.cIdle
            "stop" -> R.color.cStop
            "inactive" -> R.color.cInActive
            "nodata" -> R.color.cNoData
            else -> R.color.cTotal
        }
    }
}

/** A row of live tracking's lists: a colour dot, a name and a detail. */
class TrackingRow(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tracking_row, parent, false)) {
    /**
     * The views are looked up once per holder, so binds only set values.
     */
    val dot: View = itemView.findViewById(R.id.vDot)
    val name: TextView = itemView.findViewById(R.id.tvName)
    val detail: TextView = itemView.findViewById(R.id.tvDetail)
}
