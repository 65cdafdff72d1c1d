package com.taltator.flitrack.vts.main.parkingmode

import base.PlainScreenActivity
import com.taltator.tcsgps.vts.R

/** The parking-mode map, opened from the settings once AppConfig.parkingMode is set: the plainest screen, its title. */
class ParkingMapActivity : PlainScreenActivity() {

    override fun screenTitle(): String = getString(R.string.parking_mode)

    override fun lines(): List<String> = emptyList()
}
