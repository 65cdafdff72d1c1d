/*
 * Checks the alert report as the main screen's drawer opens it, against seed data in which company
 * 11 has three alerts today, one yesterday and one the day before. open signs in, builds the
 * drawer's intent and runs an optional hook before the report starts, which lets a test stop the
 * server just before the report's first request. count reads how many alerts the list adapter
 * holds.
 */
package com.taltator.flitrack.vts.reports

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import backend.BackendServer
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import support.drawerIntent
import support.pull
import support.quietMain
import support.signIn
import support.startBackend
import support.texts
import support.toast
import support.waitUntil
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AlertReportTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /** The alert report as the main screen's drawer starts it, once [before] has run. */
    private fun open(before: () -> Unit = {}): AlertReport {
        signIn(server)
        // quietMain gives a main screen, and drawerIntent returns the intent its "Alerts" drawer
        // entry would start.
        val started = drawerIntent("Alerts", quietMain(server))
        before()
        return Robolectric.buildActivity(AlertReport::class.java, started).setup().get()
    }

    private fun count(report: AlertReport) = report.binding.alertList.adapter!!.itemCount

    // Seed, company 11: three alerts today, one yesterday, one the day before.
    @Test
    fun opensWithTodaysAlertsAndReloadsWhenADateIsPicked() {
        server = startBackend()
        val report = open()
        waitUntil { count(report) == 3 }
        assertTrue(texts(report).containsAll(listOf("Alerts", "KA03EF1357  Idle", "KA02CD2468  Ignition Off")))
        // Midnight today in the default time zone, which is the expected start of the first
        // request.
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val request = server.requests("getAlertReport").single()
        // to is from plus 86,399,999 ms, the last millisecond of the day (24 × 3,600,000 − 1). The
        // user parameter carries the session token.
        assertEquals(listOf("tok-demo-101", "${today.timeInMillis}", "${today.timeInMillis + 86_399_999}"),
            listOf(request["user"], request["from"], request["to"]))

        report.binding.datePanel.fromDate.performClick()
        // A clone, so today keeps its value for later checks.
        val yesterday = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -1) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Yesterday through today adds yesterday's alert to today's three, giving 4. The from
        // field then shows the date as dd-MM-yyyy.
        waitUntil { count(report) == 4 }
        assertEquals(SimpleDateFormat("dd-MM-yyyy", Locale.US).format(yesterday.time), report.binding.datePanel.fromDate.text.toString())
    }

    @Test
    fun theSearchNarrowsTheListAndSaysWhenNothingMatches() {
        server = startBackend()
        val report = open()
        waitUntil { count(report) == 3 }
        // The search filters at once, with no server call, so the count is checked without
        // waiting.
        report.binding.searchPanel.searchInput.setText("overspeed")
        assertEquals(1, count(report))
        assertEquals(View.GONE, report.binding.noDataText.visibility)
        report.binding.searchPanel.searchInput.setText("zzz")
        assertEquals(0, count(report))
        assertEquals(View.VISIBLE, report.binding.noDataText.visibility)
        assertEquals("No match found for zzz", report.binding.noDataText.text.toString())
    }

    @Test
    fun pullToRefreshLoadsTheAlertsAgain() {
        server = startBackend()
        val report = open()
        waitUntil { count(report) == 3 }
        // The added alert's time is now, which falls in today's range, so the refresh should show
        // 4.
        server.data().getAsJsonArray("alerts").add(JsonObject().apply {
            addProperty("alertId", 9010); addProperty("vehicleId", 502); addProperty("time", System.currentTimeMillis())
            addProperty("type", "Harsh Braking"); addProperty("message", "Sudden stop"); addProperty("location", "Koramangala")
        })
        pull(report.binding.swipeRefresh)
        waitUntil { count(report) == 4 && !report.binding.swipeRefresh.isRefreshing }
    }

    @Test
    fun noAlertsShowsTheNoDataText() {
        // Replaces the seeded alerts with an empty array.
        server = startBackend { it.add("alerts", JsonArray()) }
        val report = open()
        waitUntil { report.binding.noDataText.visibility == View.VISIBLE }
        assertEquals("No data available", report.binding.noDataText.text.toString())
    }

    @Test
    fun aServerFailureStopsTheLoaderAndShowsTheError() {
        server = startBackend()
        val report = open { server.stop() }
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        // The loading dialog closes on the failure, and the refresh spinner stops too.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(report.binding.swipeRefresh.isRefreshing)
    }
}
