/*
 * Robolectric tests that run six dashboard fragments (DashboardFragment, 2, 3, 4, 5 and 7) against
 * one seeded backend. They compare counts, donut and pie charts, tile navigation, access gating,
 * GPS-off behaviour, server failures and late replies. `place` signs a user in and commits a
 * fragment into a main screen's frame_container under the DASHBOARD tag. By default each call
 * launches a new main screen, so several dashboards can sit side by side, each in its own
 * activity. Each test waits on a view that changes only after the reply, then checks binding
 * texts, chart data, click listeners, started activities, toasts or dialogs.
 */
package dashboard

import android.content.Context
import android.location.LocationManager
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import backend.BackendServer
import com.taltator.flitrack.vts.main.MainActivity
import com.taltator.flitrack.vts.reports.AlertReport
import com.taltator.tcsgps.vts.R
import config.Constants
import org.achartengine.GraphicalView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import support.context
import support.launchMain
import support.letSnackbarGo
import support.quietMain
import support.settle
import support.signIn
import support.startBackend
import support.texts
import support.toast
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class DashboardVariantsTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /** Places the dashboard in a started main screen's frame, as its router places a dashboard. */
    private fun <F : Fragment> place(fragment: F, user: String = "demo", main: MainActivity? = null): F {
        // signIn runs before the commit, so the fragment starts under the given user.
        signIn(server, user)
        (main ?: launchMain()).supportFragmentManager.beginTransaction()
            .replace(R.id.frame_container, fragment, Constants.DASHBOARD).commitNow()
        return fragment
    }

    private fun color(id: Int) = ContextCompat.getColor(context, id)
    private fun text(view: android.widget.TextView) = view.text.toString()
    /**
     * The order is running, stop, idle, inactive, no data, the same order as the expected donut
     * slice values.
     */
    private val statusColors get() = listOf(R.color.cMoving, R.color.cStop, R.color.cIdle, R.color.cInActive, R.color.cNoData).map(::color)

    /**
     * Switches the GPS provider on Robolectric's shadow of the location manager; the GPS-off test
     * sets it before placing any fragment.
     */
    private fun setGps(on: Boolean) = shadowOf(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        .setProviderEnabled(LocationManager.GPS_PROVIDER, on)

    // Seed, company 11: 2 running, 2 stopped, 1 idle, 1 inactive, 1 without data, 3 alerts today.
    @Test
    fun eachFlavourShowsTheServersCountsPerStatus() {
        server = startBackend()
        // Every flavour shows the same counts in its own format: plain numbers, "count\nlabel",
        // "count label", or per-status panels in Fragment4. The expected lists pin those formats.
        val f1 = place(DashboardFragment())
        waitUntil { text(f1.binding.tvTotal) == "7" }
        assertEquals(listOf("2", "2", "1", "1", "1", "3"), with(f1.binding) { listOf(tvRunning, tvStop, tvIdle, tvInactive, tvNoData, tvAlert).map(::text) })

        val f2 = place(DashboardFragment2())
        // Fragment2's list has no total, so running's visibility serves as the wait condition.
        waitUntil { f2.binding.tvRunning.visibility == View.VISIBLE }
        assertEquals(listOf("2\nRunning", "2\nStop", "1\nIdle", "1\nInactive", "1\nNo Data", "3"),
            with(f2.binding) { listOf(tvRunning, tvStop, tvIdle, tvInactive, tvNoData, tvAlertCount).map(::text) })

        val f3 = place(DashboardFragment3())
        waitUntil { f3.binding.countsPanel.visibility == View.VISIBLE }
        assertEquals(listOf("7 Total", "2 Running", "2 Stop", "1 Idle", "1 Inactive", "1 No Data", "3"),
            with(f3.binding) { listOf(txtTotal, txtRunning, txtStop, txtIdle, txtInactive, txtNodata, txtDasAlert).map(::text) })

        val f4 = place(DashboardFragment4())
        waitUntil { f4.binding.tvTotal.visibility == View.VISIBLE }
        // Fragment4 must clear its panel animation once the counts show.
        assertNull(f4.binding.panelMain.animation)
        assertEquals(listOf("7\nTotal", "2\nRunning", "2\nStop", "1\nIdle", "1\nInactive", "1\nNo Data", "3\nAlerts"),
            with(f4.binding) { listOf(tvTotal, panelRunning.tvCount, panelStop.tvCount, panelIdle.tvCount, panelInactive.tvCount, panelNoData.tvCount, tvAlerts).map(::text) })

        val f5 = place(DashboardFragment5())
        waitUntil { text(f5.binding.tvRunning) == "2" }
        assertEquals(listOf("2", "1", "1", "1", "3"), with(f5.binding) { listOf(tvStop, tvIdle, tvInActive, tvNoData, tvAlert).map(::text) })

        val f7 = place(DashboardFragment7())
        waitUntil { text(f7.binding.tvTotal) == "7" }
        // Fragment7 hides its progress bar once loaded; its running and stopped tiles are named
        // moving and ignition-off.
        assertEquals(View.INVISIBLE, f7.binding.progressBar.visibility)
        assertEquals(listOf("2", "2", "1", "1", "1"), with(f7.binding) { listOf(tvMoving, tvIgnOff, tvIdle, tvInActive, tvNoData).map(::text) })
    }

    @Test
    fun theDonutsHoldOneSlicePerStatusInItsColourAsPercentOfTheTotal() {
        server = startBackend()
        // Each chart is wrapped in a lambda, so the binding is read on every poll and in the loop.
        val charts = listOf(place(DashboardFragment2()).let { f -> { f.binding.pieChart } },
            place(DashboardFragment5()).let { f -> { f.binding.chart } })
        waitUntil { charts.all { it().data != null } }
        for (chart in charts) {
            val slices = chart().data.dataSet
            // Each slice is a percentage of the total 7. Two vehicles give 200/7, about 28.57, and
            // one gives 100/7, about 14.29. The five slices sum to 100.
            assertEquals(listOf(200f / 7, 200f / 7, 100f / 7, 100f / 7, 100f / 7), slices.values.map { it.value })
            assertEquals(statusColors, slices.colors)
        }
    }

    @Test
    fun theIndianPieHasOneSliceForEachStatusThatHasVehicles() {
        server = startBackend()
        val f = place(DashboardFragment7(), "metro")
        // Fragment7 adds its pie as a single GraphicalView child of the chart container once data
        // arrives.
        waitUntil { f.binding.chart.childCount == 1 }
        val pie = f.binding.chart.getChildAt(0) as GraphicalView
        // metro has one running and one idle vehicle, so only two slices remain, each 0.5 of the
        // whole. They are coloured piegreen then pieyellow, and statuses with no vehicles get no
        // slice.
        assertEquals(listOf(0.5, 0.5), (0 until pie.series.itemCount).map { pie.series.getValue(it) })
        assertEquals(listOf(R.color.piegreen, R.color.pieyellow).map(::color),
            (0 until pie.renderer.seriesRendererCount).map { pie.renderer.getSeriesRendererAt(it).color })
    }

    @Test
    fun aTileOpensTheStatusListInTheFrameWithItsStatus() {
        server = startBackend()
        val f1 = place(DashboardFragment())
        val f7 = place(DashboardFragment7())
        // Both flavours are waited on together because both are placed before either is clicked.
        waitUntil { text(f1.binding.tvIdle) == "1" && text(f7.binding.tvIdle) == "1" }
        for ((f, tile) in listOf(f1 to f1.binding.vgIdle, f7 to f7.binding.vgIdle)) {
            // Each dashboard sits in its own main screen, so this manager and its back stack count
            // belong to that dashboard alone.
            val manager = f.parentFragmentManager
            tile.performClick()
            // The idle tile replaces the frame's content with DashboardDetailFragment. Its
            // arguments carry status "IDLE" and isFromDashboard true, and exactly one back stack
            // entry is added.
            waitUntil { manager.findFragmentById(R.id.frame_container) is DashboardDetailFragment }
            val arguments = manager.findFragmentById(R.id.frame_container)!!.requireArguments()
            assertEquals("IDLE", arguments.getString("status"))
            assertTrue(arguments.getBoolean("isFromDashboard"))
            assertEquals(1, manager.backStackEntryCount)
        }
    }

    @Test
    fun withGpsOffTheSigvtsngtAndIndianTilesAndRefreshDoNothing() {
        server = startBackend()
        // GPS is turned off before placing, so both fragments see it from creation.
        setGps(false)
        val f3 = place(DashboardFragment3())
        val f7 = place(DashboardFragment7())
        with(f3.binding) { listOf(rlTotal, rlRunning, rlStop, rlIdle, rlInactive, rlNodata, imgAlert) }
            .plus(with(f7.binding) { listOf(vgTotal, vgMoving, vgIgnOff, vgIdle, vgInActive, vgNoData) })
            .forEach { assertFalse(it.hasOnClickListeners()) }
        // SwipeRefreshLayout keeps its listener in the private field mListener. Reading it by
        // reflection shows that no refresh listener was set while GPS was off.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        assertNull(listener.get(f7.binding.swipeRefreshLayout))
        assertNull(listener.get(f3.binding.swipeRefresh))
    }

    @Test
    fun codes1243And1212GateTheTilesAndTheAlerts() {
        server = startBackend()
        val d2 = place(DashboardFragment2())
        val d5 = place(DashboardFragment5())
        // Waiting for both alert counts ensures the reply is in before the clicks.
        waitUntil { text(d2.binding.tvAlertCount) == "3" && text(d5.binding.tvAlert) == "3" }
        d2.binding.ivAlert.performClick()
        d5.binding.vgAlert.performClick()
        // Each demo dashboard is in its own activity, so nextStartedActivity reads that screen's
        // AlertReport start.
        for (f in listOf(d2, d5)) assertEquals(AlertReport::class.java.name,
            shadowOf(f.requireActivity()).nextStartedActivity.component!!.className)

        val f1 = place(DashboardFragment(), "viewer")
        val f3 = place(DashboardFragment3(), "viewer")
        val f4 = place(DashboardFragment4(), "viewer")
        val f7 = place(DashboardFragment7(), "viewer")
        // For viewer, Fragment, 3, 4 and 7 set no click listener on any tile or alert view.
        listOf(with(f1.binding) { listOf(vgTotal, vgRunning, vgStop, vgIdle, vgInactive, vgNoData, vgAlert) },
            with(f3.binding) { listOf(rlTotal, rlRunning, rlStop, rlIdle, rlInactive, rlNodata, imgAlert) },
            with(f4.binding) { listOf(ivTotal, panelRunning.root, panelStop.root, panelIdle.root, panelInactive.root, panelNoData.root, ivAlert) },
            with(f7.binding) { listOf(vgTotal, vgMoving, vgIgnOff, vgIdle, vgInActive, vgNoData) })
            .flatten().forEach { assertFalse(it.hasOnClickListeners()) }
        // Fragment2 and Fragment5 are not checked for listeners. For viewer, clicking their alert
        // and a tile must start no activity and show no "No data available".
        val f2 = place(DashboardFragment2(), "viewer")
        val f5 = place(DashboardFragment5(), "viewer")
        waitUntil { text(f2.binding.tvAlertCount) == "3" && text(f5.binding.tvAlert) == "3" }
        listOf(f2.binding.ivAlert, f2.binding.ivStop, f5.binding.vgAlert, f5.binding.vgTotal).forEach { it.performClick() }
        for (f in listOf(f2, f5)) {
            assertNull(shadowOf(f.requireActivity()).nextStartedActivity)
            assertFalse(texts(f.requireActivity()).contains("No data available"))
        }
    }

    @Test
    fun aTileWithNoVehiclesSaysNoDataAvailable() {
        server = startBackend()
        // Metro: one vehicle running, one idle.
        val tiles = listOf<Triple<Fragment, () -> View, () -> Boolean>>(
            place(DashboardFragment(), "metro").let { Triple(it, { it.binding.vgStop }, { text(it.binding.tvRunning) == "1" }) },
            place(DashboardFragment2(), "metro").let { Triple(it, { it.binding.ivStop }, { text(it.binding.tvRunning) == "1\nRunning" }) },
            place(DashboardFragment3(), "metro").let { Triple(it, { it.binding.rlStop }, { text(it.binding.txtRunning) == "1 Running" }) },
            place(DashboardFragment4(), "metro").let { Triple(it, { it.binding.panelStop.root }, { text(it.binding.panelRunning.tvCount) == "1\nRunning" }) },
            place(DashboardFragment5(), "metro").let { Triple(it, { it.binding.vgStop }, { text(it.binding.tvRunning) == "1" }) },
            place(DashboardFragment7(), "metro").let { Triple(it, { it.binding.vgIgnOff }, { text(it.binding.tvMoving) == "1" }) })
        // All six must show metro's running count of 1 before any tile is clicked.
        waitUntil { tiles.all { it.third() } }
        for ((f, tile) in tiles) {
            letSnackbarGo()
            tile().performClick()
            settle(100)
            // Each flavour must show "No data available" for its empty tile.
            assertTrue(texts(f.requireActivity()).contains("No data available"))
        }
    }

    @Test
    fun aServerFailureStopsEachLoaderAndShowsTheError() {
        server = startBackend()
        // Sign-in and the main screen start while the server runs; stopping it afterwards makes
        // only the dashboards' requests fail.
        signIn(server)
        val main = quietMain(server)
        server.stop()
        // Each flavour signals a stopped loader its own way: a progress bar INVISIBLE or GONE, the
        // latest dialog closed for 3 and 5, or the panel animation cleared for 4.
        for ((f, stopped) in listOf<Pair<Fragment, () -> Boolean>>(
            DashboardFragment().let { it to { it.binding.progressBar.visibility == View.INVISIBLE } },
            DashboardFragment2().let { it to { it.binding.progressBar.visibility == View.GONE } },
            DashboardFragment3().let { it to { !ShadowDialog.getLatestDialog().isShowing } },
            DashboardFragment4().let { it to { it.binding.panelMain.animation == null } },
            DashboardFragment5().let { it to { !ShadowDialog.getLatestDialog().isShowing } },
            DashboardFragment7().let { it to { it.binding.progressBar.visibility == View.INVISIBLE } })) {
            // Toasts are reset before each placement, so the wait matches this fragment's error
            // and not the previous one's.
            ShadowToast.reset()
            // All six go into the same main screen, each replacing the one before in the frame.
            place(f, main = main)
            waitUntil { toast() == "Oops! Something went wrong on the server." && stopped() }
        }
    }

    @Test
    fun aReplyThatComesAfterTheDashboardWasLeftIsDropped() {
        server = startBackend()
        signIn(server)
        val main = quietMain(server)
        // The test has no assertions and passes as long as nothing throws. In the first round the
        // server answers; in the second it is stopped. Either way the reply or failure arrives
        // after VEHICLE_STATUS has replaced the dashboard, and settle lets those callbacks run.
        for (up in listOf(true, false)) {
            if (!up) server.stop()
            for (f in listOf(DashboardFragment(), DashboardFragment4(), DashboardFragment5(), DashboardFragment6(), DashboardFragment7())) {
                place(f, main = main)
                main.openScreen(Constants.VEHICLE_STATUS, null, false)
                settle(300)
            }
        }
    }
}
