/*
 * Tests the fuel graph, which opens on a vehicle picker and asks getChartData for today for the
 * picked vehicle. The samples are drawn as one chart data set, and highlighting a point fills the
 * tooltip from that sample. open waits for the picker, and pick taps a row and then waits for both
 * a new request and the loader to be gone. The menu reopens the picker. Offline and failed
 * requests end with a toast and no loader, and a failure also shows the empty view.
 */
package reports

import app.gartedor.FuelGraphFragment
import backend.BackendServer
import com.taltator.tcsgps.vts.R
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import support.openOffline
import support.openScreen
import support.settle
import support.signIn
import support.startBackend
import support.toast
import support.waitUntil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FuelGraphFragmentTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /** Opens the screen, which opens the vehicle picker. */
    private fun open(): FuelGraphFragment {
        server = startBackend()
        signIn(server)
        val f = openScreen<FuelGraphFragment>(Constants.FUEL_GRAPH)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return f
    }

    /** Taps the picker's vehicle at [row] and waits for its samples. */
    private fun pick(row: Int) {
        // Counted before the tap, so the wait below sees only this pick's request.
        val asked = server.requests("getChartData").size
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvVehicles), row)
        // Both conditions are needed. The count alone could pass before the answer is drawn, and
        // the loader alone could pass before the loader has appeared.
        waitUntil { server.requests("getChartData").size > asked && !loaderShows() }
    }

    @Test
    fun aPickedVehicleDrawsTodaysSamplesAndATappedPointFillsTheTooltip() {
        val f = open()
        pick(0) // KA01AB1234, whose speeds are in mi/h; the list's last vehicle's are in km/h
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Date())
        val request = server.requests("getChartData").single()
        assertEquals(listOf("501", today, today, "Open"),
            listOf(request["vehicleId"], request["from"], request["to"], request["type"]))
        val chart = f.binding.chart
        // Samples are indexed 0, 1, 2 on x with the fuel reading on y.
        assertEquals(listOf(0f to 64.5f, 1f to 52.5f, 2f to 47f),
            chart.data.getDataSetByIndex(0).values.map { it.x to it.y })
        // The left axis tops out at the largest reading, 64.5.
        assertEquals(64.5f, chart.axisLeft.axisMaximum, 0f)

        // Highlighting x = 1 fills the tooltip from the second sample. Speed and distance use this
        // vehicle's unit, mi/h and mi.
        chart.highlightValue(1f, 0)
        val b = f.binding
        assertEquals(listOf("52.5", "( 65.6 %)", "$today 07:30", "13.9 V", "40 mi/h", "12.5 mi", "On"),
            listOf(b.fuelValue, b.fuelPercent, b.timeValue, b.voltageTooltip.root, b.speedTooltip.root,
                b.distanceTooltip.root, b.ignitionTooltip.root).map { it.text.toString() })
        assertTrue(b.ignitionTooltip.root.isShown)
    }

    @Test
    fun anEmptyTankTopsTheAxisAtZeroAndNoSamplesShowTheEmptyView() {
        val f = open()
        pick(1) // KA01AB5678: every sample reads 0 L, no ignition attached
        // All-zero readings put the axis maximum at 0.
        assertEquals(0f, f.binding.chart.axisLeft.axisMaximum, 0f)
        f.binding.chart.highlightValue(0f, 0)
        // With no ignition data, the ignition tooltip stays hidden.
        assertFalse(f.binding.ignitionTooltip.root.isShown)

        f.onOptionsItemSelected(RoboMenuItem(R.id.menu_vehicle_selection))
        pick(2) // KA02CD2468: no samples
        // A vehicle without samples hides the chart, clears its data and shows the empty view.
        assertTrue(f.binding.emptyView.isShown)
        assertFalse(f.binding.chart.isShown)
        assertNull(f.binding.chart.data)
    }

    @Test
    fun offlineSaysSoAndAsksNothing() {
        server = startBackend()
        signIn(server)
        openOffline<FuelGraphFragment>(server, Constants.FUEL_GRAPH)
        settle(200)
        assertEquals("No internet connection", toast())
        assertFalse(loaderShows())
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun aFailedChartRequestShowsTheErrorAndStopsTheLoader() {
        val f = open()
        // Stopping the server after the picker opened makes the chart request fail.
        server.stop()
        tapRow(ShadowDialog.getLatestDialog().findViewById(R.id.rvVehicles), 0)
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        settle(200)
        assertFalse(loaderShows())
        assertTrue(f.binding.emptyView.isShown)
    }
}
