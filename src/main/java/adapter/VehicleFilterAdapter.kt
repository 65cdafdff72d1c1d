package adapter

import android.graphics.Color
import android.view.ViewGroup
import base.BaseListAdapter
import com.taltator.flitrack.vts.models.VehicleItem

/**
 * The vehicles of a report's vehicle picker, searchable by name. A tap tells the selection
 * listener (which marks what is selected) and then the vehicle listener. [multiSelect] says
 * whether the picker keeps several vehicles; the report screens keep one.
 */
class VehicleFilterAdapter(val multiSelect: Boolean) : BaseListAdapter<VehicleItem, BaseListAdapter.TextHolder>() {

    fun interface SelectionListener {
        fun onSelected(items: List<VehicleItem>, item: VehicleItem)
    }

    private var selectionListener: SelectionListener? = null
    private var vehicleClickListener: ((VehicleItem) -> Unit)? = null

    fun setOnSelectionListener(listener: SelectionListener) {
        selectionListener = listener
    }

    fun setOnVehicleClickListener(listener: (VehicleItem) -> Unit) {
        vehicleClickListener = listener
    }

    fun setAdapterListener(listener: SelectionListener) = setOnSelectionListener(listener)
    fun setOnVehicleSelected(listener: (VehicleItem) -> Unit) = setOnVehicleClickListener(listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TextHolder(textRow(parent))

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        val item = getItem(position)
        holder.text.text = item.vehicleName
        holder.text.setBackgroundColor(if (item.isSelected) Color.parseColor("#BBDEFB") else Color.TRANSPARENT)
        holder.text.setOnClickListener {
            selectionListener?.onSelected(items, item)
            notifyDataSetChanged()
            vehicleClickListener?.invoke(item)
        }
    }

    override fun matches(item: VehicleItem, query: String) = item.vehicleName.orEmpty().lowercase().contains(query)
}
