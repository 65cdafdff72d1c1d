/*
 * Drives the live tracking screen under Robolectric against a local backend whose seeded vehicles
 * a test may edit before or after opening. open signs in, launches the main screen, opens the
 * fragment and waits for its first markers. later advances the paused main looper's clock, so the
 * thirty-second refresh is reached without real waiting. Markers are read by vehicle id through
 * shown, taps reach the map through its overlay manager, and permission and dialog answers are
 * replayed through Robolectric shadows. A static status field on the fragment is reset to "All"
 * before each test.
 */
package dashboard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.taltator.flitrack.vts.main.MainActivity
import com.taltator.flitrack.vts.main.SettingActivity
import com.taltator.flitrack.vts.main.ShareLocationActivity
import com.taltator.flitrack.vts.main.SingleVehicleActivity
import com.taltator.flitrack.vts.models.LiveTrackingItem
import com.taltator.tcsgps.vts.R
import config.AppConfig
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import support.context
import support.deviceAnswers
import support.launchMain
import support.logIn
import support.openOffline
import support.openScreen
import support.quietMain
import support.settle
import support.signIn
import support.startBackend
import support.toast
import support.waitUntil
import utils.PreferenceManager
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LiveTrackingFragmentTest {
    /**
     * Assigned by each test before anything opens, and stopped after each test.
     */
    private lateinit var server: BackendServer

    /**
     * selectedStatus is static, since it is set on null. Without this reset, a status chosen in
     * one test would still filter the markers of the next; reflection puts it back to "All" before
     * each test.
     */
    @Before
    fun allStatuses() = LiveTrackingFragment::class.java.getDeclaredField("selectedStatus")
        .run { isAccessible = true; set(null, "All") }

    @After
    fun stop() = server.stop()

    /**
     * Finds a vehicle in the backend's current data by vehicleId and throws NoSuchElementException
     * if it is absent. Tests change fields of the returned object and then expect the next refresh
     * to show them.
     */
    private fun vehicle(id: Int) = server.data().getAsJsonArray("vehicles").map { it.asJsonObject }
        .first { it["vehicleId"].asInt == id }

    /**
     * The session lambda runs before main() is called, so the main screen starts already signed
     * in. Passing an empty session reuses whatever sign-in and preferences an earlier step stored.
     * Because it waits for at least one marker, a test whose answer holds no vehicles must open
     * the screen another way.
     */
    private fun open(session: () -> Unit = { signIn(server) }, main: () -> MainActivity = ::launchMain): LiveTrackingFragment {
        session()
        val f = openScreen<LiveTrackingFragment>(Constants.LIVE_TRACKING, main = main())
        waitUntil { f.getMarkerOverlay()!!.markers.isNotEmpty() }
        // Two more seconds of looper time let tasks posted after the first markers run before the
        // test reads the map.
        later(2)
        return f
    }

    /**
     * Moves the paused main looper's clock forward and runs every task due within that span, so
     * timed refreshes fire without sleeping.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Keys the per-vehicle markers by vehicleId, casting each entry of markers to
     * LiveTrackingItem. Cluster markers carry a List and are taken from the overlay's items
     * instead. A duplicate id would keep the last marker.
     */
    private fun shown(f: LiveTrackingFragment) =
        f.getMarkerOverlay()!!.markers.associate { (it.relatedObject as LiveTrackingItem).vehicleId to it }

    /**
     * The heading stored on the item the marker carries, in degrees; tests compare it with a
     * tolerance.
     */
    private fun angle(f: LiveTrackingFragment, id: Int) = (shown(f).getValue(id).relatedObject as LiveTrackingItem).angle

    /** The rows a list shows, once it has laid them out. */
    private fun rows(list: RecyclerView): List<View> {
        // One second of looper time lets a pending layout pass place the rows. Only rows laid out
        // as children are returned, not every adapter item.
        later(1)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /**
     * Joins name and detail with a space and trims the result, so a row with an empty detail gives
     * its name alone, for example "Standard".
     */
    private fun text(row: View) =
        "${row.findViewById<TextView>(R.id.tvName).text} ${row.findViewById<TextView>(R.id.tvDetail).text}".trim()

    /**
     * Returns the first laid-out row whose name equals name exactly, and throws if none matches.
     */
    private fun row(list: RecyclerView, name: String) =
        rows(list).first { it.findViewById<TextView>(R.id.tvName).text == name }

    /** Taps the map where the marker is drawn. */
    private fun tap(f: LiveTrackingFragment, marker: Marker) {
        val map = f.getMapView()!!
        // Drawing once into an offscreen bitmap of the map's size lets the map lay out its
        // projection and overlays for the current view. The marker's position is then converted to
        // pixels.
        map.draw(Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)))
        val p = map.projection.toPixels(marker.position, null)
        // A single ACTION_UP at the marker's pixel goes to the overlay manager, which offers it to
        // the map's overlays as a confirmed single tap.
        map.overlayManager.onSingleTapConfirmed(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x.toFloat(), p.y.toFloat(), 0), map)
    }

    /** Answers the app's permission request as the user would. */
    private fun answer(f: LiveTrackingFragment, granted: Boolean) {
        val activity = f.requireActivity()
        // The request the activity shadow recorded when the fragment asked; answer is only valid
        // after such a request.
        val request = shadowOf(activity).lastRequestedPermission
        // Granting on the application shadow as well makes later permission checks agree with the
        // result delivered below.
        if (granted) shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // One result code per requested permission, either all granted or all denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        settle(100)
    }

    /**
     * Presses the positive button of the most recent AlertDialog and lets its effects settle.
     */
    private fun positive() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle(100)
    }

    @Test
    fun showsOneMarkerPerVehicleTheCountsAndFitsTheCamera() {
        server = startBackend()
        val f = open()
        val markers = shown(f)
        // Seed: 7 vehicles of Sunrise; 506 never reported a position.
        assertEquals(setOf(501, 502, 503, 504, 505, 507), markers.keys)
        val map = f.getMapView()!!
        // Each marker sits at its vehicle's seeded lat and lon and inside the visible bounds. A
        // zoom above 9 shows the camera was fitted to the markers, rather than left at the 4.0
        // seen when nothing is shown.
        for ((id, marker) in markers) {
            assertEquals(GeoPoint(vehicle(id)["lat"].asDouble, vehicle(id)["lon"].asDouble), marker.position)
            assertTrue(map.boundingBox.contains(marker.position))
        }
        assertTrue(map.zoomLevelDouble > 9)
        // 506 has no position and is not counted, so All reads 6.
        assertEquals("All 6", "${f.binding.tvStatusName.text} ${f.binding.tvStatusCount.text}")
        f.binding.btnStatusFilter.performClick()
        // The status list leaves out the selected status, All. The four counts add up to All's
        // six.
        assertEquals(listOf("Running 2", "Idle 1", "Stop 2", "Inactive 1"), rows(f.binding.rvStatusFilter).map(::text))
        // 501 came from the south, 502 from the east.
        assertEquals(0f, angle(f, 501), 1f)
        // Headings use 0 for north and 270 for west, within one degree.
        assertEquals(270f, angle(f, 502), 1f)
    }

    @Test
    fun everyThirtySecondsTheDataRefreshesAndMovedVehiclesMoveWithTheirHeading() {
        server = startBackend()
        val f = open()
        // Counted after the first load, so only the refresh due at thirty seconds can add to it.
        val asked = server.requests("getLiveTrackingData").size
        vehicle(503).apply { addProperty("lat", 13.0458); addProperty("lon", 77.607) }
        later(25)
        settle(200)
        // After 25 seconds plus settling, no refresh has been asked for yet.
        assertEquals(asked, server.requests("getLiveTrackingData").size)
        // Five more seconds reach the thirty-second mark.
        later(5)
        waitUntil { shown(f).getValue(503).position == GeoPoint(13.0458, 77.607) }
        // The moved vehicle is expected at its new position with a heading near 44 degrees. 501
        // did not move and keeps its heading of 0.
        assertEquals(44f, angle(f, 503), 2f)
        assertEquals(0f, angle(f, 501), 1f)
    }

    @Test
    fun choosingAStatusKeepsItsVehiclesAndItsCount() {
        // Makes 504 RUNNING in the seed, so the Running status holds three vehicles.
        server = startBackend { vehicle(it, 504).addProperty("status", "RUNNING") }
        val f = open()
        f.binding.btnStatusFilter.performClick()
        row(f.binding.rvStatusFilter, "Running").performClick()
        later(1)
        // Choosing a status shows only its vehicles, sets the header to its name and count, and
        // hides the list.
        assertEquals(setOf(501, 502, 504), shown(f).keys)
        assertEquals("Running 3", "${f.binding.tvStatusName.text} ${f.binding.tvStatusCount.text}")
        assertEquals(View.GONE, f.binding.rvStatusFilter.visibility)

        // A status without vehicles shows none, and the list still offers the others.
        f.binding.btnStatusFilter.performClick()
        row(f.binding.rvStatusFilter, "Idle").performClick()
        assertTrue(shown(f).isEmpty())
        assertEquals("Idle 0", "${f.binding.tvStatusName.text} ${f.binding.tvStatusCount.text}")
        // With no marker to fit, the camera ends at zoom 4.
        assertEquals(4.0, f.getMapView()!!.zoomLevelDouble, 0.01)
        f.binding.btnStatusFilter.performClick()
        // The list now leaves out Idle, the selected status, and offers All again. The counts
        // still cover every vehicle, not just those on the map.
        assertEquals(listOf("All 6", "Running 3", "Stop 2", "Inactive 1"), rows(f.binding.rvStatusFilter).map(::text))
    }

    @Test
    fun theFilterSendsDatesSortAndVehicleAndTheMapShowsTheAnswer() {
        server = startBackend { vehicle(it, 507).addProperty("receivedTime", "-3 10:00") }
        val f = open()
        f.onOptionsItemSelected(RoboMenuItem(R.id.menu_filter))
        val dialog = ShadowDialog.getLatestDialog()
        // Dates are typed as dd-MM-yyyy, and the request is expected to carry them back unchanged.
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())
        dialog.findViewById<TextView>(R.id.etFromDate).text = today
        dialog.findViewById<TextView>(R.id.etToDate).text = today
        dialog.findViewById<TextView>(R.id.etVehicleFilter).text = "ka01"
        // Selecting rbSortTime sends sortOrder "time", and applying sends type "Filter".
        dialog.findViewById<View>(R.id.rbSortTime).performClick()
        dialog.findViewById<View>(R.id.btnApplyFilter).performClick()
        // Only the vehicles in the filtered answer stay on the map.
        waitUntil { shown(f).keys == setOf(501, 502) }
        val request = server.requests("getLiveTrackingData").last()
        assertEquals(listOf(today, today, "ka01", "time", "Filter"),
            listOf("fromDate", "toDate", "vehicleFilter", "sortOrder", "type").map { request[it] })
        // Applying closes the filter dialog and leaves no other dialog showing.
        assertFalse(dialog.isShowing)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun trackingSettingsAreSentAndShowOrHideTheGeofences() {
        server = startBackend()
        // Stored once the main screen has stored the user's own.
        val f = open { quietMain(server).also { PreferenceManager(context).saveGeofenceData(server.data().getAsJsonArray("geofences").toString()) } }
        // All three seeded geofences are drawn as Polygon overlays and start disabled. They are
        // captured once, so the later waits require toggling to enable or disable these same
        // objects in place.
        val shapes = f.getMapView()!!.overlays.filterIsInstance<Polygon>()
        assertEquals(3, shapes.size)
        assertTrue(shapes.none { it.isEnabled })

        // Opens the settings dialog from the menu, clicks each given row to toggle it, applies,
        // and checks that the dialog closed.
        fun apply(vararg toggle: Int) {
            f.onOptionsItemSelected(RoboMenuItem(R.id.menu_setting))
            val dialog = ShadowDialog.getLatestDialog()
            toggle.forEach { dialog.findViewById<View>(it).performClick() }
            dialog.findViewById<View>(R.id.btnApplySetting).performClick()
            assertFalse(dialog.isShowing)
        }
        // Turning both on enables the shapes. It also stores both flags for the user on the
        // backend through exactly one setGeofenceTooltip request, whose geofence value is the
        // string "true".
        apply(R.id.layoutGeofence, R.id.layoutTooltip)
        waitUntil { shapes.all { it.isEnabled } }
        val user = server.user("demo")!!
        assertEquals(listOf(true, true), listOf(user["geofence"].asBoolean, user["tooltip"].asBoolean))
        assertEquals("true", server.requests("setGeofenceTooltip").single()["geofence"])

        // Toggling geofence alone turns it off: the shapes are hidden and false is stored locally,
        // while tooltip stays true.
        apply(R.id.layoutGeofence)
        waitUntil { shapes.none { it.isEnabled } }
        assertFalse(PreferenceManager(context).isGeofenceEnabled)
        assertTrue(PreferenceManager(context).isTooltipEnabled)
    }

    @Test
    fun theMapTypePickerListsTheChosenMapsTypesAndAppliesTheChosenOne() {
        server = startBackend()
        val prefs = PreferenceManager(context)
        // Until a map is picked in Settings, the one sign-in marks as default (OpenStreetMap).
        val f = open(session = { logIn(server, "demo") })
        assertEquals(1, prefs.mapTypeId)
        f.binding.btnMapType.performClick()
        val panel = f.binding.layoutMapType
        // The picker lists the types of the chosen map. Picking Topographic and applying stores id
        // 3, switches the tiles to OpenTopo and hides the panel.
        assertEquals(listOf("Standard", "Topographic", "Transit"), rows(panel.rvMapType).map(::text))
        row(panel.rvMapType, "Topographic").performClick()
        panel.btnApplyMapType.performClick()
        assertEquals(3, prefs.mapTypeId)
        assertEquals(TileSourceFactory.OpenTopo.name(), f.getMapView()!!.tileProvider.tileSource.name())
        assertEquals(View.GONE, panel.root.visibility)

        // Picking the first map in Settings stores a different map. The screen, reopened on the
        // same session, then offers that map's types instead.
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.vg_map_Setting).performClick()
        rows(ShadowDialog.getLatestDialog().findViewById(R.id.rvMapTypes)).first().performClick() // Google Maps
        val google = open(session = {})
        google.binding.btnMapType.performClick()
        assertEquals(listOf("Standard", "Satellite", "Terrain"), rows(google.binding.layoutMapType.rvMapType).map(::text))
    }

    @Test
    fun locateMeExplainsAsksAndMovesToTheUserOnceGranted() {
        server = startBackend()
        val f = open()
        val manager = context.getSystemService(LocationManager::class.java)
        // A last known GPS fix is set before the tap, so the place the map should move to is
        // known.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 12.95; longitude = 77.6; time = 1 })
        f.binding.btnLocateMe.performClick()
        // The first tap only explains; no permission is requested until the explanation's positive
        // button is pressed.
        assertNull(shadowOf(f.requireActivity()).lastRequestedPermission)
        positive()
        // Exactly one permission, fine location, is requested.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(f.requireActivity()).lastRequestedPermission.requestedPermissions.single())
        answer(f, granted = true)
        // Once granted, the map centres on the last known fix within 1e-4 degrees.
        val center = f.getMapView()!!.mapCenter
        assertEquals(12.95, center.latitude, 1e-4)
        assertEquals(77.6, center.longitude, 1e-4)
    }

    @Test
    fun locateMeDeniedForGoodOffersTheAppSettings() {
        server = startBackend()
        deviceAnswers(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package")
        val f = open()
        f.binding.btnLocateMe.performClick()
        positive()
        answer(f, granted = false)
        // After a denial a second dialog appears. Its positive button starts the system
        // app-details screen for this package.
        positive()
        val intent = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.action)
        assertEquals("package:${context.packageName}", intent.dataString)
    }

    @Test
    fun aMarkerOpensItsVehicleAndAClusterListsItsVehicles() {
        // Moving 502 puts it beside another vehicle, so exactly one cluster marker exists, holding
        // the two rows checked below.
        server = startBackend { vehicle(it, 502).apply { addProperty("lat", 12.9720); addProperty("lon", 77.5950) } }
        val f = open()
        // A lone marker opens the vehicle screen, with its item passed as the serializable extra
        // openTooltipModel.
        tap(f, shown(f).getValue(503))
        val opened = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(SingleVehicleActivity::class.java.name, opened.component!!.className)
        assertEquals(503, (opened.getSerializableExtra("openTooltipModel") as LiveTrackingItem).vehicleId)

        // Cluster markers carry a List as relatedObject and are found in items; single requires
        // exactly one.
        tap(f, f.getMarkerOverlay()!!.items.map { it as Marker }.single { it.relatedObject is List<*> })
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        // The sheet's total counts the vehicles in the cluster.
        assertEquals("Total - 2", sheet.findViewById<TextView>(R.id.tvTotal).text.toString())
        val list = sheet.findViewById<RecyclerView>(R.id.rvVehicles)
        assertEquals(listOf("KA01AB1234 RUNNING", "KA01AB5678 RUNNING"), rows(list).map(::text))

        // While it is open, a refresh shows the fresh data of the same two vehicles.
        vehicle(501).addProperty("status", "STOP")
        // Thirty seconds trigger the refresh. The same RecyclerView, still on screen, is read
        // again and must show 501's new status.
        later(30)
        waitUntil { (shown(f).getValue(501).relatedObject as LiveTrackingItem).vehicleStatus == "STOP" }
        assertEquals(listOf("KA01AB1234 STOP", "KA01AB5678 RUNNING"), rows(list).map(::text))
    }

    @Test
    fun shareLocationOpensItsScreen() {
        server = startBackend()
        val f = open()
        f.binding.btnShareLocation.performClick()
        // The button sets the global AppConfig.isLocationSharing flag before starting the share
        // screen.
        assertTrue(AppConfig.isLocationSharing)
        val intent = shadowOf(f.requireActivity()).nextStartedActivity
        // The started intent is copied and launched to check that it reaches the share screen with
        // its title.
        val screen = Robolectric.buildActivity(ShareLocationActivity::class.java, Intent(intent)).setup().get()
        assertEquals("Share location", screen.title)
    }

    @Test
    fun offlineSaysSoAndAsksNothing() {
        server = startBackend()
        signIn(server)
        // Opened without a network, the screen must toast and send no request at all.
        openOffline<LiveTrackingFragment>(server, Constants.LIVE_TRACKING)
        settle(300)
        assertEquals("No internet connection", toast())
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun anEmptyAnswerSaysThereIsNoData() {
        // Removing every vehicle of company "11" leaves an empty answer.
        server = startBackend { data -> data.getAsJsonArray("vehicles").removeAll { it.asJsonObject["companyId"].asString == "11" } }
        signIn(server)
        // Calls openScreen directly, because open would wait for markers that never come here.
        val f = openScreen<LiveTrackingFragment>(Constants.LIVE_TRACKING, main = quietMain(server))
        waitUntil { toast() == "No data available" }
        // The header still reads All, with a count of 0.
        assertEquals("All 0", "${f.binding.tvStatusName.text} ${f.binding.tvStatusCount.text}")
        assertTrue(shown(f).isEmpty())
    }

    /**
     * Does the same lookup as vehicle(id), but on the data handed to startBackend's setup lambda,
     * where server is not yet assigned.
     */
    private fun vehicle(data: com.google.gson.JsonObject, id: Int) = data.getAsJsonArray("vehicles")
        .map { it.asJsonObject }.first { it["vehicleId"].asInt == id }
}
