/*
 * Robolectric tests of GpsDeviceOverview, opened with the GPS_DEVICE key, against the seeded
 * backend. `open` waits until a getGpsDeviceData request is recorded and the progress bar is GONE.
 * It then keeps the main screen's toolbar menu in `menu` for visibility checks. `rows` keys each
 * laid-out child of a RecyclerView by its tvTitle text and serves both the device list and the
 * project list. The h2000dp qualifier gives enough height for every row to be laid out. Tests
 * cover filtering by project, search and opening a device, the add action and its result, and
 * failures.
 */
package dashboard

import android.app.Activity
import android.view.Menu
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.taltator.flitrack.vts.main.MainActivity
import com.taltator.flitrack.vts.main.gpsdevice.AddDeviceActivity
import com.taltator.flitrack.vts.main.gpsdevice.EditGpsDeviceOverview
import com.taltator.tcsgps.vts.R
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import support.goOffline
import support.openScreen
import support.quietMain
import support.settle
import support.signIn
import support.startBackend
import support.texts
import support.toast
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class GpsDeviceOverviewTest {
    private lateinit var server: BackendServer
    /**
     * Set by open on each call, so it always belongs to the last screen opened.
     */
    private lateinit var menu: Menu

    @After
    fun stop() = server.stop()

    private fun open(user: String = "demo"): GpsDeviceOverview {
        signIn(server, user)
        val f = openScreen<GpsDeviceOverview>(Constants.GPS_DEVICE)
        // The request check ensures the wait cannot end before the device list was asked for.
        waitUntil { server.requests("getGpsDeviceData").isNotEmpty() && f.binding.progressBar.visibility == View.GONE }
        menu = (f.requireActivity() as MainActivity).binding.layoutToolbar.toolbar.menu
        return f
    }

    /**
     * associateBy keeps the last view for each title, so duplicate titles collapse to one key.
     */
    private fun rows(list: androidx.recyclerview.widget.RecyclerView) = (0 until list.childCount).map { list.getChildAt(it) }
        .associateBy { it.findViewById<TextView>(R.id.tvTitle).text.toString() }

    @Test
    fun listsTheUsersDevicesAndFiltersThemByProject() {
        server = startBackend()
        val f = open()
        assertEquals(setOf("GT06N-501", "TK103-502", "GT06N-503"), rows(f.binding.deviceRecycler).keys)
        assertEquals("GPS Device", f.requireActivity().title)
        assertTrue(menu.findItem(R.id.menu_filter).isVisible)

        // The filter item shows filterPanel. Picking a project hides it and reloads devices with
        // that project's id, 32 for Distribution.
        f.onOptionsItemSelected(RoboMenuItem(R.id.menu_filter))
        assertEquals(View.VISIBLE, f.binding.filterPanel.visibility)
        waitUntil { f.binding.projectRecycler.childCount == 2 }
        rows(f.binding.projectRecycler).getValue("Distribution").performClick()
        assertEquals(View.INVISIBLE, f.binding.filterPanel.visibility)
        waitUntil { rows(f.binding.deviceRecycler).keys == setOf("TK103-502") }
        assertEquals("32", server.requests("getGpsDeviceData").last()["projectId"])
    }

    @Test
    fun searchNarrowsTheListAndARowOpensTheDevice() {
        server = startBackend()
        val f = open()
        // "ka02" appears in no title, so the search also matches other fields of a device,
        // ignoring case.
        f.binding.searchBar.searchInput.setText("ka02")
        waitUntil { rows(f.binding.deviceRecycler).keys == setOf("GT06N-503") }
        f.binding.searchBar.searchInput.setText("zzz")
        waitUntil { f.binding.emptyStateText.visibility == View.VISIBLE }
        // An empty query brings back all three rows.
        f.binding.searchBar.searchInput.setText("")
        waitUntil { f.binding.deviceRecycler.childCount == 3 }

        rows(f.binding.deviceRecycler).getValue("TK103-502").performClick()
        // The row starts EditGpsDeviceOverview for a result. Building that activity from the same
        // intent gives the device name as its title and the vehicle details in its last text.
        val intent = shadowOf(f.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(EditGpsDeviceOverview::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(EditGpsDeviceOverview::class.java, intent).setup().get()
        assertEquals("TK103-502", screen.title)
        assertTrue(texts(screen).last().contains("Vehicle number: KA01AB5678\nVehicle name: Truck 2\nCompany: Sunrise Logistics\nBranch: Bengaluru East"))
    }

    @Test
    fun addNeedsTheAddRightAndItsResultReloadsTheListOnce() {
        server = startBackend()
        // The viewer's menu hides add. The later open() for demo reassigns `menu`, so the next
        // check reads demo's toolbar.
        assertFalse(open("viewer").let { menu.findItem(R.id.menu_add).isVisible })
        val f = open()
        assertTrue(menu.findItem(R.id.menu_add).isVisible)
        f.onOptionsItemSelected(RoboMenuItem(R.id.menu_add))
        val started = shadowOf(f.requireActivity()).peekNextStartedActivityForResult()
        assertEquals(AddDeviceActivity::class.java.name, started.intent.component!!.className)

        // A copy of the first device, with id 704 and a new name, is appended to the server data
        // before the result comes back.
        server.data().getAsJsonArray("devices")[0].asJsonObject.deepCopy().let {
            it.addProperty("gpsDeviceId", 704)
            it.addProperty("deviceName", "GT06N-504")
            server.data().getAsJsonArray("devices").add(it)
        }
        // Counting requests first lets the wait demand exactly one new load after RESULT_OK.
        val asked = server.requests("getGpsDeviceData").size
        shadowOf(f.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, null)
        waitUntil { server.requests("getGpsDeviceData").size == asked + 1 && f.binding.progressBar.visibility == View.GONE }
        // Settling lets the list lay out all four rows after the spinner hides.
        settle(100)
        assertEquals(4, f.binding.deviceRecycler.childCount)
        assertTrue(rows(f.binding.deviceRecycler).containsKey("GT06N-504"))
    }

    @Test
    fun aFailedDeviceReloadStopsTheSpinnerAndSaysSo() {
        server = startBackend()
        val f = open()
        // The project list must load before the server stops, so that the project row exists to
        // click.
        waitUntil { f.binding.projectRecycler.childCount == 2 }
        server.stop()
        rows(f.binding.projectRecycler).getValue("Distribution").performClick()
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        assertEquals(View.GONE, f.binding.progressBar.visibility)
    }

    @Test
    fun offlineAndAServerFailureShowTheirMessages() {
        server = startBackend()
        signIn(server)
        // Both main screens start while the server is up. Stopping it makes the first screen's
        // request fail, and the second screen is opened offline, so it must show the no-internet
        // toast.
        val mains = List(2) { quietMain(server) }
        server.stop()
        openScreen<GpsDeviceOverview>(Constants.GPS_DEVICE, main = mains[0])
        waitUntil { toast() == "Oops! Something went wrong on the server." }

        goOffline()
        openScreen<GpsDeviceOverview>(Constants.GPS_DEVICE, main = mains[1])
        settle(200)
        assertEquals("No internet connection", toast())
    }
}
