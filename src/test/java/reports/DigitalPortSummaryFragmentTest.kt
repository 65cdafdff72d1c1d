/*
 * Exercises the digital port summary. It loads per-vehicle port rows for today with type Open, and
 * reloads a range with type Filter from either the calendar menu or the date buttons. The search
 * box narrows the rows. A port cell starts GarviVoDetailActivity, which is built here from the
 * started intent to check its events. open only signs in and opens the screen, so each test waits
 * for its rows; rows counts adapter items.
 */
package reports

import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.widget.DatePicker
import backend.BackendServer
import com.taltator.flitrack.vts.reports.garvivo.GarviVoDetailActivity
import com.taltator.tcsgps.vts.R
import config.Constants
import garvivo.ui.DigitalPortSummaryFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import support.openScreen
import support.settle
import support.signIn
import support.startBackend
import support.texts
import support.toast
import support.waitUntil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DigitalPortSummaryFragmentTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    private fun open(): DigitalPortSummaryFragment {
        server = startBackend()
        signIn(server)
        return openScreen<DigitalPortSummaryFragment>(Constants.DIGITAL_PORT_SUMMARY)
    }

    private fun rows(f: DigitalPortSummaryFragment) = f.binding.recyclerView.adapter!!.itemCount

    @Test
    fun loadsTodaysPortsPerVehicleAndAPortOpensItsEvents() {
        val f = open()
        // Today: 501's door opened, 504's AC closed (both at midnight, so always before now).
        waitUntil { rows(f) == 2 }
        // The first load asks exactly once, with type Open.
        assertEquals("Open", server.requests("getGarviVoSummary").single()["type"])
        val row = tapRow(f.binding.recyclerView, 0)
        // The six texts are vehicle and port, then an open count and time and a close count and
        // time, as the worked row in the range test bears out.
        assertEquals(listOf("KA01AB1234", "Door", "1", "0:00", "0", "0:00"), textsIn(row))
        (row as android.view.ViewGroup).getChildAt(1).performClick()
        val detail = shadowOf(f.requireActivity()).nextStartedActivity
        assertEquals(GarviVoDetailActivity::class.java.name, detail.component!!.className)

        val shown = Robolectric.buildActivity(GarviVoDetailActivity::class.java, detail).setup()
        val screen = shown.get()
        // The detail shows the port and its open and close totals. It also shows one event line
        // holding the time, then the place after a line break.
        assertTrue(texts(screen).containsAll(listOf("Door", "Open - 1", "Close - 0")))
        assertTrue(texts(screen).any { it.startsWith("Open · ") && it.endsWith("00:00\nMG Road, Bengaluru") })
        // Back from another app, the events are shown again once, not added to the rows.
        shown.pause().stop().restart().start().resume()
        settle(100)
        assertEquals(1, texts(screen).count { it.startsWith("Open · ") })
    }

    @Test
    fun theRangeMenuTheDateButtonsAndSearchReloadAndNarrow() {
        val f = open()
        waitUntil { rows(f) == 2 }
        f.onOptionsItemSelected(RoboMenuItem(R.id.menu_calendar))
        val range = ShadowDialog.getLatestDialog() as AlertDialog
        val from = range.findViewById<DatePicker>(R.id.dpFrom)!!
        from.updateDate(day(-7).get(Calendar.YEAR), day(-7).get(Calendar.MONTH), day(-7).get(Calendar.DAY_OF_MONTH))
        // A start seven days back is refused with a toast.
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("Please select a range of at most 7 days", toast())
        from.updateDate(day(-2).get(Calendar.YEAR), day(-2).get(Calendar.MONTH), day(-2).get(Calendar.DAY_OF_MONTH))
        // A start two days back is accepted.
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // 501 (door, AC), 503 (door two days ago), 504 (AC).
        waitUntil { rows(f) == 3 }
        assertEquals("Filter", server.requests("getGarviVoSummary").last()["type"])
        val shown = SimpleDateFormat("dd-MM-yyyy", Locale.US)
        // The from button shows the chosen start date in dd-MM-yyyy.
        assertTrue(f.binding.dateRange.fromDateButton.text.startsWith(shown.format(day(-2).time)))
        // Door: open 08:00-09:30 and 12:00-12:45 yesterday, closed from 09:30 to 12:00 and from
        // 12:45 to midnight.
        val door501 = textsIn(tapRow(f.binding.recyclerView, 0))
        // Three opens are the two from yesterday plus today's midnight one. Open time is 1:30 +
        // 0:45 + 0:00 = 2:15, and closed time over two spans is 2:30 + 11:15 = 13:45.
        assertEquals(listOf("KA01AB1234", "Door", "3", "2:15", "2", "13:45"), door501.take(6))

        f.binding.searchBar.editText.setText("ka02")
        // Typing ka02 in the search narrows the loaded rows to one.
        waitUntil { rows(f) == 1 }

        // A range ending before it starts is refused.
        f.binding.dateRange.toDateButton.performClick()
        settle(100)
        pickDate(day(-3))
        // Counted before apply, so the refused range must add no request.
        val asked = server.requests("getGarviVoSummary").size
        f.binding.dateRange.applyButton.performClick()
        assertEquals("The end date is before the start date", toast())
        settle(200)
        assertEquals(asked, server.requests("getGarviVoSummary").size)

        f.binding.dateRange.fromDateButton.performClick()
        settle(100)
        pickDate(day(-3))
        // With both ends three days back the range is valid. It brings one request and no rows,
        // and the search text is cleared.
        f.binding.dateRange.applyButton.performClick()
        // The whole day three days ago: nothing.
        waitUntil { server.requests("getGarviVoSummary").size == asked + 1 && rows(f) == 0 }
        assertEquals("", f.binding.searchBar.editText.text.toString())
    }
}
