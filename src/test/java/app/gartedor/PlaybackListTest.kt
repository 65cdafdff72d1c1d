/*
 * Robolectric tests for the playback vehicle list. Each test starts a fake backend, signs in and
 * puts the list fragment on screen, then reads its rows back by title. The tests check the request
 * the list sends, what a row tap leads to (a toast, or a started playback screen), a status handed
 * in as an argument, and leaving the list before a failed answer arrives. Each test assigns
 * server, and the After hook stops it.
 */
package app.gartedor

import android.widget.TextView
import androidx.core.os.bundleOf
import backend.BackendServer
import com.taltator.flitrack.vts.main.playback.PlaybackActivity
import com.taltator.tcsgps.vts.R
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
import support.launchMain
import support.openScreen
import support.quietMain
import support.settle
import support.signIn
import support.startBackend
import support.texts
import support.toast
import support.waitUntil

/**
 * The very tall screen lets every row be laid out at once, so open can count all of them as
 * attached children of the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class PlaybackListTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /**
     * Waits until exactly count rows are attached, then maps each row's title text to its row
     * view. If two rows share a title, associateBy keeps the last one.
     */
    private fun open(f: DashboardDetailFragment, count: Int): Map<String, android.view.View> {
        waitUntil { f.binding.rvVehicles.childCount == count }
        return (0 until count).map { f.binding.rvVehicles.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tvTitle).text.toString() }
    }

    @Test
    fun listsTheVehiclesAndARowOpensPlaybackForIt() {
        server = startBackend()
        signIn(server)
        val f = openScreen<DashboardDetailFragment>(Constants.PLAYBACK, main = quietMain(server))
        // The TOTAL list answers with seven vehicles; single() also fails if the list asked the
        // backend more than once.
        val rows = open(f, 7)
        assertEquals("Playback", f.requireActivity().title)
        assertEquals("TOTAL", server.requests("getDashboardData").single()["listStatus"])

        // This vehicle has no playback data: the tap only shows a toast and starts no activity.
        rows.getValue("KA05JK8642").performClick()
        settle(100)
        assertEquals("No Data", toast())
        assertNull(shadowOf(f.requireActivity()).nextStartedActivity)

        rows.getValue("KA02CD2468").performClick()
        val intent = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(PlaybackActivity::class.java.name, intent.component!!.className)
        // The started intent carries the id of the tapped vehicle, and PlaybackActivity built from
        // that same intent shows it.
        assertEquals(503, intent.getIntExtra("vehicleId", 0))
        val screen = Robolectric.buildActivity(PlaybackActivity::class.java, intent).setup().get()
        assertTrue(texts(screen).contains("Vehicle: 503\nVehicle type: van\nSpeed unit: km/h"))
    }

    @Test
    fun listsTheVehiclesOfTheStatusHandedIn() {
        server = startBackend()
        signIn(server)
        // The router hands the playback list no arguments: placed in the main screen's frame as it places a screen.
        val f = DashboardDetailFragment().apply { arguments = bundleOf("status" to "STOP") }
        // commitNow attaches the fragment at once, so open can wait on its list right away.
        launchMain().supportFragmentManager.beginTransaction().replace(R.id.frame_container, f, Constants.PLAYBACK).commitNow()
        val rows = open(f, 2)
        // With status STOP, only these two vehicles come back.
        assertEquals(setOf("KA02CD2468", "KA01MN4321"), rows.keys)
    }

    @Test
    fun leavingBeforeAFailedListAnswersIsQuiet() {
        server = startBackend()
        signIn(server)
        val main = quietMain(server)
        // Stopping the backend before the list opens makes its request fail. The list is then
        // replaced by the dashboard, and settle gives the failed answer time to arrive after the
        // list is gone.
        server.stop()
        val f = openScreen<DashboardDetailFragment>(Constants.PLAYBACK, main = main)
        openScreen<androidx.fragment.app.Fragment>(Constants.DASHBOARD, main = main)
        settle(1000)
        assertFalse(f.isAdded)
    }
}
