package config

import com.taltator.flitrack.vts.models.DefaultItem

/**
 * App-wide keys and the signed-in user's feature codes.
 */
object AppConfig {
    /** Boolean extra of SupportContactActivity: true opens the help-desk portal. */
    val supportKey = "isSupportPortal"

    fun supportExtraKey() = supportKey

    /**
     * Boolean argument of the vehicle status list: opened from a dashboard tile, it shows the
     * back arrow.
     */
    val statusKey = "isFromDashboard"

    /** The same flag under the names the dashboard flavours use. */
    val fromDashboardKey get() = statusKey
    val selectedKey get() = statusKey
    val statusListKey get() = statusKey
    fun fromMainActivityKey() = statusKey

    /** Long extras of PlaybackActivity: the start and end of the window to play, in ms. */
    fun startTimeKey() = "startTime"

    fun endTimeKey() = "endTime"

    /** Long extras of the digital port detail: the start and end of the range, in ms. */
    val fromTimeKey = "fromTime"

    val toTimeKey = "toTime"

    /** The screen a dashboard tile opens: the vehicle status list. */
    val dashboardScreen = Constants.VEHICLE_STATUS
    val statusScreen get() = dashboardScreen
    val reportScreen get() = dashboardScreen
    val detailScreen get() = dashboardScreen

    /** The feature codes (screen ids) the signed-in user has, such as "1243" and "1212". */
    val permissions: Collection<String>
        get() = Constants.userScreenIds
    val accessCodes get() = permissions
    val accessRights get() = permissions
    val features get() = permissions
    val userRights get() = permissions

    fun features(): Collection<String> = permissions

    /** Set when the settings screen opens the parking map. */
    var parkingMode = false

    /** Set when live tracking opens the share-location screen. */
    var isLocationSharing = false

    fun enabledFeatures() = permissions
    fun getFeatureIds() = permissions

    /** The documents of the object being added (AddDeviceActivity, ObjectDocumentActivity). */
    private val documents = ArrayList<DefaultItem>()

    fun getDocumentList(): MutableList<DefaultItem> = documents

    fun setFeatures(features: ArrayList<String>) {
        Constants.userScreenIds = features
    }
}
