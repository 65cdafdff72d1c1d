/*
 * Opens the vehicle expiry list with no type and with type "0", and checks each vehicle's expiry
 * line and marking. Each open goes through a fresh main screen.
 */
package vehicleexpiry

import adapter.ReportRowAdapter
import androidx.core.os.bundleOf
import config.Constants
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.dayText
import support.openScreen
import support.signIn
import support.startBackend
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class VehicleExpiryFragmentTest {

    private fun open(type: String?): List<adapter.ReportRow> {
        // With a null type no bundle is passed, so the screen opens with no arguments.
        val f = openScreen<VehicleExpiryFragment>(Constants.VEHICLE_EXPIRY, type?.let { bundleOf(Constants.EXPIRY_TYPE_KEY to it) })
        val rows = { (f.binding.recyclerView.adapter as ReportRowAdapter).rows }
        // The list loads asynchronously, so rows are read only once the backend has answered.
        waitUntil { rows().isNotEmpty() }
        assertEquals("Vehicle Expiry", f.requireActivity().title)
        return rows()
    }

    @Test
    fun listsEveryVehicleWithItsExpiryDateMarkingTheExpiredAndTypeZeroKeepsOnlyThem() {
        val server = startBackend()
        signIn(server)
        val all = open(null)
        // All seven seed vehicles are listed, and three of them are marked as expired.
        assertEquals(7, all.size)
        assertEquals(listOf("KA01AB5678", "KA04GH9753", "KA05JK8642"), all.filter { it.marked }.map { it.title })
        // An expired vehicle's body adds an "Expired" line under its date. This one ended five
        // days ago.
        assertEquals("Expiry date: ${dayText(-5, "")}\nExpired", all[1].body)
        // The first vehicle expires 200 days ahead, so its body has no "Expired" line.
        assertEquals("Expiry date: ${dayText(200, "")}", all[0].body)

        // Type "0" keeps only the three expired vehicles, and each stays marked.
        val expired = open("0")
        assertEquals(listOf("KA01AB5678", "KA04GH9753", "KA05JK8642"), expired.map { it.title })
        assertEquals(listOf(true, true, true), expired.map { it.marked })
        server.stop()
    }
}
