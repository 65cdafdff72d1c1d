/*
 * Drives sign-in under Robolectric: the splash screen routes to activation, login or the main
 * screen depending on what PreferenceManager holds, and each test follows that route by reading
 * the next started intent. Most tests start a BackendServer through startBackend, some with a
 * function that edits the seeded JSON first. They keep it in server so the @After hook can stop
 * it. Device state is written through session before splash() is built, so the splash reads it
 * when it starts. The hook also resets the process-wide night mode, which one test changes.
 */
package com.taltator.flitrack.vts.main

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import backend.BackendServer
import com.google.gson.JsonObject
import com.taltator.tcsgps.vts.BuildConfig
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
import org.robolectric.shadows.ShadowDialog
import support.context
import support.currentScreen
import support.startBackend
import support.toast
import support.waitUntil
import utils.PreferenceManager
import dashboard.DashboardFragment6
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Nullable because the change-server test never starts a backend, so stop() has to accept
     * null.
     */
    private var server: BackendServer? = null
    /**
     * A getter, not a stored value: each read wraps the current context, so assertions see what
     * the activities have just written.
     */
    private val session get() = PreferenceManager(context)

    @After
    fun stop() {
        server?.stop()
        // The night-mode test leaves MODE_NIGHT_YES as the global default, and without this reset
        // later tests would start dark.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * setup() runs create, start and resume, so the splash has already scheduled its delayed work
     * when this returns.
     */
    private fun splash() = Robolectric.buildActivity(SplashScreen::class.java, Intent(Intent.ACTION_MAIN)).setup().get()

    /**
     * nextStartedActivity removes the intent it returns, so a second call for the same activity
     * gives the next intent or null.
     */
    private fun started(activity: android.app.Activity): Intent = shadowOf(activity).nextStartedActivity

    /** What a device signed in earlier holds: the activation key and the stored login. */
    private fun signedInDevice(user: String, password: String) {
        // An activation key plus a stored user name and password lets the splash sign in by itself
        // instead of sending the user to login.
        session.setActivationKey("KEY-1234")
        session.userName = user
        session.password = password
    }

    @Test
    fun aFreshInstallGoesFromTheSplashToActivationWhereTheKeyIsRefused() {
        // Nothing is stored in preferences, so this is a fresh install with no activation key.
        server = startBackend()
        val splash = splash()
        assertEquals(View.VISIBLE, splash.binding.logo.visibility)
        // Idling 2900 ms and then another 200 ms brackets the splash delay: the splash has not
        // finished at 2.9 s but has started Activation by 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertFalse(splash.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val next = started(splash)
        assertEquals(Activation::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val activation = Robolectric.buildActivity(Activation::class.java, next).setup().get()
        // An empty key is refused locally, so its toast is there at once. A wrong key goes to the
        // server, which is why the next check uses waitUntil.
        activation.binding.activateButton.performClick()
        assertEquals("Please enter the activation key", toast())
        activation.binding.activationKeyInput.setText("ABCD-1234")
        activation.binding.activateButton.performClick()
        waitUntil { toast() == "Invalid activation key" }
        assertFalse(session.hasActivationKey())
        // The panel's third option stores index 2 of SERVER_URL_ARRAY.
        activation.binding.serverNamePanel.findViewById<View>(R.id.server3).performClick()
        assertEquals(BuildConfig.SERVER_URL_ARRAY[2], session.serverUrl)
    }

    @Test
    fun changeServerOnTheLoginPageStoresThePickedServerAndShowsIt() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.tvChangeServer.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog opens with the first server checked; clicking position 1 stores
        // SERVER_URL_ARRAY[1].
        assertEquals(0, dialog.listView.checkedItemPosition)
        dialog.listView.performItemClick(null, 1, 1)
        // Lets the dialog's dismissal and the label update run on the main looper before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BuildConfig.SERVER_URL_ARRAY[1], session.serverUrl)
        assertEquals("Connected to http://localhost:8080/", login.binding.tvConnectedTo.text.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aRememberedLoginLeadsToLoginWhereTheRightPairOpensTheMainScreen() {
        server = startBackend()
        // With isLoggedIn set but no activation key, the splash's next intent is used to open
        // LoginActivity.
        session.isLoggedIn = true
        val splash = splash()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val login = Robolectric.buildActivity(LoginActivity::class.java, started(splash)).setup().get()
        // Fills both fields and clicks. The checks run in order: empty user name, then empty
        // password, then the server.
        fun tryLogin(user: String, password: String) = with(login.binding) {
            edUsername.setText(user)
            edPassword.setText(password)
            btnLogin.performClick()
        }
        // The user name is checked first, so the "x" password never matters here.
        tryLogin("", "x")
        assertEquals("Please enter username", toast())
        tryLogin("demo", "")
        assertEquals("Please enter password", toast())
        tryLogin("demo", "wrong")
        waitUntil { toast() == "Invalid username or password" }
        assertFalse(login.isFinishing)

        // With remember checked, the password stays in the session after a good login, as the
        // assertion on session.password shows.
        login.binding.checkboxRemember.isChecked = true
        tryLogin("demo", "demo@123")
        waitUntil { login.isFinishing }
        val main = started(login)
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals("demo@123", session.password)
        assertTrue(session.isLoggedIn)
        // The token must be non-empty and known to the server as signed in, so a stale token would
        // fail here.
        assertTrue(session.token.isNotEmpty() && server!!.isSignedIn(session.token))
        // The sign-in answer stores the screen ids. With 1258 among them, the main screen opens on
        // DashboardFragment6.
        assertTrue(session.screenIds.contains("1258"))
        val screen = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertTrue(currentScreen(screen) is DashboardFragment6)
    }

    @Test
    fun theSplashSignsInByItselfAndRoutesOnTheServersAnswer() {
        // Restarts the backend with the given edit and seeds the device. It waits until the splash
        // has either finished or is showing a dialog. ShadowDialog.reset() stops getLatestDialog
        // from returning the dialog of the previous case.
        fun route(user: String, password: String, change: (JsonObject) -> Unit): SplashScreen {
            server?.stop()
            server = startBackend(change)
            signedInDevice(user, password)
            ShadowDialog.reset()
            return splash().also { s -> waitUntil { s.isFinishing || (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true } }
        }
        fun button(which: Int) = (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which)
        // Idles after the click, so the start or finish the button triggers has happened before
        // the next assertion.
        fun press(which: Int) = button(which).performClick().also { shadowOf(Looper.getMainLooper()).idle() }

        val plain = route("metro", "metro@123") {}
        assertEquals(MainActivity::class.java.name, started(plain).component!!.className)

        // A licenceExpiry of "10 00:00" on the second company raises a licence warning.
        // getBooleanExtra is given a default of true, so reading false proves the extra was
        // explicitly set to false.
        val licence = route("metro", "metro@123") { it.getAsJsonArray("companies")[1].asJsonObject.addProperty("licenceExpiry", "10 00:00") }
        assertEquals("Licence warning", (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<android.widget.TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        press(AlertDialog.BUTTON_POSITIVE)
        val afterLicence = started(licence)
        assertEquals(MainActivity::class.java.name, afterLicence.component!!.className)
        assertFalse(afterLicence.getBooleanExtra("isOpenExpiryLogReport", true))

        // The demo account's seeded data needs no edit to show the expiry dialog. Here the default
        // is false, so reading true proves the extra was set.
        val expired = route("demo", "demo@123") {}
        assertEquals("Show list", button(AlertDialog.BUTTON_POSITIVE).text.toString())
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(started(expired).getBooleanExtra("isOpenExpiryLogReport", false))

        // A minimumVersion of 9.0 yields an Update dialog, whose positive button opens the store
        // page for the app and finishes the splash.
        val update = route("metro", "metro@123") { it.getAsJsonObject("settings").addProperty("minimumVersion", "9.0") }
        assertEquals("Update", button(AlertDialog.BUTTON_POSITIVE).text.toString())
        press(AlertDialog.BUTTON_POSITIVE)
        assertEquals("market://details?id=com.taltator.tcsgps.vts", started(update).dataString)
        assertTrue(update.isFinishing)

        // A blocked account's dialog only closes the splash.
        val block = route("metro", "metro@123") { it.getAsJsonObject("settings").addProperty("blocked", true) }
        press(AlertDialog.BUTTON_POSITIVE)
        assertTrue(block.isFinishing)
    }

    @Test
    fun aSignInAnswerWithNoDetailsStillOpensTheMainScreen() {
        // A server that answers every request with success and an empty list.
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Port 0 at creation lets the OS pick a free port, which is read back from
        // http.address.port. Each path under /api gets this same fixed-length reply.
        http.createContext("/api") { e ->
            val body = """{"status":"SUCCESS","data":[]}""".toByteArray()
            e.sendResponseHeaders(200, body.size.toLong())
            e.responseBody.use { it.write(body) }
        }
        http.start()
        try {
            // Points the session at this server so the splash sends its sign-in here.
            session.serverUrl = "http://127.0.0.1:${http.address.port}/"
            signedInDevice("metro", "metro@123")
            val splash = splash()
            waitUntil { splash.isFinishing }
            assertEquals(MainActivity::class.java.name, started(splash).component!!.className)
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            http.stop(0)
        }
    }

    @Test
    fun aLoginErrorWalksTheServerListThenShowsTheErrorAndClearsTheSession() {
        // Started and stopped at once, so every request to it fails to connect.
        val gone = startBackend()
        gone.stop()
        signedInDevice("demo", "demo@123")
        session.token = "tok-demo-101"
        val splash = splash()
        waitUntil { toast() == "Oops! Something went wrong on the server." }
        // Ending on the last entry of SERVER_URL_ARRAY shows the splash tried the servers in turn
        // before reporting the error.
        assertEquals(BuildConfig.SERVER_URL_ARRAY.last(), session.serverUrl)
        // The failure also clears the token and the activation key, and the splash stays open
        // rather than routing on.
        assertEquals("", session.token)
        assertFalse(session.hasActivationKey())
        assertFalse(splash.isFinishing)
    }

    @Test
    @Config(qualifiers = "night")
    fun nightModeOnTheDeviceAppliesTheDarkTheme() {
        server = startBackend()
        splash()
        // The night qualifier makes the splash set MODE_NIGHT_YES; stop() puts the default back
        // afterwards.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
