/*
 * Checks that four report screens behave the same without a network and when the server fails.
 * Offline, each shows a toast, sends nothing and leaves no loader. On failure, each shows the
 * server error and closes its loader. reports() builds the main screen and the Machine Summary
 * intent while the server still answers, then returns openers to run later, so each test can break
 * the connection in between.
 */
package reports

import app.gartedor.DailyTravelDetailFragment
import backend.BackendServer
import com.taltator.flitrack.vts.main.MachineSummary
import config.Constants
import garvivo.ui.DigitalPortSummaryFragment
import jalberix.overview.PatrolManReportFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.drawerIntent
import support.goOffline
import support.openScreen
import support.quietMain
import support.settle
import support.signIn
import support.startBackend
import support.toast
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class ReportErrorPathsTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /** Each report, reached through a main screen started while the server answered. */
    private fun reports(): List<() -> Any> {
        server = startBackend()
        signIn(server)
        // quietMain waits for the start-up requests, so it must run before going offline or
        // stopping the server.
        val main = quietMain(server)
        val machine = drawerIntent("Machine Summary", main)
        return listOf(
            { openScreen<DailyTravelDetailFragment>(Constants.DAILY_TRAVEL_DETAIL, main = main) },
            { Robolectric.buildActivity(MachineSummary::class.java, machine).setup() },
            { openScreen<DigitalPortSummaryFragment>(Constants.DIGITAL_PORT_SUMMARY, main = main) },
            { openScreen<PatrolManReportFragment>(Constants.PATROL_MAN_REPORT, main = main) })
    }

    @Test
    fun offlineEachReportSaysSoAndAsksNothing() {
        val reports = reports()
        goOffline()
        reports.forEach { open ->
            ShadowToast.reset()
            open()
            settle(200)
            assertEquals("No internet connection", toast())
            assertFalse(loaderShows())
        }
        // quietMain emptied the request log, so this checks that no report sent anything while
        // offline.
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun aServerFailureShowsTheErrorAndStopsTheLoader() {
        val reports = reports()
        // Once the server is stopped, every report's request fails to connect.
        server.stop()
        reports.forEach { open ->
            ShadowToast.reset()
            open()
            waitUntil { toast() == "Oops! Something went wrong on the server." }
            settle(200)
            assertFalse(loaderShows())
        }
    }
}
