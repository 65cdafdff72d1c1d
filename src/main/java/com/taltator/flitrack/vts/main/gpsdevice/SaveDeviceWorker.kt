package com.taltator.flitrack.vts.main.gpsdevice

import android.app.Activity
import api.ApiClient
import com.google.gson.Gson
import com.taltator.flitrack.vts.models.PortAllocationItem
import com.taltator.tcsgps.vts.R

/**
 * Saves the device the add-device form holds through the backend (action saveGpsDevice); [save]
 * runs off the main thread, then closes the form with RESULT_OK, or shows the server's error.
 */
class SaveDeviceWorker(
    private val activity: AddDeviceActivity,
    companyName: String, branchName: String, deviceNumber: String, mobileNumber: String, length: String,
    vehicleNumber: String, vehicleName: String, simNumber: String, imeiNumber: String, timeZone: String,
    ids: Map<String, Any?>,
    ports: List<PortAllocationItem>
) {
    private val fields = ids.filterValues { it != null }.mapValues { it.value.toString() } + mapOf(
        "userId" to activity.preferenceManager.getUserId(), "projectId" to activity.preferenceManager.getProjectId(),
        "companyName" to companyName, "branchName" to branchName, "deviceNumber" to deviceNumber,
        "mobileNumber" to mobileNumber, "length" to length, "vehicleNumber" to vehicleNumber,
        "vehicleName" to vehicleName, "simNumber" to simNumber, "imei" to imeiNumber, "timeZone" to timeZone,
        "ports" to Gson().toJson(ports.filter { it.selected > 0 }.map { mapOf("id" to it.id, "portId" to it.ports[it.selected].id) })
    )

    fun save() {
        // null once saved, else the message to show ("" for the general one)
        val error: String? = try {
            val answer = ApiClient.service(activity).saveGpsDevice("saveGpsDevice", fields).execute().body()
            if (answer?.isSuccess() == true) null else answer?.getMessage() ?: ""
        } catch (e: Exception) {
            ""
        }
        activity.runOnUiThread {
            activity.setLoading(false)
            if (error == null) {
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            } else {
                activity.showError(error.ifEmpty { activity.getString(R.string.oops_something_wrong_server) })
            }
        }
    }
}
