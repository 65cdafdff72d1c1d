package com.taltator.flitrack.vts.models

import com.google.gson.JsonObject
import java.io.Serializable

/** One GPS device of the device list, handed to the edit screen as "GpsDeviceItem". */
class GpsDeviceItem(
    val id: String, val name: String, val companyId: String, val company: String,
    val locationId: String, val location: String, val deviceModel: String, val deviceModelId: String,
    val imei: String, val vehicleId: String, val vehicleNo: String, val vehicleName: String,
    val simNo: String, val createdDate: String, val activationDate: String, val status: String,
    val totalPort: String, val portSpecification: String, val expiryDate: String, val timezone: String
) : Serializable {
    /** The device's documents as JSON text (JsonObject is not Serializable). */
    var documentsJson = "[]"
        private set

    fun setDocuments(documents: ArrayList<JsonObject>) {
        documentsJson = documents.toString()
    }
}
