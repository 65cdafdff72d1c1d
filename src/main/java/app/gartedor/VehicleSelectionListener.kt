package app.gartedor

import adapter.VehicleFilterAdapter
import com.taltator.flitrack.vts.models.VehicleItem

/** Keeps one vehicle selected in the picker: the one tapped last. */
class VehicleSelectionListener : VehicleFilterAdapter.SelectionListener {
    override fun onSelected(items: List<VehicleItem>, item: VehicleItem) {
        items.forEach { it.isSelected = it === item }
    }
}
