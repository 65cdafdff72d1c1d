package com.taltator.flitrack.vts.models

import android.content.Context
import com.taltator.tcsgps.vts.R

/** One patrol of the patrol-man report: who, on which route, planned against done. */
class JalbeRixReportItem {
    var vehicleId: Int = 0
    var startTimeMillis: Long = 0
    var endTimeMillis: Long = 0
    var employeeName: String = ""
    var deviceName: String = ""
    var routeName: String = ""
    var allocatedStartTime: String = ""
    var actualStartTime: String = ""
    var allocatedEndTime: String = ""
    var actualEndTime: String = ""
    var startPoint: String = ""
    var endPoint: String = ""
    var allocatedKm: Double = 0.0
    var actualTotalKm: Double = 0.0
    var allocatedTrip: Int = 0
    var actualTrip: Int = 0
    var maxSpeed: Double = 0.0
    var avgSpeed: Double = 0.0
    var stoppageGreaterThen: Int = 0
    var lastLocation: String = ""

    /** The cells after the employee's name, in the order of the titles. */
    fun cells(): List<String> = listOf(
        deviceName, routeName, allocatedStartTime, actualStartTime, allocatedEndTime, actualEndTime,
        startPoint, endPoint, "$allocatedKm", "$actualTotalKm", "$allocatedTrip", "$actualTrip",
        "$maxSpeed", "$avgSpeed", "$stoppageGreaterThen", lastLocation
    )

    companion object {
        /** The titles of the columns after the employee's name. */
        @JvmStatic
        fun getTitleItems(context: Context) = ArrayList(context.resources.getStringArray(R.array.patrol_columns).toList())
    }
}
