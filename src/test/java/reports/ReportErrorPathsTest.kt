package reports

import app.gartedor.GarteDorFragment
import backend.BackendServer
import com.taltator.flitrack.vts.main.MachineSummary
import garvivo.ui.GarviVoSummaryFragment
import jalberix.overview.JalbeRixOverviewFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import support.goOffline
import support.host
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

    private val reports = listOf<() -> Any>(
        { host(GarteDorFragment()) },
        { Robolectric.buildActivity(MachineSummary::class.java).setup() },
        { host(GarviVoSummaryFragment()) },
        { host(JalbeRixOverviewFragment()) }
    )

    @Test
    fun offlineEachReportSaysSoAndAsksNothing() {
        server = startBackend()
        signIn(server)
        goOffline()
        reports.forEach { open ->
            ShadowToast.reset()
            open()
            settle(200)
            assertEquals("No internet connection", toast())
            assertFalse(loaderShows())
        }
        assertTrue(server.requests.isEmpty())
    }

    @Test
    fun aServerFailureShowsTheErrorAndStopsTheLoader() {
        server = startBackend()
        signIn(server)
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
