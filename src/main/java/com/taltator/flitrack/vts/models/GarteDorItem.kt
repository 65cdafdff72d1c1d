package com.taltator.flitrack.vts.models

import com.google.android.gms.maps.model.LatLng

/** One daily travel row of a vehicle: when and where it was, how far and how fast it went. */
class GarteDorItem(
    val id: Int,
    val vehicleType: String?,
    val vehicleNumber: String?,
    val dateTime: String?,
    val distance: String?,
    val avgSpeed: String?,
    val ignition: String?,
    val location: String?,
    val latlng: LatLng,
    val company: String?
)
