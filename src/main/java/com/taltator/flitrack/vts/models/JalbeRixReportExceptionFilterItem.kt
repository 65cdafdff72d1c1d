package com.taltator.flitrack.vts.models

/** The exception options of the patrol report: speed, number of trips and km, each name and value. */
class JalbeRixReportExceptionFilterItem {
    var speed: List<Option>? = null
    var noOfTrips: List<Option>? = null
    var actualKm: List<Option>? = null

    class Option {
        var name: String = ""
        var value: String = ""
    }
}
