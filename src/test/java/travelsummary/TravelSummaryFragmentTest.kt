/*
 * Opens the travel summary and checks its rows for today and for picked ranges. It also covers
 * going offline, a refused session and a stopped server. Each row carries the distance, running
 * time and stop time per vehicle. A reload's request is read from the server log to check the from
 * and to times sent. Every test sets the server field, which the @After method stops.
 */
package travelsummary

import adapter.ReportRow
import adapter.ReportRowAdapter
import backend.BackendServer
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.dayText
import support.openOffline
import support.openScreen
import support.pickRange
import support.quietMain
import support.settle
import support.signIn
import support.startBackend
import support.texts
import support.toast
import support.waitUntil
import utils.PreferenceManager

@RunWith(RobolectricTestRunner::class)
class TravelSummaryFragmentTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /**
     * The rows the adapter currently holds, read again on each call.
     */
    private fun rows(f: TravelSummaryFragment) = (f.binding.travelDetailList.adapter as ReportRowAdapter).rows

    /**
     * Builds the expected row in the adapter's body layout: distance, running time and stop time
     * on three lines.
     */
    private fun row(no: String, km: String, running: String, stop: String) =
        ReportRow(no, "Distance: $km km\nRunning time: $running\nStop time: $stop")

    @Test
    fun listsTodaysTravelPerVehicleAndReloadsForTheChosenRange() {
        server = startBackend()
        signIn(server)
        val f = openScreen<TravelSummaryFragment>(Constants.TRAVEL_SUMMARY)
        waitUntil { rows(f).isNotEmpty() }
        assertEquals("Travel Summary", f.requireActivity().title)
        // Seed: today's trips of 501-503 and a stop of 504; Metro's 601 is not the user's.
        assertEquals(listOf(row("KA01AB1234", "79.7", "03:10", "00:25"), row("KA01AB5678", "22.0", "01:30", "00:30"),
            row("KA02CD2468", "15.4", "00:45", "02:15"), row("KA03EF1357", "0.0", "00:00", "01:00")), rows(f))
        // The first vehicle's number is really on screen, not only in the adapter.
        assertTrue(texts(f.requireActivity()).contains("KA01AB1234"))
        assertFalse(f.binding.progressBar.isShown)

        // Picking the same day twice sends a range from 00:00:00 to 23:59:59 of that day. The
        // range view then shows both dates joined by " - ".
        pickRange(f.binding.dateRangeView, -1, -1)
        waitUntil { rows(f).size == 2 }
        assertEquals(listOf(row("KA01AB5678", "31.0", "01:30", "00:40"), row("KA01MN4321", "27.3", "01:10", "00:00")), rows(f))
        val asked = server.requests("getTravelSummary").last()
        assertEquals(dayText(-1, " 00:00:00") to dayText(-1, " 23:59:59"), asked["from"] to asked["to"])
        assertEquals(dayText(-1, "") + " - " + dayText(-1, ""), f.binding.dateRangeView.text.toString())
        assertFalse(f.binding.noDataText.isShown)

        // The later day is picked first. The request still starts at day -6, so the earlier of the
        // two dates becomes the start.
        pickRange(f.binding.dateRangeView, -4, -6)
        waitUntil { f.binding.noDataText.isShown }
        assertTrue(rows(f).isEmpty())
        assertEquals(dayText(-6, " 00:00:00"), server.requests("getTravelSummary").last()["from"])
    }

    @Test
    fun offlineSaysSoAndAsksNothing() {
        server = startBackend()
        signIn(server)
        // The screen is opened only after the device is offline, so its first load meets no
        // network.
        openOffline<TravelSummaryFragment>(server, Constants.TRAVEL_SUMMARY)
        settle(300)
        assertEquals("No internet connection", toast())
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun aRefusedSessionOrAServerFailureShowsTheErrorAndStopsTheLoader() {
        server = startBackend()
        signIn(server)
        // Both main screens are made while the token is valid and the server is up, because
        // quietMain waits for their start-up requests. One main screen serves each failure below.
        val mains = List(2) { quietMain(server) }
        // Replacing the stored token after start-up means only the report's request carries it,
        // and the server answers "Invalid session".
        PreferenceManager(support.context).token = "expired-token"
        val refused = openScreen<TravelSummaryFragment>(Constants.TRAVEL_SUMMARY, main = mains[0])
        waitUntil { toast() == "Invalid session" }
        assertFalse(refused.binding.progressBar.isShown)

        // A stopped server makes the second screen's request fail to connect.
        server.stop()
        ShadowToast.reset()
        val failed = openScreen<TravelSummaryFragment>(Constants.TRAVEL_SUMMARY, main = mains[1])
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        assertFalse(failed.binding.progressBar.isShown)
        // A failure shows the error toast but not the no-data text.
        assertFalse(failed.binding.noDataText.isShown)
    }
}
