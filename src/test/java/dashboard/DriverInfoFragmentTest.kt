/*
 * Robolectric tests of DriverInfoFragment, opened by tapping "Driver Info" in the main screen's
 * drawer, against the seeded backend. The row helper reads each laid-out row's tvDriverNo text,
 * whose lines are name, vehicle number and contact. `call` clicks the call view of the first row
 * whose text starts with a given name. Tests cover the listed drivers and search, pull-to-refresh,
 * the CALL_PHONE permission round trip, drivers without a usable number, and a refused request.
 * The h1000dp qualifier gives a tall screen, so the rows can all be laid out as children of the
 * list that the helpers read.
 */
package dashboard

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.google.gson.JsonObject
import com.taltator.flitrack.vts.main.MainActivity
import com.taltator.tcsgps.vts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import support.currentScreen
import support.deviceAnswers
import support.pull
import support.quietMain
import support.signIn
import support.startBackend
import support.tapDrawer
import support.toast
import support.waitUntil
import utils.PreferenceManager

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class DriverInfoFragmentTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    private fun main(): MainActivity {
        signIn(server)
        return quietMain(server)
    }

    /** The driver list, opened from the main screen's drawer. */
    private fun drivers(main: MainActivity): DriverInfoFragment {
        tapDrawer(main, "Driver Info")
        return currentScreen(main) as DriverInfoFragment
    }

    /**
     * Waits for the first row, so callers get a loaded list.
     */
    private fun open() = drivers(main()).also { f -> waitUntil { f.binding.driverList.childCount > 0 } }

    /**
     * childCount counts only rows that are laid out, hence the tall-screen qualifier.
     */
    private fun rows(f: DriverInfoFragment) = (0 until f.binding.driverList.childCount)
        .map { f.binding.driverList.getChildAt(it).findViewById<TextView>(R.id.tvDriverNo).text.toString() }

    private fun call(f: DriverInfoFragment, name: String) {
        val list = f.binding.driverList
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tvDriverNo).text.startsWith(name) }
            .findViewById<View>(R.id.call).performClick()
    }

    // Seed, company 11: four active drivers and one who left.
    @Test
    fun listsTheFleetsActiveDriversAndTheSearchNarrowsThem() {
        server = startBackend()
        val f = open()
        // The contact line shows what the server gives: a number, an empty value, or "--". The
        // driver who left is absent.
        assertEquals(listOf("Ravi Kumar\nKA01AB1234\n9811100501", "Suresh Patil\nKA01AB5678\n9811100502",
            "Anil Sharma\nKA02CD2468\n", "Manoj Singh\nKA03EF1357\n--"), rows(f))
        // A single request is made, asking only for active drivers of fleet 101.
        assertEquals(mapOf("action" to "getDriverInfoFleetGraud", "fleetId" to "101", "active" to "true"),
            server.requests.single())
        // The lowercase query matches a capitalised name, so the search ignores case.
        f.binding.searchLayout.searchInput.setText("patil")
        waitUntil { rows(f).size == 1 }
        assertEquals("Suresh Patil", rows(f).single().lines()[0])
        f.binding.searchLayout.searchInput.setText("zzz")
        // With no match the list is empty and txtNoMatch repeats the query.
        waitUntil { f.binding.txtNoMatch.visibility == View.VISIBLE }
        assertEquals("No match found for zzz", f.binding.txtNoMatch.text.toString())
    }

    @Test
    fun pullToRefreshLoadsTheDriversAgainAndStops() {
        server = startBackend()
        val f = open()
        // Marking driver 705 active in the server data makes the next load return five rows.
        server.data().getAsJsonArray("drivers").map { it.asJsonObject }.first { it["driverId"].asInt == 705 }
            .addProperty("active", true)
        pull(f.binding.swipeRefresh)
        waitUntil { rows(f).size == 5 && !f.binding.swipeRefresh.isRefreshing }
        assertEquals(View.INVISIBLE, f.binding.progressBar.visibility)
    }

    @Test
    fun callingDialsOnceThePhonePermissionIsGranted() {
        server = startBackend()
        deviceAnswers(Intent.ACTION_CALL, "tel")
        val f = open()
        val activity = shadowOf(f.requireActivity())
        // The first round denies CALL_PHONE. The second grants it to the application before
        // forwarding the result.
        for (answer in listOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED)) {
            call(f, "Ravi")
            val request = activity.lastRequestedPermission
            assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
            // The grant is made on the shadow application first, so the fragment's permission
            // check passes once the result arrives.
            if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(f.requireActivity().application).grantPermissions(Manifest.permission.CALL_PHONE)
            f.requireActivity().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
        }
        // The denied round leaves this toast. Only the granted round dials, so exactly one
        // ACTION_CALL, to the first driver's number, is started.
        assertEquals("Permission is required to make calls", toast())
        // generateSequence drains started activities until none is left, keeping only ACTION_CALL
        // intents.
        val dialled = generateSequence { activity.nextStartedActivity }.filter { it.action == Intent.ACTION_CALL }
        assertEquals(listOf("tel:9811100501"), dialled.map { it.dataString }.toList())
    }

    @Test
    fun aDriverWithoutANumberSaysSoAndAsksNothing() {
        // Driver 702's contactNo1 is removed before any request is served.
        server = startBackend { data ->
            data.getAsJsonArray("drivers").map { it.asJsonObject }.first { it["driverId"].asInt == 702 }.remove("contactNo1")
        }
        val f = open()
        // Three drivers are checked: one whose number was removed and the two listed with an empty
        // value and "--".
        for (name in listOf("Anil", "Manoj", "Suresh")) {
            ShadowToast.reset()
            call(f, name)
            assertEquals("No number found", toast())
        }
        // None of them leads to a CALL_PHONE request.
        assertNull(shadowOf(f.requireActivity()).lastRequestedPermission)
    }

    @Test
    fun aRefusedFleetShowsTheServerError() {
        server = startBackend()
        val main = main()
        // The stored userId is changed after the main screen starts, so only the driver request
        // carries it, and the server answers with an error.
        PreferenceManager(support.context).userId = "999"
        val f = drivers(main)
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        // The adapter stays empty and the refresh indicator is off.
        assertEquals(0, f.binding.driverList.adapter!!.itemCount)
        assertFalse(f.binding.swipeRefresh.isRefreshing)
    }
}
