package config

import com.taltator.flitrack.vts.models.DefaultItem

/**
 * App-wide keys and the signed-in user's feature codes.
 */
object AppConfig {
    /** Boolean extra of SupportContactActivity: true opens the help-desk portal. */
    val supportKey = "isSupportPortal"

    /**
     * Boolean argument of the vehicle status list: opened from a dashboard tile, it shows the
     * back arrow.
     */
    val statusKey = "isFromDashboard"

    fun fromMainActivityKey() = statusKey

    /** Long extras of PlaybackActivity: the start and end of the window to play, in ms. */
    fun startTimeKey() = "startTime"

    fun endTimeKey() = "endTime"

    /** The screen a dashboard tile opens: the vehicle status list. */
    val dashboardScreen = Constants.VEHICLE_STATUS

    /** The feature codes (screen ids) the signed-in user has, such as "1243" and "1212". */
    val permissions: Collection<String>
        get() = Constants.userScreenIds

    fun enabledFeatures() = permissions
    fun getFeatureIds() = permissions

    /** The documents of the object being added (AddDeviceActivity, ObjectDocumentActivity). */
    private val documents = ArrayList<DefaultItem>()

    fun getDocumentList(): MutableList<DefaultItem> = documents

    fun setFeatures(features: ArrayList<String>) {
        Constants.userScreenIds = features
    }
}
