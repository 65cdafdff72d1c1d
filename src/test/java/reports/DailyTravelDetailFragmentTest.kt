/*
 * Covers the daily travel detail report, which opens on a vehicle picker dialog. Picking a vehicle
 * asks getGarteDorDetail for today with type Open, and each resulting row starts StoppageMap for
 * its stop. The calendar menu reloads a chosen range with type Filter. open starts the backend,
 * signs in, opens the screen and waits for the picker, then returns the fragment with the picker's
 * vehicle list. rows counts adapter items, not laid-out views.
 */
package reports

import android.content.DialogInterface
import android.widget.DatePicker
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.gartedor.DailyTravelDetailFragment
import backend.BackendServer
import com.taltator.flitrack.vts.main.StoppageMap
import com.taltator.tcsgps.vts.R
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import support.openScreen
import support.signIn
import support.startBackend
import support.toast
import support.waitUntil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DailyTravelDetailFragmentTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    private fun open(): Pair<DailyTravelDetailFragment, RecyclerView> {
        server = startBackend()
        signIn(server)
        val f = openScreen<DailyTravelDetailFragment>(Constants.DAILY_TRAVEL_DETAIL)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return f to ShadowDialog.getLatestDialog().findViewById(R.id.rvVehicles)
    }

    private fun rows(f: DailyTravelDetailFragment) = f.binding.rvGarteDor.adapter!!.itemCount

    @Test
    fun thePickerListsTheUsersVehiclesAndAPickLoadsTodaysTravelWhoseRowOpensTheStop() {
        val (f, vehicles) = open()
        val picker = ShadowDialog.getLatestDialog()
        // All seven vehicles are offered. Typing "ka01" narrows them to three, and row 0 is
        // vehicle 501.
        assertEquals(7, vehicles.adapter!!.itemCount)
        picker.findViewById<EditText>(R.id.etSearch).setText("ka01")
        waitUntil { vehicles.adapter!!.itemCount == 3 }
        tapRow(vehicles, 0)
        waitUntil { rows(f) == 2 }
        // Picking closes the picker.
        assertFalse(picker.isShowing)
        val request = server.requests("getGarteDorDetail").single()
        // Today's date in dd-MM-yyyy, the form the request's from and to are expected to use.
        val today = SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().time)
        // The day runs from 00:00:00 to 23:59:00 of today.
        assertEquals(listOf("501", "Open", "$today 00:00:00", "$today 23:59:00"),
            listOf(request["vehicleId"], request["type"], request["from"], request["to"]))

        // Row 1 opens StoppageMap with its vehicle number, place and coordinates as extras.
        tapRow(f.binding.rvGarteDor, 1)
        val stop = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(StoppageMap::class.java.name, stop.component!!.className)
        assertEquals("KA01AB1234", stop.getStringExtra("vehicleNo"))
        assertEquals("MG Road, Bengaluru", stop.getStringExtra("location"))
        assertEquals(12.9716, stop.getDoubleExtra("latitude", 0.0), 1e-9)
    }

    @Test
    fun theCalendarWantsAVehicleFirstThenReloadsARangeOfAtMost31Days() {
        val (f, vehicles) = open()
        // Before any vehicle is chosen, the calendar only toasts.
        f.onOptionsItemSelected(RoboMenuItem(R.id.menu_calendar))
        assertEquals("Please select vehicle first", toast())
        tapRow(vehicles, 0)
        waitUntil { rows(f) == 2 }

        f.onOptionsItemSelected(RoboMenuItem(R.id.menu_calendar))
        val range = ShadowDialog.getLatestDialog() as AlertDialog
        val from = range.findViewById<DatePicker>(R.id.dpFrom)!!
        // A start 31 days back is refused and the dialog stays open.
        from.updateDate(day(-31).get(Calendar.YEAR), day(-31).get(Calendar.MONTH), day(-31).get(Calendar.DAY_OF_MONTH))
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Please select a range of at most 31 days", toast())
        assertTrue(range.isShowing)

        // A start 30 days back is accepted: the dialog closes, the rows grow to four, and the
        // request type becomes Filter.
        from.updateDate(day(-30).get(Calendar.YEAR), day(-30).get(Calendar.MONTH), day(-30).get(Calendar.DAY_OF_MONTH))
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { rows(f) == 4 }
        assertFalse(range.isShowing)
        assertEquals("Filter", server.requests("getGarteDorDetail").last()["type"])
    }
}
