/*
 * Shows each port property's name and category with a spinner built from that item's own port
 * choices. The spinner's position is written straight back into the item's selected field, so
 * getItems returns the user's choices, and getSelectedCount counts those past the first entry.
 * With readOnly set, the spinners show the choice but are disabled.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltator.flitrack.vts.models.PortAllocationItem
import com.taltator.tcsgps.vts.R

/** The port sheet's rows: each port property of the device model with a spinner of the ports it may take. */
class PortAllocationAdapter(private val context: Context, private val readOnly: Boolean) :
    RecyclerView.Adapter<PortAllocationAdapter.Row>() {

    class Row(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tvPortName)
        val port: Spinner = view.findViewById(R.id.spPort)
    }

    private val items = ArrayList<PortAllocationItem>()

    fun setItems(newItems: ArrayList<PortAllocationItem>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun clearItems() = setItems(ArrayList())

    /** The properties given a port. */
    fun getSelectedCount() = items.count { it.selected > 0 }

    fun getItems(): List<PortAllocationItem> = items

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Row(LayoutInflater.from(context).inflate(R.layout.row_port, parent, false))

    override fun onBindViewHolder(row: Row, position: Int) {
        val item = items[position]
        row.name.text = context.getString(R.string.port_property, item.propertyName, item.propertyCategory)
        // A new spinner adapter is made on every bind, so a recycled row never shows another
        // item's ports.
        row.port.adapter = AddDeviceSpinnerAdapter(context).apply { setItems(item.ports) }
        // The selection is set before the listener is replaced. If the spinner reports it later,
        // the new listener only writes the same index back.
        row.port.setSelection(item.selected)
        row.port.isEnabled = !readOnly
        row.port.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, selected: Int, id: Long) {
                // Writes into the shared item object, so the choice survives scrolling and
                // rebinding.
                item.selected = selected
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
