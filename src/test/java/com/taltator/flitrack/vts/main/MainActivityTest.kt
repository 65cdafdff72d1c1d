/*
 * Robolectric tests of the main screen. Each test starts a fake backend, signs a user in, launches
 * MainActivity and drives it through the drawer, toolbar, dialogs and start intents. The tests
 * check the fragment on screen, the activities started, toasts, stored session values and the
 * requests the backend received. server is assigned by main or by the test itself and stopped
 * after each test. Tests that call main more than once stop the previous backend first, since each
 * call starts a new one.
 */
package com.taltator.flitrack.vts.main

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import announcement.AnnouncementDetailFragment
import backend.BackendServer
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.taltator.flitrack.vts.reports.AlertReport
import com.taltator.tcsgps.vts.R
import config.Constants
import dashboard.DashboardDetailFragment
import dashboard.DashboardFragment6
import dashboard.LiveTrackingFragment
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import support.context
import support.currentScreen
import support.drawerLabels
import support.launchMain
import support.settle
import support.signIn
import support.startBackend
import support.tapDrawer
import support.toast
import support.waitUntil
import utils.PreferenceManager
import vehicleexpiry.VehicleExpiryFragment
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: BackendServer
    /**
     * A getter, so every read builds a new PreferenceManager and sees whatever the app stored
     * last.
     */
    private val session get() = PreferenceManager(context)

    @After
    fun stop() = server.stop()

    /**
     * The order matters: the backend must run before sign-in, and sign-in must happen before
     * launch so the activity finds a session. settle then gives the start-up requests time to
     * answer.
     */
    private fun main(intent: Intent? = null, user: String = "demo"): MainActivity {
        server = startBackend()
        signIn(server, user)
        return launchMain(intent).also { settle(300) }
    }

    /**
     * The toolbar's navigation icon is found as its first ImageButton child. It opens the drawer
     * on the dashboard and acts as the back arrow on a pushed list.
     */
    private fun navigation(main: MainActivity) = with(main.binding.layoutToolbar.toolbar) {
        (0 until childCount).map { getChildAt(it) }.first { it is ImageButton }
    }

    @Test
    fun opensTheDefaultScreenAndEveryDrawerItemOpensItsScreen() {
        val main = main()
        assertTrue(currentScreen(main) is DashboardFragment6)
        assertEquals(listOf("Dashboard", "Live Tracking", "Vehicle Status", "Travel Summary", "Daily Travel Detail",
            "Stoppage Summary", "Alerts", "GPS Device", "Fuel Graph", "Temperature Report", "Machine Summary",
            "Digital Port Summary", "Patrol Man Report", "Distance Summary", "Announcements", "Vehicle Expiry",
            "Playback", "Driver Info", "Settings", "Privacy Policy"), drawerLabels(main))

        // The only drawer item whose screen title differs from its label.
        val titles = mapOf("Daily Travel Detail" to "Daily Travel Summary")
        // These items start a separate activity instead of replacing the fragment, so they are
        // checked through the next started intent.
        val activities = mapOf("Alerts" to AlertReport::class.java, "Machine Summary" to MachineSummary::class.java,
            "Distance Summary" to DistanceSummary::class.java, "Settings" to SettingActivity::class.java,
            "Privacy Policy" to PrivacyPolicy::class.java)
        for (label in drawerLabels(main).map { it!! }) {
            tapDrawer(main, label)
            settle(200) // a person looks at each screen a moment, while its answer comes
            val started = activities[label]
            if (started != null) {
                // The label is the assertion message, so a failure names the drawer item that
                // broke.
                assertEquals(label, started.name, shadowOf(main).nextStartedActivity.component!!.className)
            } else {
                currentScreen(main)
                assertEquals(label, titles[label] ?: label, main.title.toString())
            }
        }

        // Without a chosen start-up screen, the first the user may open; the viewer only has live tracking.
        signIn(server, "viewer")
        // Reuses the running backend; only the signed-in user changes.
        val viewer = launchMain()
        assertTrue(currentScreen(viewer) is LiveTrackingFragment)
        assertEquals("Live Tracking", drawerLabels(viewer).first())
    }

    @Test
    fun aTileOpensTheStatusListWithTheBackArrowAndBackReturns() {
        val main = main()
        val dashboard = currentScreen(main) as DashboardFragment6
        // Waiting for the running count makes sure the tile shows loaded data before it is tapped;
        // the list then shows the same two vehicles.
        waitUntil { dashboard.binding.txtRunning.text.toString() == "2" }
        dashboard.binding.layRunning.performClick()
        val list = currentScreen(main) as DashboardDetailFragment
        assertEquals("RUNNING", list.requireArguments().getString("status"))
        waitUntil { list.binding.recyclerView.adapter!!.itemCount == 2 }
        // On the pushed list this button is the back arrow, which returns to the dashboard.
        navigation(main).performClick()
        assertTrue(currentScreen(main) is DashboardFragment6)

        val again = currentScreen(main) as DashboardFragment6
        waitUntil { again.binding.countsPanel.isShown }
        again.binding.imgAlert.performClick()
        assertEquals(AlertReport::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun changePasswordChecksTheFormThenChangesItOnTheServer() {
        val main = main()
        main.findViewById<TextView>(R.id.tvChangePass).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Fills all three fields, submits, waits briefly and returns the last toast. Each invalid
        // case below leaves exactly one check failing: empty old, empty new, empty retype,
        // mismatch, then a space.
        fun fill(old: String, new: String, retype: String): String? {
            dialog.findViewById<EditText>(R.id.txtOldPass).setText(old)
            dialog.findViewById<EditText>(R.id.txtNewPass).setText(new)
            dialog.findViewById<EditText>(R.id.reyTypeNewPass).setText(retype)
            dialog.findViewById<Button>(R.id.btnSubmit).performClick()
            settle(200)
            return toast()
        }
        assertEquals("Please enter old password", fill("", "a1", "a1"))
        assertEquals("Please enter new password", fill("demo@123", "", "a1"))
        assertEquals("Please retype new password", fill("demo@123", "a1", ""))
        assertEquals("Passwords do not match", fill("demo@123", "a1", "b1"))
        assertEquals("Spaces are not allowed in the password", fill("demo@123", "a 1", "a 1"))
        // A wrong old password passes every form check and reaches the server, which refuses it;
        // the screen stays open.
        fill("wrong", "fresh@123", "fresh@123")
        waitUntil { toast() == "Old password is incorrect" }
        assertFalse(main.isFinishing)

        fill("demo@123", "fresh@123", "fresh@123")
        waitUntil { toast() == "Password changed successfully" }
        // The backend stored the new password on its first user. After that the session token is
        // cleared and the login screen opens.
        assertEquals("fresh@123", server.data().getAsJsonArray("users")[0].asJsonObject["password"].asString)
        assertTrue(main.isFinishing)
        assertEquals("", session.token)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutAsksThenEndsTheSessionOnTheServerWithNoErrorLeftBehind() {
        val main = main()
        main.findViewById<TextView>(R.id.txtLogout).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnCancel).performClick()
        assertFalse(main.isFinishing)
        // An error no one handles on a background thread would end the process on a device.
        val uncaught = CopyOnWriteArrayList<Throwable>()
        // Collects every error RxJava would otherwise hand to the thread's uncaught handler. The
        // finally block restores the default so later tests are unaffected.
        RxJavaPlugins.setErrorHandler { uncaught.add(it) }
        try {
            main.findViewById<TextView>(R.id.txtLogout).performClick()
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btnApply).performClick()
            waitUntil { server.requests("doLogout").isNotEmpty() }
            // Waiting after the logout request is seen gives the handling of its answer time to
            // raise any error before the list is checked.
            settle(300)
            assertEquals(emptyList<Throwable>(), uncaught)
        } finally {
            RxJavaPlugins.reset()
        }
        assertFalse(server.isSignedIn("tok-demo-101"))
        assertEquals("", session.token)
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun geofencesAreFetchedAtStartAndStored() {
        main()
        waitUntil { session.storedGeofences.contains("Central depot") }
        assertFalse(session.storedGeofences.contains("Pune yard"))
    }

    @Test
    fun notificationPushAndExpiryIntentsOpenTheirScreens() {
        val alerted = main(Intent().putExtra("openFromNotificationBar", true))
        assertEquals(AlertReport::class.java.name, shadowOf(alerted).nextStartedActivity.component!!.className)
        // Waits until the start-up login request has reached this backend before stopping it,
        // because the next main call replaces server with a new backend.
        waitUntil { server.requests("doLogin").isNotEmpty() }
        server.stop()

        assertTrue(currentScreen(main(Intent().putExtra(Constants.EXTRA_OPEN_ANNOUNCEMENT, true))) is AnnouncementDetailFragment)
        server.stop()

        val expiry = currentScreen(main(Intent().putExtra("isOpenExpiryLogReport", true))) as VehicleExpiryFragment
        // The expiry start intent opens the expiry screen with type "0" in its arguments.
        assertEquals("0", expiry.requireArguments().getString(Constants.EXPIRY_TYPE_KEY))
    }

    @Test
    fun backClosesTheDrawerThenAsksAgainBeforeExiting() {
        val main = main()
        navigation(main).performClick()
        // The first back press only closes the drawer opened just above. The second shows the
        // toast, and only the third, right after it, finishes the activity.
        main.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertEquals("Press back again to exit", toast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theRatingPromptComesAtTheTenthOpening() {
        server = startBackend()
        signIn(server)
        // Each main-screen setup adds one to the count (see the language-install test). So the
        // first launch here brings it to 9 with no prompt, and the second brings it to 10 and
        // shows the prompt.
        session.appReviewCount = 8
        launchMain()
        // as? yields null both when no dialog was shown and when the latest dialog is of another
        // type.
        assertNull(ShadowDialog.getLatestDialog() as? AlertDialog)
        launchMain()
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        assertEquals("Enjoying the app?", prompt.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun aKeyWithNoScreenOfItsOwnLeavesTheCurrentScreen() {
        val main = main()
        // These keys have no fragment of their own, so the dashboard stays on screen.
        main.openScreen(Constants.SUPPORT, null, false)
        main.openScreen(Constants.SYSTEM_LOG, null, false)
        assertTrue(currentScreen(main) is DashboardFragment6)
    }

    @Test
    fun aFailedLanguageInstallLeavesTheMainScreenSetUpOnce() {
        val main = main()
        // A count of 1 shows the main screen has been set up exactly once.
        assertEquals(1, session.appReviewCount)
        // What the store reports to the screen's install listener when the download fails.
        val listener = MainActivity::class.java.getDeclaredField("splitInstallListener").apply { isAccessible = true }
            .get(main) as SplitInstallStateUpdatedListener
        listener.onStateUpdate(SplitInstallSessionState.create(1, SplitInstallSessionStatus.FAILED,
            SplitInstallErrorCode.NETWORK_ERROR, 0, 0, emptyList(), listOf(session.appLanguage)))
        settle(300)
        // An unchanged count shows the failure did not set the screen up a second time.
        assertEquals(1, session.appReviewCount)
    }

    @Test
    fun settingsReturningOkRebuildsLiveTracking() {
        val main = main()
        tapDrawer(main, "Live Tracking")
        val before = currentScreen(main)
        tapDrawer(main, "Settings")
        val settings = shadowOf(main).nextStartedActivityForResult
        // Delivers RESULT_OK to the request settings was started for; live tracking is then
        // replaced by a new instance.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_OK, null)
        val after = currentScreen(main)
        assertTrue(after is LiveTrackingFragment)
        assertNotSame(before, after)
    }
}
