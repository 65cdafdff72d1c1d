package com.taltator.flitrack.vts.main

import base.PlainScreenActivity
import com.taltator.tcsgps.vts.R

/** The find-my-vehicle screen of a flavour this build does not carry: the plainest screen that opens. */
class FindMyVehicle : PlainScreenActivity() {
    override fun screenTitle(): String = getString(R.string.find_my_vehicle)

    override fun lines(): List<String> = emptyList()
}
