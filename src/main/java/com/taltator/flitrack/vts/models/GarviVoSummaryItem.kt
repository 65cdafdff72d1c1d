package com.taltator.flitrack.vts.models

/** One vehicle's digital ports over a range: per port, its open/close counts, times and events. */
class GarviVoSummaryItem {
    var vehicleId: Int = 0
    var vehicleNo: String? = null
    var ports: ArrayList<Ports>? = null

    class Ports {
        var port: String? = null
        var portNo: String? = null
        var noOfOpen: String? = null
        var noOfClose: String? = null
        var openDuration: String? = null
        var closeDuration: String? = null
        var events: ArrayList<GarviVoDetailItemNew.Events>? = null
    }
}
