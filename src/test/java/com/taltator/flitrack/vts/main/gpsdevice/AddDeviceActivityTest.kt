/*
 * Checks the add-device form against a fresh backend. open signs in and waits until the reseller
 * and time-zone lists have loaded. pick selects a spinner entry by name and waits for the
 * dependent spinner to reach a count, because lists cascade from reseller to company, branch and
 * user. expectOnSave presses save and waits for the given message as screen text or a toast. The
 * last checks read the stored device back from server.data(). RecyclerView's childCount counts
 * only laid-out rows, so the h2000dp qualifier gives a screen tall enough for the row checks.
 */
package com.taltator.flitrack.vts.main.gpsdevice

import adapters.AddDeviceSpinnerAdapter
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Spinner
import backend.BackendServer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltator.tcsgps.vts.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import support.goOffline
import support.letSnackbarGo
import support.logIn
import support.settle
import support.signIn
import support.startBackend
import support.texts
import support.toast
import support.waitUntil
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class AddDeviceActivityTest {
    private lateinit var server: BackendServer

    @After
    fun stop() = server.stop()

    /**
     * Read from the adapter's items, so the names include the "Select" entry at index 0.
     */
    private fun names(spinner: Spinner) = (spinner.adapter as AddDeviceSpinnerAdapter).getItems().map { it.name }

    private fun open(): AddDeviceActivity {
        // Spinners select as on a device (a selection only notifies once laid out), not at once.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        server = startBackend()
        signIn(server)
        val a = Robolectric.buildActivity(AddDeviceActivity::class.java).setup().get()
        // Three reseller names are "Select" plus two resellers, and the two time zones are the
        // list being ready.
        waitUntil { names(a.binding.spReseller).size == 3 && a.binding.spTimeZone.count == 2 }
        return a
    }

    /** Picks the choice in the spinner and waits until the spinner's own list follows. */
    private fun pick(spinner: Spinner, name: String, next: Spinner? = null, nextCount: Int = 0) {
        spinner.setSelection(names(spinner).indexOf(name))
        // Returns at once when next is null. nextCount includes "Select" and "Add New", so the
        // second reseller's company list reaches 3: Select, Add New and one company.
        waitUntil { next == null || next.count == nextCount }
    }

    @Test
    fun theFormLoadsItsListsAndTheyCascade() {
        val a = open()
        with(a.binding) {
            assertEquals(listOf("Select", "Prime Telematics", "Westline Trackers"), names(spReseller))
            assertEquals(listOf("Select", "Tata Ace", "Eicher Pro 2049", "Force Traveller"), names(spVehicleModel))
            assertEquals("(UTC+05:30) India Standard Time", (spTimeZone.selectedItem as com.taltator.flitrack.vts.models.AddDeviceSpinnerItem).name)
            // The project panel appears only after its list arrives, so it is awaited.
            waitUntil { llProject.visibility == View.VISIBLE }
            assertEquals(listOf("Cold Chain", "Distribution"), names(spProjectClasification))
            // Documents belong to a company, which comes after a reseller.
            btnDocuments.performClick()
            // The documents button is refused until a company is chosen.
            waitUntil { texts(a).contains("Please select a company") }

            pick(spReseller, "Westline Trackers", spCompany, 3)
            assertEquals(listOf("Select", "Add New", "Harbour Freight"), names(spCompany))
            // Picking a reseller also loads its themes.
            waitUntil { names(spTheme) == listOf("Orange") }
            pick(spReseller, "Prime Telematics", spCompany, 4)
            // A new company can only have a new branch.
            pick(spCompany, "Add New", spBranch, 2)
            assertEquals(View.VISIBLE, llCompanyName.visibility)
            // With a new company, save checks the company name before the branch.
            expectOnSave(a, "Enter company name")
            edCompany.setText("Lakeside Dairy")
            expectOnSave(a, "Please select a branch")
            pick(spCompany, "Sunrise Logistics", spBranch, 4)
            assertEquals(listOf("Select", "Add New", "Bengaluru Central", "Bengaluru East"), names(spBranch))
            waitUntil { names(spUser) == listOf("Select", "demo", "viewer") }

            // The documents screen lists the company's default documents; the form counts them on return.
            btnDocuments.performClick()
            // The documents screen is started for a result, and peek reads it without removing it
            // so it can be built and answered.
            waitUntil { shadowOf(a).peekNextStartedActivityForResult() != null }
            val documents = shadowOf(a).peekNextStartedActivityForResult().intent
            val screen = Robolectric.buildActivity(ObjectDocumentActivity::class.java, documents).setup().get()
            assertTrue(texts(screen).contains("Registration certificate\nInsurance"))
            // Even a cancelled return leaves the count at 2, the company's default documents.
            shadowOf(a).receiveResult(documents, Activity.RESULT_CANCELED, null)
            assertEquals("2", tvDocumentCount.text.toString())
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        }
    }

    private fun expectOnSave(a: AddDeviceActivity, message: String) {
        letSnackbarGo()
        a.onOptionsItemSelected(RoboMenuItem(R.id.menu_save))
        // Either a text on screen or a toast with the message ends the wait.
        waitUntil { texts(a).contains(message) || toast() == message }
    }

    @Test
    fun eachMissingFieldHasItsMessageAndACompleteFormSavesTheDevice() {
        val a = open()
        with(a.binding) {
            // Each save reports only the first missing field, in this order: reseller, company,
            // branch, vehicle number, name, vehicle model, SIM, IMEI, device model, then expiry
            // date.
            expectOnSave(a, "Please select a reseller")
            pick(spReseller, "Prime Telematics", spCompany, 4)
            expectOnSave(a, "Please select a company")
            pick(spCompany, "Sunrise Logistics", spBranch, 4)
            expectOnSave(a, "Please select a branch")
            pick(spBranch, "Bengaluru East")
            expectOnSave(a, "Enter vehicle number")
            edVehicleNumber.setText("KA09ZZ0009")
            expectOnSave(a, "Enter vehicle name")
            edVehicleName.setText("Reefer 9")
            expectOnSave(a, "Please select a vehicle model")
            pick(spVehicleModel, "Eicher Pro 2049")
            expectOnSave(a, "Enter a valid SIM number")
            edSimNumber.setText("9900000909")
            expectOnSave(a, "Enter IMEI number")
            edImeiNumber.setText("356938035649999")
            expectOnSave(a, "Please select a device model")

            // Picking a model loads its ports into the sheet; one is given a port.
            waitUntil { actDeviceModel.adapter.count == 2 }
            // Calls onItemClick directly with position 0 to pick the first device-model
            // suggestion, which loads that model's ports.
            a.onItemClick(null, View(a), 0, 0)
            val ports = bottomSheetPortAllocation.rvPortAllocation
            waitUntil { ports.childCount == 2 }
            // While ports are allocated, the sheet is expanded and the app bar is hidden.
            assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(bottomSheetPortAllocation.viewPortSpecification).state)
            assertEquals(View.GONE, appBarLayout.visibility)
            // Spinner position 2 is saved as portId 2 for port id 11, as the saved "ports" value
            // below shows.
            ports.getChildAt(0).findViewById<Spinner>(R.id.spPort).setSelection(2)
            settle(50)
            a.findViewById<View>(R.id.img_select_port).performClick()
            assertEquals("1", tvPortCount.text.toString())

            cbExpireDate.isChecked = true
            expectOnSave(a, "Please select an expiry date")
            tvExpireDate.performClick()
            (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
                // DatePicker months start at zero, so 4 is May and the device is saved with
                // 2030-05-17.
                updateDate(2030, 4, 17)
                getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            edImeiNumber.setText("356938035643801")
            // The server refuses an IMEI that is already registered, and the form stays open.
            expectOnSave(a, "IMEI 356938035643801 is already registered")
            assertFalse(a.isFinishing)
            edImeiNumber.setText("356938035649999")
            a.onOptionsItemSelected(RoboMenuItem(R.id.menu_save))
        }
        waitUntil { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val saved = server.data().getAsJsonArray("devices").map { it.asJsonObject }.single { it["imei"].asString == "356938035649999" }
        // Compares each stored field as a string with the surrounding quotes trimmed; ports is
        // kept as a JSON text.
        assertEquals(listOf("KA09ZZ0009", "Reefer 9", "11", "52", "1", "2", "[{\"id\":11,\"portId\":2}]"),
            listOf("vehicleNo", "vehicleName", "companyId", "locationId", "deviceModelId", "vehicleModelId", "ports").map { saved[it].toString().trim('"') })
        // The expiry is stored as epoch milliseconds of local midnight on that date, parsed here
        // in the default time zone.
        assertEquals(SimpleDateFormat("yyyy-MM-dd", Locale.US).parse("2030-05-17")!!.time, saved["expireDate"].asLong)
    }

    @Test
    fun aModelWithoutPortsDropsThePreviousModelsPorts() {
        val a = open()
        with(a.binding) {
            waitUntil { actDeviceModel.adapter.count == 3 }
            a.onItemClick(null, View(a), 0, 0)
            val ports = bottomSheetPortAllocation.rvPortAllocation
            waitUntil { ports.childCount == 2 }
            ports.getChildAt(0).findViewById<Spinner>(R.id.spPort).setSelection(2)
            settle(50)
            a.findViewById<View>(R.id.img_select_port).performClick()
            assertEquals("1", tvPortCount.text.toString())

            // TK103 has no ports.
            actDeviceModel.setText("TK")
            waitUntil { actDeviceModel.adapter.count == 1 }
            a.onItemClick(null, View(a), 0, 0)
            // The second port request is for the new model, and the settle lets its empty answer
            // clear the sheet and the count.
            waitUntil { server.requests("getPortSpecification").size == 2 }
            settle(300)
            assertEquals("0", tvPortCount.text.toString())
            assertEquals(0, ports.adapter!!.itemCount)
        }
    }

    @Test
    fun aCompanyAdminsDocumentsOpenForTheFixedCompany() {
        server = startBackend()
        // A company admin's company is fixed, so branches load without a reseller or company pick,
        // and documents open straight away.
        logIn(server, "demo")
        val a = Robolectric.buildActivity(AddDeviceActivity::class.java).setup().get()
        waitUntil { names(a.binding.spBranch).size == 4 }
        a.binding.btnDocuments.performClick()
        waitUntil { shadowOf(a).peekNextStartedActivityForResult() != null }
    }

    @Test
    fun aServerFailureAndOfflineShowTheirMessages() {
        server = startBackend()
        signIn(server)
        // Stopped after sign-in, so the form's own first requests fail.
        server.stop()
        Robolectric.buildActivity(AddDeviceActivity::class.java).setup()
        waitUntil { toast() == "Oops! Something went wrong on the server." }

        goOffline()
        val offline = Robolectric.buildActivity(AddDeviceActivity::class.java).setup().get()
        // Offline, the toast is shown and the activity finishes during setup, with no wait needed.
        assertEquals("No internet connection", toast())
        assertTrue(offline.isFinishing)
    }
}
