/*
 * Shows each map type in the platform's single-choice row, with its name as the text, checked when
 * isDefaultMap is set. The checks therefore follow the data, not taps. A tap passes the row's
 * position and type to the listener from setOnItemClick, and setItems replaces the whole list.
 */
package adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.taltator.flitrack.vts.models.MapTypeBean

/** The map types to pick from, the default one checked; a tap hands the type to the listener. */
class MapTypeListAdapter : RecyclerView.Adapter<MapTypeListAdapter.Holder>() {

    private val items = ArrayList<MapTypeBean>()
    private var onItemClick: ((Int, MapTypeBean) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: ArrayList<MapTypeBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItems(): List<MapTypeBean> = items

    fun setOnItemClick(listener: (Int, MapTypeBean) -> Unit) {
        onItemClick = listener
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.row.text = items[position].mapName
        holder.row.isChecked = items[position].isDefaultMap
    }

    inner class Holder(val row: CheckedTextView) : RecyclerView.ViewHolder(row) {
        init {
            row.setOnClickListener {
                // A row already removed, or not yet laid out, has NO_POSITION. The check skips
                // such a tap instead of indexing items with -1.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) onItemClick?.invoke(position, items[position])
            }
        }
    }
}
