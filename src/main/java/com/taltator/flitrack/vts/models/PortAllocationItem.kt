package com.taltator.flitrack.vts.models

/** A port property of a device model with the ports it may be given; [selected] is the chosen one's position. */
class PortAllocationItem(
    val id: Int,
    val propertyName: String,
    val propertyCategory: String,
    val ports: ArrayList<AddDeviceSpinnerItem>
) {
    var selected = 0
}
