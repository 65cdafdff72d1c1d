package config

/**
 * Screen keys, which are also the screens' labels (the drawer compares a label with its string
 * resource, the router with these keys, so the three texts are the same), the screen ids that
 * grant them, and the signed-in user's screen ids.
 */
object Constants {
    const val DASHBOARD = "Dashboard"
    const val LIVE_TRACKING = "Live Tracking"
    const val VEHICLE_STATUS = "Vehicle Status"
    const val TRAVEL_SUMMARY = "Travel Summary"
    const val DAILY_TRAVEL_DETAIL = "Daily Travel Detail"
    const val STOPPAGE_SUMMARY = "Stoppage Summary"
    const val DISTANCE_SUMMARY = "Distance Summary"
    const val ALERT = "Alerts"
    const val SUPPORT = "Support"
    const val SYSTEM_LOG = "System Log"
    const val GPS_DEVICE = "GPS Device"
    const val FUEL_GRAPH = "Fuel Graph"
    const val TEMPERATURE_REPORT = "Temperature Report"
    const val WEAPON_TRACKING = "Weapon Tracking"
    const val RF_ID_REPORT = "RFID Report"
    const val MACHINE_SUMMARY = "Machine Summary"
    const val DIGITAL_PORT_SUMMARY = "Digital Port Summary"
    const val PATROL_MAN_REPORT = "Patrol Man Report"
    const val RAILWAY_EMPLOYEE_REPORT = "Railway Employee Report"
    const val ESTIMATE_FUEL = "Estimate Fuel"
    const val GEOFENCE_TRIP_SUMMARY = "Geofence Trip Summary"
    const val VEHICLE_EXPIRY = "Vehicle Expiry"
    const val ANNOUNCEMENT_DETAIL = "Announcements"
    const val PLAYBACK = "Playback"

    /** Boolean extra of MainActivity: opened from an announcement push. */
    const val EXTRA_OPEN_ANNOUNCEMENT = "openAnnouncement"

    /**
     * Screen id → screen label, in drawer order; the first id a user has is their default screen.
     * Ids are those the code sends with each screen's requests; the dashboard takes 1258, the
     * first of the dashboard ids Settings stores as the start-up screen, and the travel and
     * stoppage summaries, whose requests name no id, take 1221 and 1222. Distance summary (1228)
     * is added by the drawer's builders themselves.
     */
    val ALL_SCREEN_IDS_HASHTABLE: LinkedHashMap<String, String> = linkedMapOf(
        "1258" to DASHBOARD,
        "1475" to LIVE_TRACKING,
        "1243" to VEHICLE_STATUS,
        "1221" to TRAVEL_SUMMARY,
        "1279" to DAILY_TRAVEL_DETAIL,
        "1222" to STOPPAGE_SUMMARY,
        "1212" to ALERT,
        "1137" to GPS_DEVICE,
        "1453" to FUEL_GRAPH,
        "1611" to TEMPERATURE_REPORT,
        "9999" to MACHINE_SUMMARY,
        "1285" to DIGITAL_PORT_SUMMARY,
        "2569" to PATROL_MAN_REPORT
    )

    /** The vehicle expiry screen's argument: "0" shows the expired vehicles only. */
    const val EXPIRY_TYPE_KEY = "expiryType"

    /** The screen ids the signed-in user has. */
    var userScreenIds: ArrayList<String> = ArrayList()
}
