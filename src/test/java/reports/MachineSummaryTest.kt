/*
 * Checks the machine summary screen, opened as the drawer would open it. Its fragment lists
 * records in rvMachines, with a date header decoration and a toolbar search. open waits for
 * today's two records, and loadReport then reloads a range. The empty case and the failure case
 * must both clear the list and show tvNoData.
 */
package reports

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import app.gartedor.MachineReportFragment
import backend.BackendServer
import base.DateHeaderDecoration
import com.taltator.flitrack.vts.main.MachineSummary
import com.taltator.tcsgps.vts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.drawerIntent
import support.signIn
import support.startBackend
import support.toast
import support.waitUntil
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MachineSummaryTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /** The machine summary as the drawer opens it, once today's records show. */
    private fun open(): MachineReportFragment {
        server = startBackend()
        signIn(server)
        val activity = Robolectric.buildActivity(MachineSummary::class.java, drawerIntent("Machine Summary")).setup().get()
        val f = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as MachineReportFragment
        // Today: 501 and 503 (at midnight) of the user's company, not Metro's 601.
        waitUntil { f.binding.rvMachines.adapter!!.itemCount == 2 }
        return f
    }

    @Test
    fun showsTheRecordsOfAllVehiclesWithAHeaderAtEachNewDayAndSearchNarrowsThem() {
        val f = open()
        val activity = f.requireActivity()
        val list = f.binding.rvMachines
        // The first load sends no vehicleId, and records for more than one vehicle come back.
        assertNull(server.requests("getVehicleReportSatcop").single()["vehicleId"])

        f.loadReport(day(-2), day(1), null)
        // From two days back to tomorrow, there are four records.
        waitUntil { list.adapter!!.itemCount == 4 }
        val headers = (list.getItemDecorationAt(0) as DateHeaderDecoration).callback
        // Rows 0, 1 and 2 each start a new day, and row 3 shares row 2's day.
        assertEquals(listOf(0, 1, 2), (0 until 4).filter { headers.isHeader(it) })
        // The header text is today's date in " dd MMM yyyy", leading space included.
        assertEquals(SimpleDateFormat(" dd MMM yyyy", Locale.ENGLISH).format(day(0).time), headers.getHeaderText(2))

        val search = activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.menu_search).actionView as SearchView
        // The toolbar query narrows the rows: ka01 leaves two.
        search.setQuery("ka01", false)
        waitUntil { list.adapter!!.itemCount == 2 }
        assertFalse(f.binding.tvNoData.isShown)
        search.setQuery("zz9", false)
        // zz9 matches nothing, so the list is empty and tvNoData is shown.
        waitUntil { list.adapter!!.itemCount == 0 && f.binding.tvNoData.visibility == View.VISIBLE }
        // Double spaces are collapsed before the message is compared.
        assertEquals("No match found for zz9", f.binding.tvNoData.text.toString().replace("  ", " "))
    }

    @Test
    fun aRangeWithNoRecordsOrAFailedRequestLeavesNoOldRows() {
        val f = open()
        val list = f.binding.rvMachines
        f.loadReport(day(-30), day(-29), null)
        // A range with no records shows tvNoData and leaves the list empty.
        waitUntil { f.binding.tvNoData.visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)

        f.loadReport(day(-2), day(1), null)
        waitUntil { list.adapter!!.itemCount == 4 && !f.binding.tvNoData.isShown }
        // With the server stopped, the failed reload must drop the four rows shown before and show
        // tvNoData.
        server.stop()
        f.loadReport(day(-2), day(1), null)
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, f.binding.tvNoData.visibility)
    }
}
