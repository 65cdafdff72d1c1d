package config

/**
 * Screen keys, which are also the screens' labels, and the signed-in user's screen ids.
 */
object Constants {
    const val VEHICLE_STATUS = "Vehicle Status"
    const val PLAYBACK = "Playback"

    /** The screen ids the signed-in user has. */
    var userScreenIds: ArrayList<String> = ArrayList()
}
