package com.taltator.flitrack.vts.models

/** One vehicle row of the vehicle status list (all fields) and of the playback list (the first five). */
class DashboardDetailItem(
    val vehicleId: Int,
    val vehicleNumber: String,
    val vehicleStatus: String,
    val location: String,
    val vehicleType: String,
    val driverNo: String = "",
    val lat: String = "0.0",
    val lon: String = "0.0",
    val imeiNo: String = "",
    val ignition: String = "",
    val ac: String = "",
    val fuel: String = "",
    val power: String = "",
    val tank: String = "",
    val door: String = "",
    val tempSensor: String = "",
    val gps: String = "",
    val immobilize: String = "",
    val security: String = "",
    val dataReceiveTime: String = "",
    val batteryStatus: String = "",
    val speed: String = "",
    val temperature: String = "",
    val unit: String = "",
    val duration: String = "",
    val internalBatteryPercentage: String = ""
)
