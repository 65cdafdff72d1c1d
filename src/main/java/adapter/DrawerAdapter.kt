/*
 * Keeps its own list of drawer entries and inflates row_drawer for each, showing the entry's name
 * and icon. A tap is reported as the row's current adapter position through Listener. setItems
 * replaces the whole list and redraws it, and getItem reads an entry's name by position.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltator.flitrack.vts.models.DrawerItem
import com.taltator.tcsgps.vts.R

/** The drawer's entries; a tap tells the listener the entry's position. */
class DrawerAdapter(
    userName: String?,
    private val context: Context,
    private val listener: Listener
) : RecyclerView.Adapter<DrawerAdapter.Holder>() {

    interface Listener {
        fun onDrawerItemSelected(position: Int)
    }

    private val items = ArrayList<DrawerItem>()

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not reach the
     * rows until setItems is called again.
     */
    fun setItems(list: ArrayList<DrawerItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): String? = items[position].name

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.row_drawer, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.label.text = items[position].name
        holder.icon.setImageResource(items[position].iconRes)
        // bindingAdapterPosition is read at tap time, so a row that has moved since binding
        // reports where it is now.
        holder.itemView.setOnClickListener { listener.onDrawerItemSelected(holder.bindingAdapterPosition) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivDrawerIcon)
        val label: TextView = view.findViewById(R.id.tvDrawerLabel)
    }
}
