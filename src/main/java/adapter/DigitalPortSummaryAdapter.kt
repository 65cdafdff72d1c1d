/*
 * Builds a vertical stack of views for each summary item: a bold text row with the vehicle number,
 * then one PortSummaryView per port. Taps go to the PortClickListener. The number row calls
 * onItemClick, and a port view calls onPortClick with the holder's current position and that port.
 * The stack is rebuilt from empty on every bind.
 */
package adapter

import android.content.Context
import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import base.BaseListAdapter
import com.taltator.flitrack.vts.models.GarviVoSummaryItem
import garvivo.ui.PortSummaryView
import listener.PortClickListener

/** The digital port summary: each vehicle's number over a row per port; search by vehicle number. */
class DigitalPortSummaryAdapter(private val context: Context) :
    BaseListAdapter<GarviVoSummaryItem, DigitalPortSummaryAdapter.Holder>() {
    private var portClickListener: PortClickListener? = null

    class Holder(val layout: LinearLayout) : RecyclerView.ViewHolder(layout)

    fun setPortClickListener(listener: PortClickListener) {
        portClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        // Recycled holders still carry the previous item's views, so these are dropped before
        // adding new ones; without this, rows from earlier items would pile up.
        holder.layout.removeAllViews()
        holder.layout.addView(textRow(holder.layout).apply {
            text = item.vehicleNo
            setTypeface(typeface, Typeface.BOLD)
            setOnClickListener { portClickListener?.onItemClick() }
        })
        // A null port list leaves just the number row.
        item.ports.orEmpty().forEach { port ->
            holder.layout.addView(PortSummaryView(context).apply {
                setPortData(port)
                setOnClickListener { portClickListener?.onPortClick(holder.bindingAdapterPosition, port) }
            })
        }
    }

    /**
     * Only the vehicle number is searched, lowercased, with null taken as empty.
     */
    override fun matches(item: GarviVoSummaryItem, query: String) = item.vehicleNo.orEmpty().lowercase().contains(query)
}
