/*
 * Checks the vehicle-status list that the main screen opens through openScreen with a status
 * argument. open signs in, starts a main screen with quietMain, sets the feature list when one is
 * given and waits for the first row. numbers reads the registration number of each laid-out row,
 * and tap clicks a row by that number. gps switches the GPS provider on the shadow
 * LocationManager, and row taps depend on it. RecyclerView's childCount counts only laid-out rows,
 * so the h2000dp qualifier makes the screen tall enough for all seven to be counted.
 */
package dashboard

import android.content.Context
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import backend.BackendServer
import com.taltator.flitrack.vts.main.SingleVehicleActivity
import com.taltator.tcsgps.vts.R
import config.AppConfig
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.context
import support.goOffline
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
@Config(qualifiers = "h2000dp")
class DashboardDetailFragmentTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    private fun open(status: String, features: ArrayList<String>? = null): DashboardDetailFragment {
        signIn(server)
        val main = quietMain(server)
        // The features are applied after the main screen exists and before the list opens.
        features?.let { AppConfig.setFeatures(it) }
        val f = openScreen<DashboardDetailFragment>(Constants.VEHICLE_STATUS, bundleOf("status" to status), main)
        waitUntil { f.binding.recyclerView.childCount > 0 }
        return f
    }

    private fun numbers(f: DashboardDetailFragment) = (0 until f.binding.recyclerView.childCount)
        .map { f.binding.recyclerView.getChildAt(it).findViewById<TextView>(R.id.tvTitle).text.toString() }

    private fun tap(f: DashboardDetailFragment, number: String) = (0 until f.binding.recyclerView.childCount)
        .map { f.binding.recyclerView.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.tvTitle).text == number }.performClick()

    private fun gps(on: Boolean) = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        .setProviderEnabled(LocationManager.GPS_PROVIDER, on)

    @Test
    fun listsExactlyTheServersVehiclesInTheStatus() {
        server = startBackend()
        val f = open("RUNNING")
        assertEquals(listOf("KA01AB1234", "KA01AB5678"), numbers(f))
        assertEquals("Vehicle Status", f.requireActivity().title)
        val request = server.requests("getDashboardData").single()
        // The list request carries the status, type "Open", report code 1243 and tempReport false,
        // all compared as strings.
        assertEquals(listOf("RUNNING", "Open", "1243", "false"), listOf("status", "type", "reportCode", "tempReport").map { request[it] })
    }

    @Test
    fun searchNarrowsTheListAndSaysWhenNothingMatches() {
        server = startBackend()
        val f = open("TOTAL")
        // TOTAL lists all seven seeded vehicles.
        assertEquals(7, numbers(f).size)
        f.binding.searchBar.etSearch.setText("hebbal")
        waitUntil { numbers(f) == listOf("KA02CD2468") }
        f.binding.searchBar.etSearch.setText("zzz")
        waitUntil { f.binding.recyclerView.childCount == 0 }
        assertEquals(View.VISIBLE, f.binding.tvNoData.visibility)
        // Double spaces are collapsed before comparing, so the check does not depend on the
        // spacing around the query.
        assertEquals("No match found for zzz", f.binding.tvNoData.text.toString().replace("  ", " "))
    }

    @Test
    fun pullToRefreshReloadsWithReset() {
        server = startBackend()
        val f = open("RUNNING")
        // Marks vehicle 503 as RUNNING on the server, so the refreshed list has three vehicles.
        server.data().getAsJsonArray("vehicles").map { it.asJsonObject }.first { it["vehicleId"].asInt == 503 }
            .addProperty("status", "RUNNING")
        pull(f.binding.swipeRefresh)
        // The spinner stops as soon as the pull starts the reload, before the new rows arrive.
        assertFalse(f.binding.swipeRefresh.isRefreshing)
        waitUntil { numbers(f).size == 3 }
        // A refresh sends type "Reset" where the first load sent "Open".
        assertEquals("Reset", server.requests("getDashboardData").last()["type"])
    }

    @Test
    fun aRowOpensTheVehicleOnlyWithTheFeatureAndGpsOn_NoDataSaysSo() {
        server = startBackend()
        gps(true)
        val f = open("TOTAL")
        tap(f, "KA05JK8642")
        settle(100)
        // This vehicle has no data, so tapping it only shows a toast.
        assertEquals("No Data", toast())
        tap(f, "KA01AB5678")
        val intent = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(SingleVehicleActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(SingleVehicleActivity::class.java, intent).setup().get()
        assertEquals("KA01AB5678", screen.title)
        // The vehicle screen shows the status and position the server holds for that vehicle.
        assertTrue(texts(screen).single { it.startsWith("Vehicle") }.contains("Status: RUNNING\nPosition: 12.9352, 77.6245"))

        gps(false)
        tap(f, "KA01AB1234")
        // With GPS off, a tap starts no activity.
        assertNull(shadowOf(f.requireActivity()).nextStartedActivity)

        gps(true)
        // With 1243 as the only feature, a tap starts nothing even with GPS on.
        val without = open("TOTAL", arrayListOf("1243"))
        tap(without, "KA01AB1234")
        assertNull(shadowOf(without.requireActivity()).nextStartedActivity)
    }

    @Test
    fun aServerFailureAndOfflineShowTheirMessages() {
        server = startBackend()
        signIn(server)
        val main = quietMain(server)
        // Replacing the token after sign-in makes the server refuse the list request.
        PreferenceManager(context).token = "expired-token"
        val refused = openScreen<DashboardDetailFragment>(Constants.VEHICLE_STATUS, main = main)
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        assertEquals(View.INVISIBLE, refused.binding.progressBar.visibility)

        // Clearing the recorded requests first lets isEmpty prove that going offline sends
        // nothing.
        server.requests.clear()
        goOffline()
        openScreen<DashboardDetailFragment>(Constants.VEHICLE_STATUS, main = main)
        settle(300)
        assertEquals("No internet connection", toast())
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun aFailureThatComesAfterTheListWasLeftIsDropped() {
        server = startBackend()
        signIn(server)
        val main = quietMain(server)
        server.stop()
        openScreen<DashboardDetailFragment>(Constants.VEHICLE_STATUS, main = main)
        // Leaves the list for the dashboard before the list's request can fail. The test has no
        // assertion after this, so it passes as long as the late failure arriving during settle
        // throws nothing.
        openScreen<DashboardFragment6>(Constants.DASHBOARD, main = main)
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        settle(300)
    }
}
