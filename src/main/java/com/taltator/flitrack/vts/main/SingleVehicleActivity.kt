/*
 * Shows the vehicle passed in under "openTooltipModel": its number as the title, and four labelled
 * lines for number, status, position and last update.
 */
package com.taltator.flitrack.vts.main

import base.PlainScreenActivity
import com.taltator.flitrack.vts.models.LiveTrackingItem
import com.taltator.tcsgps.vts.R

/** One vehicle: the one handed in as "openTooltipModel". */
class SingleVehicleActivity : PlainScreenActivity() {

    /**
     * Read from the intent on each access, and null when the extra is absent.
     */
    private val vehicle: LiveTrackingItem?
        get() = intent.getSerializableExtra("openTooltipModel") as LiveTrackingItem?

    override fun screenTitle(): String = vehicle?.vehicleNumber ?: getString(R.string.vehicle)

    override fun lines(): List<String> {
        // Without a vehicle, the screen has no lines and a generic title.
        val v = vehicle ?: return emptyList()
        return listOf(
            "${getString(R.string.vehicle)}: ${v.vehicleNumber}",
            "${getString(R.string.status)}: ${v.vehicleStatus}",
            "${getString(R.string.position)}: ${v.lat}, ${v.lon}",
            "${getString(R.string.last_update)}: ${v.insertedTime}"
        )
    }
}
