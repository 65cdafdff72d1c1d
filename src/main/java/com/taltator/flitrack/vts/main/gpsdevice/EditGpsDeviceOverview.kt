/*
 * Shows the GPS device passed in under "GpsDeviceItem": its name as the title and ten labelled
 * lines. When the extra is missing, it shows only a generic title.
 */
package com.taltator.flitrack.vts.main.gpsdevice

import base.PlainScreenActivity
import com.taltator.flitrack.vts.models.GpsDeviceItem
import com.taltator.tcsgps.vts.R

/** One GPS device: the one handed in as "GpsDeviceItem". */
class EditGpsDeviceOverview : PlainScreenActivity() {

    /**
     * Read from the intent on each access, and null when the extra is absent.
     */
    private val device: GpsDeviceItem?
        get() = intent.getSerializableExtra("GpsDeviceItem") as GpsDeviceItem?

    override fun screenTitle(): String = device?.name ?: getString(R.string.edit_device)

    override fun lines(): List<String> {
        val d = device ?: return emptyList()
        // Each pair holds a label resource and its value. They fill the device_line format as its
        // first and second arguments, and the list order here is the display order.
        return listOf(
            R.string.vehicle_number to d.vehicleNo, R.string.vehicle_name to d.vehicleName,
            R.string.company to d.company, R.string.branch to d.location, R.string.device_model to d.deviceModel,
            R.string.imei_number to d.imei, R.string.sim_number to d.simNo, R.string.time_zone to d.timezone,
            R.string.status to d.status, R.string.expire_date to d.expiryDate
        ).map { getString(R.string.device_line, getString(it.first), it.second) }
    }
}
