package adapter

import adapters.RowAdapter
import com.taltator.flitrack.vts.models.GpsDeviceItem
import dashboard.ClearFilterAction
import dashboard.RefreshDevicesAction

/** The device list's rows: device name, vehicle, IMEI and company; search by any of them. */
class GpsDeviceAdapter : RowAdapter<GpsDeviceItem>() {

    override fun bind(row: Row, item: GpsDeviceItem) {
        row.title.text = item.name
        row.detail.text = "${item.vehicleNo} · ${item.deviceModel} · ${item.imei}"
        row.extra.text = "${item.company} · ${item.location} · ${item.status}"
    }

    override fun matches(item: GpsDeviceItem, query: String) =
        listOf(item.name, item.vehicleNo, item.imei, item.company).any { it.contains(query, true) }

    fun clearData() = clearItems()

    fun setData(devices: ArrayList<GpsDeviceItem>) = setItems(devices)

    /** The list reloads through its screen, so the actions have nothing to do here. */
    fun setCallbacks(refresh: RefreshDevicesAction, clearFilter: ClearFilterAction) {
    }

    fun setOnItemClickListener(listener: (Int?, GpsDeviceItem) -> Unit) = setOnItemClick(listener)
}
