/*
 * Opens the stoppage summary and checks its rows for today, then for yesterday through today, then
 * for an earlier range with no stops. Each row's body gives the place, the start and end times,
 * and the duration.
 */
package stoppage

import adapter.ReportRow
import adapter.ReportRowAdapter
import config.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.dayText
import support.openScreen
import support.pickRange
import support.signIn
import support.startBackend
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class StoppageSummaryFragmentTest {

    @Test
    fun listsTheStopsInTheRangeAndSaysWhenThereAreNone() {
        val server = startBackend()
        signIn(server)
        val f = openScreen<StoppageSummaryFragment>(Constants.STOPPAGE_SUMMARY)
        // A lambda, so each call reads the adapter's rows as they stand after the latest reload.
        val rows = { (f.binding.stopReportList.adapter as ReportRowAdapter).rows }
        waitUntil { rows().isNotEmpty() }
        assertEquals(listOf("KA01AB1234", "KA01AB5678", "KA02CD2468", "KA03EF1357"), rows().map { it.title })
        // From 07:40 to 08:05 gives the 00:25 duration on the body's last line.
        assertEquals(ReportRow("KA01AB1234", "Hosur Road, Bengaluru\nFrom: ${dayText(0, " 07:40:00")}\n" +
            "To: ${dayText(0, " 08:05:00")}\nDuration: 00:25"), rows()[0])

        pickRange(f.binding.dateRangeView, -1, 0)
        // Yesterday adds one stop to today's four, giving five rows.
        waitUntil { rows().size == 5 }
        assertTrue(rows()[2].body.contains("From: ${dayText(-1, " 17:30:00")}"))

        pickRange(f.binding.dateRangeView, -3, -2)
        // An empty range shows the no-data text and leaves no rows.
        waitUntil { f.binding.noDataText.isShown }
        assertTrue(rows().isEmpty())
        server.stop()
    }
}
