package com.taltator.flitrack.vts.models

import java.util.Locale

/** Live tracking's vehicle counts by status. */
class LiveTrackingObjectStatusFilterItem {
    var running = 0
    var stop = 0
    var idle = 0
    var inactive = 0
    var nodata = 0
    var total = 0

    /** The count of the status ("All" and any other word: the total). */
    fun getVehicleCountByStatus(status: String): CharSequence = when (status.lowercase(Locale.ENGLISH)) {
        "running" -> running
        "stop" -> stop
        "idle" -> idle
        "inactive" -> inactive
        "nodata" -> nodata
        else -> total
    }.toString()
}
