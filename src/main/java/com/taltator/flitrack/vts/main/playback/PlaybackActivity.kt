/*
 * Lists the playback parameters from the intent extras: the vehicle id, the optional vehicle type
 * and speed unit, and a from/to window when a start time was passed.
 */
package com.taltator.flitrack.vts.main.playback

import base.PlainScreenActivity
import com.taltator.tcsgps.vts.R
import config.AppConfig
import java.text.DateFormat
import java.util.Date

/** Route playback of the vehicle handed in, for the time window handed in, if any. */
class PlaybackActivity : PlainScreenActivity() {

    override fun screenTitle(): String = getString(R.string.playback)

    override fun lines(): List<String> {
        val extras = intent.extras ?: return emptyList()
        // vehicleId is read untyped, so any stored type is printed, and a missing key prints
        // "null".
        val lines = mutableListOf("${getString(R.string.vehicle)}: ${extras.get("vehicleId")}")
        extras.getString("vehicletype")?.let { lines.add("${getString(R.string.vehicle_type)}: $it") }
        extras.getString("speedUnit")?.let { lines.add("${getString(R.string.speed_unit)}: $it") }
        val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
        // Only the start key is checked. If the end key is missing, getLong gives 0, which is the
        // epoch.
        if (extras.containsKey(AppConfig.startTimeKey())) {
            lines.add("${getString(R.string.from)}: ${format.format(Date(extras.getLong(AppConfig.startTimeKey())))}")
            lines.add("${getString(R.string.to)}: ${format.format(Date(extras.getLong(AppConfig.endTimeKey())))}")
        }
        return lines
    }
}
