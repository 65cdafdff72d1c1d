/*
 * Tests the distance summary activity. It is started from the intent the drawer builds and shows
 * one row per vehicle that has a distance for today, or the no-data text when the backend has no
 * trip data.
 */
package com.taltator.flitrack.vts.main

import adapter.ReportRow
import adapter.ReportRowAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import support.drawerIntent
import support.signIn
import support.startBackend
import support.waitUntil

@RunWith(RobolectricTestRunner::class)
class DistanceSummaryTest {

    @Test
    fun showsTodaysDistancePerVehicleOrTheNoDataText() {
        val server = startBackend()
        signIn(server)
        val started = drawerIntent("Distance Summary")
        val screen = Robolectric.buildActivity(DistanceSummary::class.java, started).setup().get()
        // A lambda, so each call reads the adapter's current rows rather than a copy taken before
        // the answer arrives.
        val rows = { (screen.binding.recyclerView.adapter as ReportRowAdapter).rows }
        waitUntil { rows().isNotEmpty() }
        assertEquals("Distance Summary", screen.title)
        // 504 only stopped today: no distance row.
        assertEquals(listOf(ReportRow("KA01AB1234", "Distance: 79.7 km"), ReportRow("KA01AB5678", "Distance: 22.0 km"),
            ReportRow("KA02CD2468", "Distance: 15.4 km")), rows())

        // Dropping the trip data from the backend store leaves the next screen built from the same
        // intent with no rows to show.
        server.data().remove("reportTrips")
        val empty = Robolectric.buildActivity(DistanceSummary::class.java, started).setup().get()
        waitUntil { empty.binding.noDataText.isShown }
        assertTrue((empty.binding.recyclerView.adapter as ReportRowAdapter).rows.isEmpty())
        server.stop()
    }
}
