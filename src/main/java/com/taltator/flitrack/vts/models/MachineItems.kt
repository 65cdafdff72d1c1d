package com.taltator.flitrack.vts.models

/** One machine summary record: a vehicle's working, idle and moving figures at a time. */
class MachineItems {
    var vehicleNo: String = ""
    var dateMillies: Long = 0
    var workingHours: String? = null
    var idleHours: String? = null
    var distance: String? = null
    var location: String? = null
}
