package com.taltator.flitrack.vts.main

import base.PlainScreenActivity
import com.taltator.tcsgps.vts.R

/** One stop of a vehicle: the vehicle number, place and position handed in. */
class StoppageMap : PlainScreenActivity() {

    override fun screenTitle(): String = intent.getStringExtra("vehicleNo") ?: getString(R.string.vehicle)

    override fun lines(): List<String> = listOf(
        "${getString(R.string.location)}: ${intent.getStringExtra("location").orEmpty()}",
        "${getString(R.string.position)}: ${intent.getDoubleExtra("latitude", 0.0)}, ${intent.getDoubleExtra("longitude", 0.0)}"
    )
}
