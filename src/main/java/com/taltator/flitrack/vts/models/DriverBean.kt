package com.taltator.flitrack.vts.models

/**
 * One driver of the fleet as the driver list shows it; contactNo1 is "" or "--" when the driver
 * has no number.
 */
class DriverBean(val driverName: String?, val contactNo1: String?, val vehicleNo: String?)
