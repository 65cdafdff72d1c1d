/*
 * Draws each map type as a TrackingRow with its name and a dot: colorAccent for the selected
 * position, cTrackingUnselected for the rest. The selection is a single index. A tap moves it,
 * redraws every row so the old dot clears, then tells the listener. setSelectedPosition moves it
 * without a redraw.
 */
package adapters

import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.taltator.flitrack.vts.models.MapTypeBean
import com.taltator.tcsgps.vts.R

/** The map type picker's list; the selected type's dot is filled. */
class MapSelectionAdapter : RecyclerView.Adapter<TrackingRow>() {
    private val items = ArrayList<MapTypeBean.TypesEntity>()
    /**
     * An index into items, not tied to an entry. getSelectedType returns null once it is past the
     * end, for example 0 on an empty list.
     */
    private var selected = 0
    private var onMapTypeSelected: ((Int, MapTypeBean.TypesEntity) -> Unit)? = null

    fun getItems(): List<MapTypeBean.TypesEntity> = items

    fun setItems(items: ArrayList<MapTypeBean.TypesEntity>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        selected = position
    }

    fun getSelectedType(): MapTypeBean.TypesEntity? = items.getOrNull(selected)

    fun setOnMapTypeSelected(listener: (Int, MapTypeBean.TypesEntity) -> Unit) {
        onMapTypeSelected = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TrackingRow(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(row: TrackingRow, position: Int) {
        val item = items[position]
        row.dot.setBackgroundColor(
            ContextCompat.getColor(row.itemView.context, if (position == selected) R.color.colorAccent else R.color.cTrackingUnselected)
        )
        row.name.text = item.typeName
        row.itemView.setOnClickListener {
            selected = position
            notifyDataSetChanged()
            onMapTypeSelected?.invoke(position, item)
        }
    }
}
