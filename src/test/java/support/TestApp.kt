package support

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.time.Duration
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import config.AppConfig
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import utils.PreferenceManager

/** The app's context in a test. */
val context: Context get() = RuntimeEnvironment.getApplication()

/**
 * Starts the backend stand-in on a free port with the seed data (changed by [change] first), and
 * points the app's server address at it.
 */
fun startBackend(change: (com.google.gson.JsonObject) -> Unit = {}): BackendServer {
    val data = BackendServer.seed().also(change)
    val server = BackendServer.start(0, data)
    PreferenceManager(context).serverUrl = server.url()
    return server
}

/** Stores what a signed-in device holds for the seed user [userName]. */
fun signIn(server: BackendServer, userName: String = "demo") {
    val user = server.user(userName)!!
    val session = PreferenceManager(context)
    session.userId = user["userId"].asString
    session.userName = userName
    session.password = user["password"].asString
    session.token = user["token"].asString
    session.companyId = user["companyId"].asString
    user["deviceId"]?.let { session.deviceId = it.asString }
    val ids = ArrayList(user["screenIds"].asJsonArray.map { it.asString })
    session.saveScreenInfo(ids)
    session.saveScreenRights(ArrayList(user["addDeleteIds"]?.asJsonArray?.map { it.asString } ?: emptyList()))
    AppConfig.setFeatures(ids)
}

/** Signs in as the seed user [userName] through the login screen; returns the main screen's start. */
fun logIn(server: BackendServer, userName: String): android.content.Intent {
    val user = server.user(userName)!!
    val login = Robolectric.buildActivity(com.taltator.flitrack.vts.main.LoginActivity::class.java).setup().get()
    login.binding.edUsername.setText(userName)
    login.binding.edPassword.setText(user["password"].asString)
    login.binding.btnLogin.performClick()
    waitUntil { login.isFinishing }
    return shadowOf(login).nextStartedActivity
}

/** Runs the main looper until [done] holds, while the backend answers on its own threads. */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting" }
        Thread.sleep(20)
    }
}

/** Runs the main looper for a while, so that what would have come has come. */
fun settle(ms: Long = 500) {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/**
 * Runs the main looper past a long snackbar's time, so that the one shown has gone. Material's
 * snackbar manager holds a snackbar queued behind another only weakly, and a garbage collection
 * can drop it, so a test lets the last one go before it looks for the next.
 */
fun letSnackbarGo() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

/** The texts of every shown TextView in the activity's window, the snackbar's among them. */
fun texts(activity: Activity): List<String> {
    val found = mutableListOf<String>()
    fun walk(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) found.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(activity.window.decorView)
    return found
}

/** The latest toast's text, or null. */
fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

/** Takes the device off the network. */
fun goOffline() {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(manager).setActiveNetworkInfo(null)
}

/** Pulls to refresh: calls the listener the screen gave the layout. */
fun pull(layout: SwipeRefreshLayout) {
    layout.isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

/**
 * Starts the main screen as the signed-in device does: an activity it starts must be declared, or
 * be one of the phone's own, as its permission request is.
 */
fun launchMain(intent: android.content.Intent? = null): com.taltator.flitrack.vts.main.MainActivity {
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
    deviceAnswers("android.content.pm.action.REQUEST_PERMISSIONS", owner = context.packageManager.permissionControllerPackageName)
    return Robolectric.buildActivity(com.taltator.flitrack.vts.main.MainActivity::class.java, intent).setup().get()
}

/** Gives the device a screen of its own that answers [action] (on [scheme] data, if given), as a phone's apps do. */
fun deviceAnswers(action: String, scheme: String? = null, owner: String = "android") {
    val screen = android.content.ComponentName(owner, action)
    shadowOf(context.packageManager).addActivityIfNotPresent(screen)
    shadowOf(context.packageManager).addIntentFilterForActivity(screen, android.content.IntentFilter(action).apply {
        addCategory(android.content.Intent.CATEGORY_DEFAULT)
        scheme?.let { addDataScheme(it) }
    })
}

/** The main screen's current screen. */
fun currentScreen(main: com.taltator.flitrack.vts.main.MainActivity): Fragment? {
    main.supportFragmentManager.executePendingTransactions()
    return main.supportFragmentManager.findFragmentById(com.taltator.tcsgps.vts.R.id.frame_container)
}

/** Opens the screen through the main screen's router, as a drawer item or a dashboard tile does. */
inline fun <reified F : Fragment> openScreen(key: String, bundle: android.os.Bundle? = null,
    main: com.taltator.flitrack.vts.main.MainActivity = launchMain()): F {
    main.openScreen(key, bundle, false)
    return currentScreen(main) as F
}

/** Opens the screen, as the drawer does, on a quiet main screen once the device is offline. */
inline fun <reified F : Fragment> openOffline(server: BackendServer, key: String): F {
    val main = quietMain(server)
    goOffline()
    return openScreen<F>(key, main = main)
}

/** Taps the drawer entry with the label. */
fun tapDrawer(main: com.taltator.flitrack.vts.main.MainActivity, label: String) {
    val list = main.findViewById<androidx.recyclerview.widget.RecyclerView>(com.taltator.tcsgps.vts.R.id.rv_drawer)
    val adapter = list.adapter as adapter.DrawerAdapter
    val position = (0 until adapter.itemCount).first { adapter.getItem(it) == label }
    list.scrollToPosition(position)
    shadowOf(Looper.getMainLooper()).idle()
    list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** The drawer's labels. */
fun drawerLabels(main: com.taltator.flitrack.vts.main.MainActivity): List<String?> {
    val adapter = main.findViewById<androidx.recyclerview.widget.RecyclerView>(com.taltator.tcsgps.vts.R.id.rv_drawer).adapter as adapter.DrawerAdapter
    return (0 until adapter.itemCount).map { adapter.getItem(it) }
}

/**
 * Starts the main screen and waits until what it asks at its start (its default screen's
 * getDashboardData, as the dashboard and the vehicle status list ask, and the geofences) is
 * answered; then empties the server's log and the toasts.
 */
fun quietMain(server: BackendServer): com.taltator.flitrack.vts.main.MainActivity = launchMain().also {
    waitUntil { server.requests("getDashboardData").isNotEmpty() && server.requests("getGeofenceData").isNotEmpty() }
    settle(300)
    server.requests.clear()
    ShadowToast.reset()
}

/** The start of the activity that the main screen's drawer entry opens. */
fun drawerIntent(label: String, main: com.taltator.flitrack.vts.main.MainActivity = launchMain()): android.content.Intent {
    tapDrawer(main, label)
    return shadowOf(main).nextStartedActivity
}
