/*
 * Robolectric tests of the settings screen. open signs a user in on a fresh backend, opens
 * settings from the main screen's drawer, and builds SettingActivity from the intent that tap
 * started, with the request log emptied. Tests then tap rows and work the dialogs these raise.
 * They check PreferenceManager values, the user record the backend stored, the requests it
 * received, toasts and started activities. prefs builds a new PreferenceManager on every read.
 * reopen builds another SettingActivity without an intent, so values can be checked as read back
 * from storage.
 */
package com.taltator.flitrack.vts.main

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import backend.BackendServer
import com.google.gson.JsonParser
import com.taltator.flitrack.vts.extra.MapProvider
import com.taltator.flitrack.vts.main.parkingmode.ParkingMapActivity
import com.taltator.tcsgps.vts.R
import dashboard.DashboardDetailFragment
import dashboard.DashboardFragment6
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import support.context
import support.deviceAnswers
import support.goOffline
import support.launchMain
import support.settle
import support.tapDrawer
import support.logIn
import support.currentScreen
import support.startBackend
import support.texts
import support.toast
import support.waitUntil
import utils.PreferenceManager

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    private lateinit var server: BackendServer
    private val prefs get() = PreferenceManager(context)

    @After
    fun stop() = server.stop()

    /** Settings opened from the main screen, once the user (demo: a company admin) has signed in. */
    private fun open(user: String = "demo", setup: (PreferenceManager) -> Unit = {}): SettingActivity {
        server = startBackend()
        val start = logIn(server, user)
        // parkingMode is global state in AppConfig, and a parking row tap sets it to true.
        // Resetting it here keeps one test from leaking into the next.
        AppConfig.parkingMode = false
        // Runs after sign-in and before launch, so the main screen and settings read the values
        // the test prepared.
        setup(prefs)
        val main = launchMain(start)
        settle(300)
        tapDrawer(main, "Settings")
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).nextStartedActivity // the same start, taken off the list of started ones
        // Drops the sign-in and start-up requests, so single() and isEmpty() below see only the
        // test's own actions.
        server.requests.clear()
        return Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
    }

    private fun reopen() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * The latest dialog, returned after pending work has run briefly so its content is in place.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog().also { settle(100) }

    /**
     * Triggers the dialog toolbar's menu item as a tap on it would.
     */
    private fun Dialog.menu(id: Int) = findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(id, 0)

    private fun Dialog.switch(id: Int) = findViewById<CompoundButton>(id)

    /**
     * The backend's record for the user; !! fails the test if there is none.
     */
    private fun stored(user: String) = server.user(user)!!

    /**
     * The port names of the attached rows, in on-screen order.
     */
    private fun names(rv: RecyclerView) =
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvPortName).text.toString() }

    /** Drags the row by its handle, down by dy pixels, as a finger would. */
    private fun drag(rv: RecyclerView, row: Int, dy: Float) {
        val item = rv.getChildAt(row)
        val handle = item.findViewById<View>(R.id.ivDrag)
        // The centre of the handle in the list's coordinates: the row's position plus the handle's
        // position inside the row.
        val x = item.left + handle.left + handle.width / 2f
        val y = item.top + handle.top + handle.height / 2f
        fun send(action: Int, at: Float) =
            rv.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, at, 0))
        send(MotionEvent.ACTION_DOWN, y)
        // Ten moves of dy/10, with the main looper run after each one, so the list's drag handling
        // follows the finger rather than seeing a single jump.
        for (step in 1..10) {
            send(MotionEvent.ACTION_MOVE, y + dy * step / 10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(MotionEvent.ACTION_UP, y + dy)
        settle()
    }

    @Test
    fun portDialogListsTheStoredOrderDragReordersAndApplySavesIt() {
        val activity = open { it.savePortInfo("3,1") }
        activity.binding.tvPort.performClick()
        val d = dialog()
        val rv = d.findViewById<RecyclerView>(R.id.rvPort)
        // Here the stored ids 3 then 1 lead (GPS, Ignition), and the rest follow in id order 2, 4,
        // 5 (Power, GSM, Door).
        assertEquals(listOf("GPS", "Ignition", "Power", "GSM", "Door"), names(rv))

        // Dragging the first row down 1.2 row heights moves it below the second row.
        drag(rv, 0, rv.getChildAt(0).height * 1.2f)
        assertEquals(listOf("Ignition", "GPS", "Power", "GSM", "Door"), names(rv))

        d.menu(R.id.menu_apply)
        waitUntil { toast() == "Port saved successfully" }
        // The new order as ids: Ignition 1, GPS 3, then 2, 4, 5. It is kept locally, on the user
        // record, and sent under the port_info setting.
        assertEquals("1,3,2,4,5", prefs.selectedPort())
        assertEquals("1,3,2,4,5", stored("demo")["portInfo"].asString)
        assertEquals("port_info", server.requests("setMobilesetting").single()["setting"])
        assertFalse(d.isShowing)
    }

    @Test
    fun startUpDialogShowsTheStoredAllowedChoiceAndTheSavedOneOpensAtTheNextStart() {
        // The stored live tracking id makes that choice checked when the dialog opens.
        val activity = open { it.setStartUpScreen("1475") }
        activity.binding.tvStartUp.performClick()
        val d = dialog()
        // demo has the dashboard (1258), status (1243) and live tracking (1475).
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.rbDashboard).visibility)
        assertTrue(d.switch(R.id.rbLiveTracking).isChecked)
        assertFalse(d.switch(R.id.rbStatus).isChecked)

        // A stored screen the user may not open falls back to the first one allowed.
        prefs.setStartUpScreen("1694")
        activity.binding.tvStartUp.performClick()
        assertTrue(d.switch(R.id.rbDashboard).isChecked)
        assertFalse(d.switch(R.id.rbLiveTracking).isChecked)
        // Opening the dialog also rewrote the stored choice to the fallback.
        assertEquals(1, prefs.startUpScreen())

        // Opens the dialog, picks a choice and saves. The toast is reset so the next save waits
        // for a fresh toast rather than this one.
        fun save(choice: Int) {
            activity.binding.tvStartUp.performClick()
            d.switch(choice).performClick()
            d.menu(R.id.menu_save)
            waitUntil { toast() == "Start-up screen changed successfully" }
            ShadowToast.reset()
            assertFalse(d.isShowing)
        }
        save(R.id.rbStatus)
        assertEquals("1243", stored("demo")["startUpScreen"].asString)
        // A new main screen opens the saved choice: status gives the list, dashboard gives the
        // dashboard.
        assertTrue(currentScreen(launchMain()) is DashboardDetailFragment)
        save(R.id.rbDashboard)
        assertTrue(currentScreen(launchMain()) is DashboardFragment6)
    }

    @Test
    fun alertSwitchesAreStoredAndReadBackAndTheRingtoneRowFollowsCustomNotification() {
        deviceAnswers(RingtoneManager.ACTION_RINGTONE_PICKER)
        val activity = open()
        activity.binding.tvAlert.performClick()
        var d = dialog()
        val row = d.findViewById<View>(R.id.lay_change_notification)
        assertTrue(d.switch(R.id.swNotification).isChecked)
        // The ringtone row stays hidden while custom notification is off.
        assertEquals(View.GONE, row.visibility)

        d.switch(R.id.swCustomNotification).performClick()
        d.switch(R.id.swSound).performClick()
        assertEquals(View.VISIBLE, row.visibility)
        // The switches write to storage as soon as they are tapped.
        assertTrue(prefs.isCustomNotification())
        assertFalse(prefs.isTrafficEnabled())
        assertFalse(prefs.isSoundEnabled())

        row.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)
        // A ringtone the media player can open.
        val tone = Uri.parse("content://media/internal/audio/media/7")
        // Registers the picked URI with the shadow media player (1000 ms long, no preparation
        // delay), so a ringtone can be opened from it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, tone), ShadowMediaPlayer.MediaInfo(1000, 0))
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone))
        // The picked URI is stored as a string, and its ringtone title is shown in the dialog.
        assertEquals(tone.toString(), prefs.ringtoneUri())
        val title = RingtoneManager.getRingtone(activity, tone).getTitle(activity)
        assertTrue(title.isNotEmpty())
        assertEquals(title, d.findViewById<TextView>(R.id.tv_ringtone).text.toString())

        // A new settings screen reads the switches back from storage; vibrate is still on although
        // it was never touched.
        reopen().binding.tvAlert.performClick()
        d = dialog()
        assertTrue(d.switch(R.id.swCustomNotification).isChecked)
        assertFalse(d.switch(R.id.swSound).isChecked)
        assertTrue(d.switch(R.id.swVibrate).isChecked)
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.lay_change_notification).visibility)

        // Notifications off clears and disables the rest.
        d.switch(R.id.swNotification).performClick()
        assertFalse(prefs.isNotificationEnabled())
        assertFalse(prefs.isVibrateEnabled())
        assertFalse(prefs.isCustomNotification())
        assertFalse(d.switch(R.id.swSound).isEnabled)
        assertEquals(View.GONE, d.findViewById<View>(R.id.lay_change_notification).visibility)
    }

    @Test
    fun theMapDialogListsTheSignedInUsersMapsAndPickingOneStoresProviderAndDefault() {
        val activity = open()
        activity.findViewById<View>(R.id.vg_map_Setting).performClick()
        val d = dialog()
        val rv = d.findViewById<RecyclerView>(R.id.rvMapTypes)
        fun row(i: Int) = rv.getChildAt(i) as CheckedTextView
        // The second map is the user's default, so it starts checked.
        assertEquals(listOf("Google Maps", "OpenStreetMap"), (0 until rv.childCount).map { row(it).text.toString() })
        assertTrue(row(1).isChecked)

        row(0).performClick()
        settle(100)
        assertEquals(MapProvider.MAP_PROVIDER_GOOGLE, prefs.getMapProvider())
        // Picking Google stores its provider, stores a selected map with mapId 1, and moves the
        // default flag onto the first map.
        assertEquals(1, JsonParser.parseString(prefs.selectedMapType()).asJsonObject["mapId"].asInt)
        val saved = JsonParser.parseString(prefs.mapTypesJson()).asJsonArray.map { it.asJsonObject["isDefaultMap"].asBoolean }
        assertEquals(listOf(true, false), saved)
        assertTrue(row(0).isChecked)
        assertFalse(row(1).isChecked)
        // RESULT_OK is what makes the main screen rebuild live tracking when settings returns.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        row(1).performClick()
        assertEquals(MapProvider.MAP_PROVIDER_OSM, prefs.getMapProvider())

        // The provider switch is kept.
        d.switch(R.id.swMapProvider).performClick()
        reopen()
        assertTrue(prefs.isMapSwitchOn())
    }

    @Test
    fun deactivateCancelUnchecksAndConfirmLogsOutClearsAndOpensActivation() {
        val activity = open()
        activity.binding.swDeactivate.performClick()
        dialog().findViewById<Button>(R.id.btnCancel).performClick()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Cancel also unchecks the switch that raised the dialog.
        assertFalse(activity.binding.swDeactivate.isChecked)

        activity.binding.swDeactivate.performClick()
        // The token is read before confirming, because logout clears it.
        val token = prefs.token()
        dialog().findViewById<Button>(R.id.btnConfirm).performClick()
        waitUntil { server.requests("doLogout").isNotEmpty() }
        val logout = server.requests("doLogout").single()
        assertEquals("101", logout["userId"])
        assertEquals(token, logout["token"])
        assertEquals("", prefs.userId())
        assertEquals("", prefs.token())
        assertEquals(Activation::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        // MainActivity.instance is the running main screen, which deactivation finishes as well.
        assertTrue(MainActivity.instance.isFinishing)

        // The token no longer opens a session on the server.
        prefs.serverUrl = server.url()
        // Retries until a dashboard call made with the old token comes back FAILED.
        waitUntil {
            ApiClient.service(context).getDashboard("getDashboardData", token, null, false, "Open", "11", null, 0, "en")
                .execute().body()!!.status() == "FAILED"
        }
    }

    @Test
    fun supportPermissionAndParkingRowsOpenTheirScreens() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.binding.panelSupportContact.visibility)
        activity.binding.panelSupportContact.performClick()
        val support = shadowOf(activity).nextStartedActivity
        assertEquals(SupportContactActivity::class.java.name, support.component!!.className)
        // The support screen is started with supportKey set to false.
        assertFalse(support.getBooleanExtra(AppConfig.supportKey, true))

        activity.binding.panelPermission.performClick()
        assertEquals(PermissionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        activity.binding.panelParking.performClick()
        // The parking row sets the global flag before starting the parking map, which then shows
        // the parking title.
        assertTrue(AppConfig.parkingMode)
        assertEquals(ParkingMapActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Parking mode", Robolectric.buildActivity(ParkingMapActivity::class.java).setup().get().title)

        // A normal user reaches the support of the user's own e-mail and phone, and only when there
        // are any: metro has none.
        server.stop()
        val normal = open("viewer")
        assertEquals(View.VISIBLE, normal.binding.panelSupportContact.visibility)
        normal.binding.panelSupportContact.performClick()
        assertEquals(SupportNormalUserActivity::class.java.name, shadowOf(normal).nextStartedActivity.component!!.className)
        // Built without an intent, the page still shows the signed-in viewer's own contact.
        val page = Robolectric.buildActivity(SupportNormalUserActivity::class.java).setup().get()
        assertTrue(texts(page).any { "viewer@sunrise.example" in it })
        server.stop()
        assertEquals(View.GONE, open("metro").binding.panelSupportContact.visibility)
    }

    @Test
    fun offlineEveryServerActionShowsTheNoNetworkMessage() {
        val activity = open()
        goOffline()
        // Resets toasts, runs the action and expects the no-network toast from it alone.
        fun noNetwork(action: () -> Unit) {
            ShadowToast.reset()
            action()
            settle(100)
            assertEquals("No internet connection", toast())
        }
        noNetwork {
            activity.binding.tvPort.performClick()
            dialog().menu(R.id.menu_apply)
        }
        noNetwork {
            activity.binding.tvStartUp.performClick()
            dialog().menu(R.id.menu_save)
        }
        noNetwork {
            activity.binding.swDeactivate.performClick()
            dialog().findViewById<Button>(R.id.btnConfirm).performClick()
        }
        // The failed deactivation leaves the switch unchecked and the stored user id in place.
        assertFalse(activity.binding.swDeactivate.isChecked)
        assertEquals("101", prefs.userId())
        noNetwork { activity.binding.panelSupportContact.performClick() }
        noNetwork { activity.binding.panelParking.performClick() }
        assertFalse(AppConfig.parkingMode)
        assertNull(shadowOf(activity).nextStartedActivity)
        // None of the actions reached the server, and nothing was started.
        assertTrue(server.requests.isEmpty())
    }
}
