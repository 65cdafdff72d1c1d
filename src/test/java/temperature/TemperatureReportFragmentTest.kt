/*
 * Opens the temperature report without arguments and checks that it works as the vehicle list in
 * temperature mode. The screen sends getDashboardData with the report's flags and shows each
 * vehicle's sensor reading. Tapping a row starts no activity. The h2000dp qualifier makes the
 * screen tall enough for the list to lay out all seven rows, so they can be read with getChildAt.
 */
package temperature

import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.taltator.tcsgps.vts.R
import config.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.openScreen
import support.quietMain
import support.signIn
import support.startBackend
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TemperatureReportFragmentTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    @Test
    fun opensWithoutArgumentsAsTheTemperatureModeOfTheVehicleList() {
        server = startBackend()
        signIn(server)
        // A quiet main screen has already answered and cleared its own dashboard request, so only
        // this screen's request remains.
        val f = openScreen<TemperatureReportFragment>(Constants.TEMPERATURE_REPORT, main = quietMain(server))
        val list = f.binding.recyclerView
        waitUntil { list.childCount == 7 }
        assertEquals("Temperature Report", f.requireActivity().title)
        // single() fails if the screen sent no request or more than one.
        val request = server.requests("getDashboardData").single()
        assertEquals(listOf("TOTAL", "true", "1611"), listOf("status", "tempReport", "reportCode").map { request[it] })
        // Rows are keyed by vehicle number, because child order follows layout and not the data.
        val rows = (0 until 7).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.tvTitle).text.toString() }
        fun extra(number: String) = rows.getValue(number).findViewById<TextView>(R.id.tvExtra)
        assertEquals("Temperature 4.5 °C", extra("KA01AB1234").text.toString())
        assertEquals("Temperature -18.2 °C", extra("KA03EF1357").text.toString())
        // A vehicle without a sensor shows none, not the one of the row before it.
        assertEquals(View.GONE, extra("KA01AB5678").visibility)

        rows.getValue("KA01AB1234").performClick()
        // In this mode a row tap opens nothing, so no activity is started.
        assertNull(shadowOf(f.requireActivity()).nextStartedActivity)
    }
}
