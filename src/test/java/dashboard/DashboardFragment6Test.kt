/*
 * Robolectric tests of DashboardFragment6 against a seeded local backend that each test starts and
 * assigns to `server`. Each test signs a user in and opens the dashboard through a main screen. It
 * then checks the binding's views, the backend's recorded requests, and any toast or started
 * activity. `open` waits for the counts panel to turn visible, the point at which a reply has been
 * shown. The loading-state and failure tests call openScreen themselves instead. The @After
 * teardown stops `server`, so a test that fails before assigning it also fails with an
 * uninitialized lateinit access.
 */
package dashboard

import android.view.View
import backend.BackendServer
import com.taltator.flitrack.vts.main.MainActivity
import com.taltator.flitrack.vts.reports.AlertReport
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import support.goOffline
import support.launchMain
import support.letSnackbarGo
import support.openScreen
import support.pull
import support.quietMain
import support.settle
import support.signIn
import support.startBackend
import support.texts
import support.toast
import support.waitUntil
import utils.PreferenceManager

@RunWith(RobolectricTestRunner::class)
class DashboardFragment6Test {
    /**
     * Assigned by each test through startBackend and read by the teardown, so it must be set
     * before any step that can fail.
     */
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /**
     * Returns the vehicle object from the server's data. Later replies reflect edits made to it
     * through addProperty, which the pull-to-refresh test relies on. first throws
     * NoSuchElementException when no vehicle has the id.
     */
    private fun vehicle(id: Int) = server.data().getAsJsonArray("vehicles").map { it.asJsonObject }
        .first { it["vehicleId"].asInt == id }

    /**
     * The order is total, running, stop, idle, inactive, no data, alerts, and every expected list
     * in the tests follows it.
     */
    private fun counts(f: DashboardFragment6) = with(f.binding) {
        listOf(txtTotal, txtRunning, txtStop, txtIdle, txtInactive, txtNoData, txtDasAlert).map { it.text.toString() }
    }

    /** The main screen of demo started on the vehicle status list, once its start is answered. */
    private fun main(): MainActivity {
        signIn(server)
        PreferenceManager(support.context).saveDefaultScreen("1243")
        return quietMain(server)
    }

    /** The dashboard, opened afresh through the main screen's router. */
    private fun open(user: String = "demo"): DashboardFragment6 {
        signIn(server, user)
        // Only demo goes through main(), which also saves the default screen; other users get a
        // plain launchMain.
        val main = if (user == "demo") main() else launchMain()
        val f = openScreen<DashboardFragment6>(Constants.DASHBOARD, main = main)
        // The counts panel stays INVISIBLE while loading, so this wait keeps callers from reading
        // texts before the reply is on screen.
        waitUntil { f.binding.countsPanel.visibility == View.VISIBLE }
        return f
    }

    @Test
    fun showsTheLoaderThenTheServersCountsPerStatusAndTodaysAlerts() {
        // The setup lambda edits the seed before any request, so vehicle 505 already reports
        // RUNNING on the first load.
        server = startBackend { data ->
            data.getAsJsonArray("vehicles").map { it.asJsonObject }.first { it["vehicleId"].asInt == 505 }
                .addProperty("status", "RUNNING")
        }
        // The open helper is bypassed here so the loading state can be checked before the reply
        // lands.
        val f = openScreen<DashboardFragment6>(Constants.DASHBOARD, main = main())
        // While loading, the circle animates and the counts panel is hidden; once the counts show,
        // the animation is cleared.
        assertNotNull(f.binding.imgCircle.animation)
        assertEquals(View.INVISIBLE, f.binding.countsPanel.visibility)
        waitUntil { f.binding.countsPanel.visibility == View.VISIBLE }
        assertNull(f.binding.imgCircle.animation)
        // Seed: 7 vehicles of Sunrise, 505 moved from INACTIVE to RUNNING; 3 alerts today.
        assertEquals(listOf("7", "3", "2", "1", "0", "1", "3"), counts(f))
        // The first load is expected to send type "Open" with the signed-in token, while a pull
        // sends "Reset".
        val request = server.requests("getDashboardData").single()
        assertEquals("Open", request["type"])
        assertEquals("tok-demo-101", request["user"])
    }

    @Test
    fun pullToRefreshAsksWithResetAndShowsTheNewCounts() {
        server = startBackend()
        val f = open()
        // With the base seed of 2 running and 2 stopped, moving 503 to RUNNING gives 3 running and
        // 1 stopped on the next load.
        vehicle(503).addProperty("status", "RUNNING")
        pull(f.binding.swipeRefresh)
        assertFalse(f.binding.swipeRefresh.isRefreshing)
        waitUntil { f.binding.txtRunning.text.toString() == "3" }
        assertEquals("1", f.binding.txtStop.text.toString())
        assertEquals("Reset", server.requests("getDashboardData").last()["type"])
    }

    @Test
    fun accessCodesGateTheTilesAndTheAlertIcon() {
        server = startBackend()
        val allowed = open()
        allowed.binding.imgAlert.performClick()
        assertEquals(AlertReport::class.java.name,
            shadowOf(allowed.requireActivity()).nextStartedActivity.component!!.className)

        // A second dashboard is opened for viewer in a fresh main screen; none of its tiles or the
        // alert icon has a listener, so the click starts nothing.
        val viewer = open("viewer")
        with(viewer.binding) {
            listOf(layTotal, layRunning, layStop, layIdle, layInactive, layNoData, imgAlert)
                .forEach { assertFalse(it.hasOnClickListeners()) }
            imgAlert.performClick()
        }
        assertNull(shadowOf(viewer.requireActivity()).nextStartedActivity)
    }

    @Test
    fun aTileWithNoVehiclesSaysSoAndOpensNothing() {
        server = startBackend()
        // metro has no stopped vehicle, so the stop tile reads 0.
        val f = open("metro")
        assertEquals("0", f.binding.txtStop.text.toString())
        letSnackbarGo()
        f.binding.layStop.performClick()
        settle(100)
        // A click on a zero tile must show "No data available" and start no activity.
        assertTrue(texts(f.requireActivity()).contains("No data available"))
        assertNull(shadowOf(f.requireActivity()).nextStartedActivity)
    }

    @Test
    fun offlineShowsTheNoInternetMessageAndAsksNothing() {
        server = startBackend()
        // The main screen starts while online, and goOffline only follows, so the check covers
        // opening the dashboard alone.
        val main = main()
        goOffline()
        openScreen<DashboardFragment6>(Constants.DASHBOARD, main = main)
        settle(300)
        assertEquals("No internet connection", toast())
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun aServerFailureOrARefusedSessionShowsTheErrorAndStopsTheLoader() {
        server = startBackend()
        // Both main screens start before the token is replaced, so the replaced token only reaches
        // what the dashboards send.
        val mains = List(2) { main() }
        PreferenceManager(support.context).token = "expired-token"
        val refused = openScreen<DashboardFragment6>(Constants.DASHBOARD, main = mains[0])
        // The refused session is expected to give the same server-error toast as the stopped
        // server. In both cases the loader animation must end, and for the refused case the counts
        // panel stays hidden.
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        assertNull(refused.binding.imgCircle.animation)
        assertEquals(View.INVISIBLE, refused.binding.countsPanel.visibility)

        server.stop()
        // Toasts are reset so the second wait cannot be met by the first case's toast.
        org.robolectric.shadows.ShadowToast.reset()
        val failed = openScreen<DashboardFragment6>(Constants.DASHBOARD, main = mains[1])
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        assertNull(failed.binding.imgCircle.animation)
    }
}
