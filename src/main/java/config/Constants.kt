package config

/**
 * Screen keys, which are also the screens' labels, and the signed-in user's screen ids.
 */
object Constants {
    const val VEHICLE_STATUS = "Vehicle Status"
    const val PLAYBACK = "Playback"

    /** The vehicle expiry screen's argument: "0" shows the expired vehicles only. */
    const val EXPIRY_TYPE_KEY = "expiryType"

    /** The screen ids the signed-in user has. */
    var userScreenIds: ArrayList<String> = ArrayList()
}
