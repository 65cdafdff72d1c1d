package com.taltator.flitrack.vts.models

/** A vehicle as the report pickers list it; isSelected marks the one picked; speedUnit is its own. */
class VehicleItem {
    var vehicelId: Int = 0
    var vehicleName: String? = null
    var isSelected = false
    var speedUnit = "km/h"
}
