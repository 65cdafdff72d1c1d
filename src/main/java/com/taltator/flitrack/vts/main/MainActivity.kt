/*
 * Hosts the main screen: a sliding side menu wrapped around one fragment container, whose content
 * openScreen picks from a screen key. On creation, setupMainUi builds the menu and copies the
 * user's permitted screen ids into the shared Constants.userScreenIds. It then takes one of three
 * paths: log in again when opened from a notification, show an announcement, or build the menu
 * items and open the default screen. Menu taps reach onDrawerItemSelected, which maps the tapped
 * label to a screen key, an activity or a dialog. Password change and logout end by clearing the
 * session and opening the login activity. A flexible in-app update and an on-demand language
 * download register their listeners when they start, and onDestroy removes them.
 */
package com.taltator.flitrack.vts.main

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.google.gson.Gson
import com.yarolegovich.slidingrootnav.SlideGravity
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import io.reactivex.Completable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.google.firebase.iid.FirebaseInstanceId
import com.taltator.flitrack.vts.models.DrawerItem
import com.taltator.flitrack.vts.models.GeofenceDataBean
import com.taltator.flitrack.vts.models.LoginDetail
import com.taltator.flitrack.vts.reports.AlertReport

import com.taltator.tcsgps.vts.BuildConfig
import com.taltator.tcsgps.vts.R

import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

import adapter.DrawerAdapter

import announcement.AnnouncementDetailFragment

import api.ApiResponse
import api.AppSession
import api.StatusResponse

import base.BaseActivity

import config.AppUtils
import config.Constants
import config.LocaleUpdater
import config.LocateMeViewModel

import app.gartedor.DailyTravelDetailFragment
import app.gartedor.FuelGraphFragment
import gartedor.RfIdReportFragment

import dashboard.DashboardDetailFragment
import dashboard.DashboardFragment
import dashboard.DashboardFragment10
import dashboard.DashboardFragment11
import dashboard.DashboardFragment12
import dashboard.DashboardFragment13
import dashboard.DashboardFragment2
import dashboard.DashboardFragment3
import dashboard.DashboardFragment4
import dashboard.DashboardFragment5
import dashboard.DashboardFragment6
import dashboard.DashboardFragment7
import dashboard.DashboardFragment8
import dashboard.DashboardFragment9
import dashboard.DriverInfoFragment
import dashboard.GpsDeviceOverview
import dashboard.LiveTrackingFragment
import dashboard.NearbyVehiclesFragment
import dashboard.ReportsFragment
import dashboard.WeaponTrackingFragment

import app.binding.ChangePasswordBinding
import databinding.MainActivityBinding

import garvivo.ui.DigitalPortSummaryFragment

import estimatefuel.EstimateFuelFragment

import geofencetrip.GeofenceTripFragment

import network.ApiObserver

import jalberix.overview.PatrolManReportFragment

import railway.RailwayEmployeeFragment

import stoppage.StoppageSummaryFragment

import temperature.TemperatureReportFragment

import travelsummary.TravelSummaryFragment

import vehicleexpiry.VehicleExpiryFragment

/**
 * Implements three callbacks itself. View clicks come from the logout, change-password and overlay
 * views, and drawer item taps come from DrawerAdapter. Play Core install state arrives only while
 * this activity is registered through onUpdateConfirmed.
 */
class MainActivity : BaseActivity<MainActivityBinding>(MainActivityBinding::inflate),
    View.OnClickListener, DrawerAdapter.Listener, InstallStateUpdatedListener {

    /**
     * Map value that loadDefaultScreen picks as the start screen and passes straight to openScreen
     * as a screen key. It stays null when the user holds none of the known screen ids.
     */
    private var screenTitle: String? = null
    /**
     * Key of the last screen passed to openScreen, set even when that key launches an activity or
     * opens nothing. The settings result handler reads it to decide whether to rebuild live
     * tracking.
     */
    private var currentScreen: String? = null
    private lateinit var mSplitInstallManager: SplitInstallManager
    /**
     * When true, the toolbar navigation icon acts as Back instead of toggling the drawer. It is
     * set only through setBackNavigation, so the icon always matches.
     */
    private var backNavigation: Boolean = false

    private lateinit var slidingRootNav: SlidingRootNav

    /**
     * Last fragment built by openScreen, loadDefaultScreen or a direct drawer selection. It is
     * reassigned before every transaction that uses it, so it carries nothing from one screen to
     * the next.
     */
    private lateinit var fragment: Fragment

    private var disconnectDialog: AppCompatDialog? = null
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Request code handed to Play Core when the flexible update flow starts in onUpdateConfirmed.
     */
    private val updateRequestCode = 1001

    private lateinit var fragmentManager: FragmentManager

    private var drawerAdapter: DrawerAdapter? = null

    private var appPackage: String? = null
    private var tollFreeNumber: String? = null
    private var dialIntent: Intent? = null
    /**
     * Language code from the last change-password response, starting as "en". It decides whether a
     * failure shows the server's local-language message.
     */
    private var languageCode = "en" // Password Dialog
    private var needsLanguageInstall = false
    private lateinit var bindDialogChangePassword: ChangePasswordBinding // Password Dialog

    private var passwordDialog: AppCompatDialog? = null
    /**
     * Launch flags read from the intent. onNewIntent refreshes the first two but leaves
     * openExpiryLog as it was first read.
     */
    private var openFromNotification: Boolean = false
    private var openFromPush: Boolean = false
    private var openExpiryLog: Boolean = false
    /**
     * Subscription of the login call in loadLoginDetails, kept so onDestroy can dispose it. A
     * later login call overwrites it.
     */
    private var disposable: Disposable? = null
    /**
     * True for 2000 ms after a first back press on the root screen; a second press inside that
     * window leaves.
     */
    private var backPressedOnce = false
    private var viewModel: LocateMeViewModel? = null

    /**
     * Starts the settings activity. On RESULT_OK while live tracking was the current screen,
     * reopening it goes through openScreen's visible-fragment path, which clears the live tracking
     * state and puts in a new LiveTrackingFragment. For any other current screen the result is
     * ignored.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK && currentScreen != null) {
            if (currentScreen.equals(Constants.LIVE_TRACKING, ignoreCase = true)) {
                openScreen(Constants.LIVE_TRACKING, null, false)
            }
        }
    }

    /**
     * Receives progress of the language download begun in requestOnDemandLanguage. Statuses not
     * handled below, such as downloading or pending, are ignored.
     */
    private val splitInstallListener = SplitInstallStateUpdatedListener { splitInstallSessionState ->
        when (splitInstallSessionState.status()) {

            SplitInstallSessionStatus.INSTALLED -> {

                dismissProgress()
                // The downloaded language is applied only when the user taps Apply. That recreates
                // the activity so its resources load again in the new language.
                Snackbar.make(
                    binding.root,
                    getString(R.string.language_installed_message),
                    Snackbar.LENGTH_LONG
                )
                    .setAction(getString(R.string.apply)) { recreate() }.show()

            }

            SplitInstallSessionStatus.FAILED, SplitInstallSessionStatus.CANCELED, SplitInstallSessionStatus.CANCELING -> {

                dismissProgress()

                // needsLanguageInstall is set only in onCreate, when the stored language is
                // missing. Only then, and only if onCreate has not set up the screen yet, does a
                // failed or cancelled request run setupMainUi.
                if (needsLanguageInstall && !::slidingRootNav.isInitialized) {
                    setupMainUi()
                }

            }
        }
    }

    /**
     * Points at the most recently created MainActivity, assigned first thing in onCreate, so code
     * without a reference can reach it. Reading it before any onCreate throws, because it is
     * lateinit.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: MainActivity
    }

    /**
     * setupMainUi runs before the language check, so the screen is built in whatever language is
     * already there. A missing language is downloaded in the background and offered through the
     * snackbar in splitInstallListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        instance = this
        // Created before setupMainUi and the language check, both of which use it, and before
        // onDestroy can unregister from it.
        mSplitInstallManager = SplitInstallManagerFactory.create(this)
        setupMainUi()

        // On -Demand Language
        if (!mSplitInstallManager.installedLanguages.contains(sessionHelper.appLanguage)) {
            needsLanguageInstall = true
            requestOnDemandLanguage()
        }
    }

    /**
     * Builds everything on the screen and chooses the first content. It reads sessionHelper and
     * the launching intent, so it expects a logged-in session.
     */
    private fun setupMainUi() {

        appPackage = sessionHelper.appPackageName

        fragmentManager = supportFragmentManager
        viewModel = ViewModelProvider(this)[LocateMeViewModel::class.java]

        // Wraps the activity content in the sliding menu, tied to the toolbar toggle and starting
        // closed. slidingRootNav must exist before openDrawer, closeDrawer, onBackPressed or
        // onNewIntent run, as each reads it without a check.
        slidingRootNav = SlidingRootNavBuilder(this)
            .withToolbarMenuToggle(binding.layoutToolbar.toolbar)
            .withMenuOpened(false)
            .withMenuLayout(R.layout.lay_drawer)
            .addDragListener { slideOffset -> onSlideRadiusChanged(slideOffset) }.inject()

        // For Arabic, Hebrew (old code "iw") and Persian locales the menu slides in from the
        // right; for all others it slides in from the left.
        val locale = resources.configuration.locale
        if (locale == Locale("ar") || locale == Locale("iw") || locale == Locale("fa")) {
            slidingRootNav.layout.setGravity(SlideGravity.RIGHT)
        } else {
            slidingRootNav.layout.setGravity(SlideGravity.LEFT)
        }

        val userName = findViewById<TextView>(R.id.tvUserName)
        val logoutTxt = findViewById<TextView>(R.id.txtLogout)

        userName.text = sessionHelper.userName
        logoutTxt.setOnClickListener(this)

        val changePass = findViewById<TextView>(R.id.tvChangePass)
        val groupChangePass = findViewById<Group>(R.id.groupChangePass)
        changePass.setOnClickListener(this)

        binding.viewDashboardOverlay.setOnClickListener(this)

        // Demo users cannot change the password, so the whole change-password group is hidden for
        // them.
        if (sessionHelper.isDemoUser) {
            groupChangePass.visibility = View.GONE
        } else {
            groupChangePass.visibility = View.VISIBLE
        }

        val recyclerViewDrawer = findViewById<RecyclerView>(R.id.rv_drawer)

        // Builds whose application id contains the checked substring show the menu as a
        // three-column grid; all others use a vertical list.
        if (BuildConfig.APPLICATION_ID.contains("eyesline")) {
            recyclerViewDrawer.layoutManager = GridLayoutManager(this, 3)
        } else {
            recyclerViewDrawer.layoutManager = LinearLayoutManager(this)
        }

        // The adapter sends taps back to onDrawerItemSelected. Its items are filled later by
        // setupDrawerItems, not here.
        drawerAdapter = DrawerAdapter(sessionHelper.userName, this, this)
        recyclerViewDrawer.adapter = drawerAdapter

        val txtTollFree = findViewById<TextView>(R.id.txttollfree)

        // Only three build flavors fill in and show the contact line under the menu. For every
        // other flavor the view keeps the text and visibility from its layout.
        when (BuildConfig.FLAVOR) {
            "trackindia" -> {
                txtTollFree.text = "${getString(R.string.toll_free)}: 1800-555-0100"
                txtTollFree.visibility = View.VISIBLE
            }

            "avtrackpro" -> {
                txtTollFree.text = getString(R.string.avtrackpro_contact)
                txtTollFree.visibility = View.VISIBLE
            }

            "ttrack" -> {
                txtTollFree.text =
                    "${getString(R.string.hl_ttrack_1)}\n${getString(R.string.hl_ttrack_2)}"
                txtTollFree.visibility = View.VISIBLE
            }
        }

        // Copied into the shared list that loadDefaultScreen and the drawer builders read, so it
        // must be set before either runs below. loadLoginDetails may later replace it with the
        // server's screen list.
        Constants.userScreenIds = ArrayList(sessionHelper.screenIds)

        setupToolbar()

        // Starts in drawer mode: the navigation icon shows the menu glyph and a tap toggles the
        // drawer.
        setBackNavigation(false)

        binding.layoutToolbar.toolbar.setTitleTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.colorEditText
            )
        )

        // Toll Free

        if (BuildConfig.FLAVOR == "trackindia") {
            // Only in this flavor is the contact line tappable, and tapping it opens the dialer.
            txtTollFree.setOnClickListener { view -> onTollFreeClick(view) }
        }

        // Set after the drawer builder and setupToolbar, so this listener is the one that handles
        // navigation taps and honours backNavigation.
        binding.layoutToolbar.toolbar.setNavigationOnClickListener(::onNavigationClick)

        // These flags choose the start path below. When both are set, the notification flag wins
        // over the announcement flag.
        openFromNotification = intent.getBooleanExtra("openFromNotificationBar", false)
        openExpiryLog = intent.getBooleanExtra("isOpenExpiryLogReport", false)
        openFromPush = intent.getBooleanExtra(Constants.EXTRA_OPEN_ANNOUNCEMENT, false)

        when {
            openFromNotification -> {
                // Opened from the notification bar: the user is logged in again so the screen list
                // is current, and the drawer and default screen are built only when that call
                // succeeds. Without internet the activity shows a message and closes.
                if (isInternetAvailable()) {

                    loadLoginDetails()
                    // The alert report opens at once, without waiting for the login call, and only
                    // when the stored screen ids include the id checked here. It reads the list as
                    // stored before the login response arrives.
                    if (sessionHelper.screenIds.contains("1212")) {
                        launchActivity(
                            AlertReport::class.java
                        )
                    }

                } else {
                    showMessage(getString(R.string.no_internet))
                    finish()
                }
            }

            // Opens only the announcement screen. This path skips the session refresh, drawer
            // items and default screen that the other branch sets up.
            openFromPush -> {
                openScreen(Constants.ANNOUNCEMENT_DETAIL, null, false)
            }

            else -> {
                // Normal launch: user data and session are prepared first, then the drawer items,
                // then the default screen, which reads the screen ids copied above.
                refreshUserData()
                initUserSession()
                setupDrawerItems()
                loadDefaultScreen()
            }
        }

        // Geofence data
        fetchGeofenceData()

        // App Update
        checkForAppUpdate()

        // App rating
        AppUtils(this).updateReviewCount()
        Log.d("App Review Count", "" + sessionHelper.appReviewCount)

        // Checked after updateReviewCount, so the count read here includes this launch's update.
        // Any count of 10 or more shows the rating dialog on that launch.
        if (sessionHelper.appReviewCount >= 10) {
            AppUtils.showRatingDialog(this) //Show App Rating common dialog
        }
    }

    /**
     * The corner radius grows linearly with the drag offset: 0 gives 0, 0.5 gives 50 and 1 gives
     * 100.
     */
    private fun onSlideRadiusChanged(slideOffset: Float) {
        binding.cardMain.radius = 100 * slideOffset
    }

    /**
     * Opens the dialer with the number filled in. ACTION_DIAL needs no call permission and leaves
     * placing the call to the user.
     */
    private fun onTollFreeClick(v: View) {
        tollFreeNumber = "1800-555-0100"
        dialIntent = Intent(Intent.ACTION_DIAL)
        dialIntent!!.data = Uri.parse("tel:$tollFreeNumber")
        startActivity(dialIntent)
    }

    /**
     * Toolbar navigation handler. In back mode it acts like the system Back key; otherwise it
     * opens or closes the drawer. The keyboard is hidden in both cases.
     */
    private fun onNavigationClick(v: View) {
        if (backNavigation) {
            onBackPressed()
        } else {
            if (slidingRootNav.isMenuClosed) {
                openDrawer()
            } else {
                closeDrawer()
            }
        }
        hideKeyboard()
    }

    /**
     * Logout asks for confirmation only when online; offline, tapping it does nothing. Tapping the
     * overlay shown while the menu is open closes the menu.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvChangePass -> showChangePasswordDialog()
            R.id.txtLogout -> {
                if (isInternetAvailable()) {
                    showLogoutDialog()
                }
            }
            R.id.viewDashboardOverlay -> closeDrawer()
        }
    }

    /**
     * Maps the tapped label to an action by comparing it with localized string resources, so a
     * label built elsewhere must equal its resource text exactly. A label that matches none of
     * them, such as the version line, only closes the menu.
     */
    override fun onDrawerItemSelected(position: Int) {
        // The !! needs the adapter created in setupMainUi.
        val item = drawerAdapter!!.getItem(position)

        if (isInternetAvailable()) {

            // Any selection switches the session to project "16" and drops the cached data when
            // the project was different, so screens opened below load fresh data for that project.
            if (sessionHelper.projectId != "16") {
                sessionHelper.projectId = "16"
                AppSession.cachedData = null
            }

            when (item) {
                getString(R.string.DASHBOARD) -> openScreen(Constants.DASHBOARD, null, false)

                getString(R.string.LIVE_TRACKING) -> openScreen(Constants.LIVE_TRACKING, null, false)

                getString(R.string.VEHICLE_STATUS) -> openScreen(Constants.VEHICLE_STATUS, null, false)

                getString(R.string.TRAVEL_SUMMARY) -> openScreen(Constants.TRAVEL_SUMMARY, null, false)

                getString(R.string.DAILY_TRAVEL_DETAIL) -> openScreen(Constants.DAILY_TRAVEL_DETAIL, null, false)

                getString(R.string.STOPPAGE_SUMMARY) -> openScreen(Constants.STOPPAGE_SUMMARY, null, false)

                getString(R.string.DISTANCE_SUMMARY) -> openScreen(Constants.DISTANCE_SUMMARY, null, false)

                getString(R.string.ALERT) -> launchActivity(AlertReport::class.java)

                getString(R.string.SUPPORT) -> openScreen(Constants.SUPPORT, null, false)

                getString(R.string.SYSTEM_LOG) -> openScreen(Constants.SYSTEM_LOG, null, false)

                getString(R.string.GPS_DEVICE) -> openScreen(Constants.GPS_DEVICE, null, false)

                getString(R.string.playback) -> openScreen(Constants.PLAYBACK, null, false)

                // Driver info, weapon tracking, RF ID, reports and nearby vehicles are put in
                // directly without a tag. openScreen therefore cannot find them later by key and
                // treats the next key as a fresh screen.
                getString(R.string.driver_info) -> {
                    fragment = DriverInfoFragment()
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).commit()
                }

                getString(R.string.FUEL_GRAPH) -> openScreen(Constants.FUEL_GRAPH, null, false)

                // Settings starts through the result launcher, so returning with RESULT_OK can
                // rebuild live tracking.
                getString(R.string.SETTINGS) -> activityResultLauncher.launch(
                    Intent(
                        applicationContext,
                        SettingActivity::class.java
                    )
                )

                getString(R.string.PRIVACY_POLICY) -> startActivity(
                    Intent(
                        applicationContext,
                        PrivacyPolicy::class.java
                    )
                )

                getString(R.string.WEAPON_TRACKING) -> {
                    fragment = WeaponTrackingFragment()
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                        .commit()
                }

                getString(R.string.RF_ID_REPORT) -> {
                    fragment = RfIdReportFragment()
                    fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
                        .commit()
                }

                getString(R.string.TEMPERATURE_REPORT) -> openScreen(
                    Constants.TEMPERATURE_REPORT,
                    null,
                    false
                )

                getString(R.string.reports) -> {
                    val reportsFragment = ReportsFragment()
                    fragmentManager.beginTransaction().replace(R.id.frame_container, reportsFragment)
                        .commit()
                }

                getString(R.string.near_by_vehicle) -> {
                    val nearbyFragment = NearbyVehiclesFragment()
                    fragmentManager.beginTransaction().replace(R.id.frame_container, nearbyFragment)
                        .commit()
                }

                getString(R.string.MACHINE_SUMMARY) -> launchActivity(MachineSummary::class.java)

                getString(R.string.log_out) -> showLogoutDialog()

                getString(R.string.DIGITAL_PORT_SUMMARY) -> openScreen(
                    Constants.DIGITAL_PORT_SUMMARY,
                    null,
                    false
                )

                getString(R.string.PATROL_MAN_REPORT) -> openScreen(Constants.PATROL_MAN_REPORT, null, false)

                getString(R.string.RAILWAY_EMPLOYEE_REPORT) -> openScreen(
                    Constants.RAILWAY_EMPLOYEE_REPORT,
                    null,
                    false
                )

                getString(R.string.ESTIMATE_FUEL) -> openScreen(Constants.ESTIMATE_FUEL, null, false)

                getString(R.string.GEOFENCE_TRIP_SUMMARY) -> openScreen(
                    Constants.GEOFENCE_TRIP_SUMMARY,
                    null,
                    false
                )

                getString(R.string.vehicle_expiry) -> openScreen(Constants.VEHICLE_EXPIRY, null, false)

                getString(R.string.ANNOUNCEMENT_DETAIL) -> openScreen(
                    Constants.ANNOUNCEMENT_DETAIL,
                    null,
                    false
                )
            }

            // Runs after the action above, so it replaces the empty selection source that
            // openScreen stores for the vehicle status screen.
            sessionHelper.setSelectionSource("From Tree")

        } else {
            // Offline, the tapped item is not acted on, but the menu still closes below.
            showNoInternetMessage()
        }
        closeDrawer()
    }

    /**
     * Needs the action bar installed by setupToolbar; the !! throws if there is none.
     */
    fun setActionBarShown(value: Boolean) {
        if (value) supportActionBar!!.show() else supportActionBar!!.hide()
    }

    /**
     * The overlay appears together with the menu, so taps outside the menu reach onClick and close
     * it. closeDrawer hides the overlay again, and the two must stay paired.
     */
    fun openDrawer() {
        slidingRootNav.openMenu()
        binding.viewDashboardOverlay.visibility = View.VISIBLE
    }

    private fun closeDrawer() {
        slidingRootNav.closeMenu()
        binding.viewDashboardOverlay.visibility = View.GONE
    }

    /**
     * Play Core calls this only while the listener is registered in onUpdateConfirmed. Once the
     * flexible update has downloaded, it offers installation.
     */
    override fun onStateUpdate(state: InstallState) {

        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showInstallSnackbar()
        }
    }


    /**
     * Builds a new dialog and binding on each call, replacing the ones in passwordDialog and
     * bindDialogChangePassword. The dialog cannot be cancelled, so only its Cancel or Submit
     * buttons close it. Any failure while building it is printed, and no dialog appears.
     */
    private fun showChangePasswordDialog() {
        try {

            passwordDialog = AppCompatDialog(this, R.style.FullScreenDialogUpDownAnimation)
            passwordDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)

            bindDialogChangePassword = ChangePasswordBinding.inflate(LayoutInflater.from(this))
            passwordDialog!!.setContentView(bindDialogChangePassword.root)
            passwordDialog!!.setCancelable(false)

            // The three fields are cleared and the cursor shown only when the old or new password
            // field already holds text.
            if (bindDialogChangePassword.txtOldPass.length() > 0 || bindDialogChangePassword.txtNewPass.length() > 0) {
                bindDialogChangePassword.txtOldPass.isCursorVisible = true
                bindDialogChangePassword.txtOldPass.setText("")
                bindDialogChangePassword.txtNewPass.setText("")
                bindDialogChangePassword.reyTypeNewPass.setText("")
            }

            bindDialogChangePassword.btnCancel.setOnClickListener { view -> onPasswordDialogCancel(view) }

            bindDialogChangePassword.btnSubmit.setOnClickListener { view -> onPasswordDialogApply(view) }

            passwordDialog!!.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the keyboard through the old-password field's window before closing the dialog.
     */
    private fun onPasswordDialogCancel(v: View) {
        AppUtils.hideKeyboard(
            applicationContext,
            bindDialogChangePassword.txtOldPass
        )

        passwordDialog!!.dismiss()
    }

    private fun onPasswordDialogApply(v: View) {
        validateAndChangePassword()
    }

    /**
     * Checks run in order, and the first failing one supplies the message, so an empty old
     * password hides every later error. For example, old "a", new "x1" and retype "x2" pass the
     * three emptiness checks and then fail on the mismatch.
     */
    private fun validateAndChangePassword() {
        val errorMessage = when {
            // The old password is trimmed before its emptiness check, so a field of only blanks
            // counts as empty. The two new-password fields are checked untrimmed, so a single
            // space passes here and is left to the later checks.
            bindDialogChangePassword.txtOldPass.text.toString().trim().isEmpty() ->
                R.string.please_enter_old_password

            bindDialogChangePassword.txtNewPass.text.toString().isEmpty() ->
                R.string.please_enter_new_password

            bindDialogChangePassword.reyTypeNewPass.text.toString().isEmpty() ->
                R.string.please_retype_new_password

            // The mismatch test strips every character up to and including space from both ends,
            // so "abc" and "abc " count as equal here.
            bindDialogChangePassword.txtNewPass.text.toString().trim { it <= ' ' } !=
                    bindDialogChangePassword.reyTypeNewPass.text.toString().trim { it <= ' ' } ->
                R.string.retype_password_doesn_match

            AppUtils.hasSpace(bindDialogChangePassword.txtNewPass) ||
                    AppUtils.hasSpace(bindDialogChangePassword.reyTypeNewPass) ->
                R.string.space_not_allowed_in_password

            else -> null
        }

        if (errorMessage != null) {
            showMessage(getString(errorMessage))
            return
        }

        // Keyboard hide
        try {
            // Hiding the keyboard has its own try, so a failure there cannot stop the request.
            AppUtils.hideKeyboard(
                applicationContext,
                bindDialogChangePassword.txtOldPass
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        if (isInternetAvailable()) {
            // The retyped value is sent as the new password; after the checks above it equals the
            // new one once trimmed. Both passwords are sent trimmed.
            submitPasswordChange(
                bindDialogChangePassword.txtOldPass.text.toString().trim(),
                bindDialogChangePassword.reyTypeNewPass.text.toString().trim())
        } else {
            showNoInternetMessage()
        }
    }

    /**
     * Sends the change with Retrofit's enqueue, whose callbacks run on the main thread, so they
     * can touch the dialog and views. The progress indicator is shown before the call and hidden
     * first in each callback.
     */
    private fun submitPasswordChange(
        oldPassword: String,
        newPassword: String
    ) {
        try {
            showProgress(true)

            apiService.changePassword(
                "changePassword",
                sessionHelper.userId,
                sessionHelper.userName,
                oldPassword,
                newPassword,
                "Update",
                "0",
                "Detail",
                sessionHelper.userId,
                sessionHelper.timeZone
            ).enqueue(object :
                Callback<StatusResponse> {
                override fun onFailure(
                    call: Call<StatusResponse>,
                    t: Throwable
                ) {
                    showProgress(false)
                    showMessage(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<StatusResponse>,
                    response: Response<StatusResponse>
                ) {
                    showProgress(false)

                    try {

                        val apiResponse = response.body()

                        // The response's language, when present, is stored before the message is
                        // chosen, so the choice below uses this response's language.
                        apiResponse?.language?.let {
                            languageCode = it
                        }

                        val message = when {
                            apiResponse == null -> getString(R.string.oops_something_wrong_server)
                            // Any status other than exactly "SUCCESS" is a failure. Its message is
                            // the server's, replaced by the local-language one when languageCode
                            // is not English and one is given.
                            apiResponse.status != "SUCCESS" -> {
                                var msg = apiResponse.message
                                if (AppUtils.isNonEnglish(languageCode) && apiResponse.localMessage != null) {
                                    msg = apiResponse.localMessage
                                }
                                msg
                            }

                            else -> {

                                // On success the session ends. The dialog closes, the locale
                                // returns to the device's system language, the session is cleared,
                                // this activity finishes and login opens. The success text is then
                                // shown by showMessage below, after finish has been called.
                                passwordDialog?.let {
                                    if (it.isShowing) it.dismiss()
                                }

                                try {
                                    LocaleUpdater().setLocale(
                                        applicationContext,
                                        Resources.getSystem().configuration.locale.language
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                sessionHelper.clearSession()
                                finish()
                                launchActivity(LoginActivity::class.java)
                                getString(R.string.password_change_successfully)
                            }
                        }

                        showMessage(message)
                    } catch (e: Exception) {
                        // Any exception while handling the response shows the plain "error" text.
                        showMessage("error")
                        e.printStackTrace()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the screen for a key in frame_container and tags its fragment with that key. If that
     * key's fragment is already visible, the screen is rebuilt instead. Keys that launch an
     * activity, and keys with no screen, return before closeDrawer, so the menu stays as it was.
     */
    fun openScreen(
        screen: String?,
        bundle: Bundle?,
        addToBackStack: Boolean
    ) {

        val existingFragment = fragmentManager.findFragmentByTag(screen)

        // Recorded before any branch, so it changes even when the key launches an activity or
        // matches no screen.
        currentScreen = screen
        // A visible fragment with this tag means the user is already on this screen, so the branch
        // rebuilds it instead of stacking a copy.
        if (existingFragment != null && existingFragment.isVisible) {

            // Reopening live tracking starts from a cleared tracking state.
            if (screen == Constants.LIVE_TRACKING) {
                sessionHelper.clearLiveTrackingState()
            }

            // Vehicle status and live tracking get new fragments, but on this path vehicle status
            // does not receive the bundle. Every other key keeps its fragment and detaches, then
            // re-attaches it in one transaction, so its view is torn down and built again.
            val transaction = when (screen) {
                Constants.VEHICLE_STATUS -> {

                    fragment = DashboardDetailFragment()
                    sessionHelper.setSelectionSource("")

                    if (addToBackStack) {
                        fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment, screen)
                            .addToBackStack(null)
                    } else {
                        fragmentManager.beginTransaction()
                            .replace(R.id.frame_container, fragment, screen)
                    }
                }

                Constants.LIVE_TRACKING -> {

                    fragment = LiveTrackingFragment()
                    if (bundle != null) {
                        fragment.arguments = bundle
                    }

                    fragmentManager.beginTransaction()
                        .replace(R.id.frame_container, fragment, screen)
                }

                else -> {

                    fragmentManager.beginTransaction().detach(existingFragment).attach(existingFragment)
                }
            }
            // Uses commit, which throws if the activity state is already saved, unlike the
            // commitAllowingStateLoss used for new screens below.
            transaction.commit()
        } else {
            // A fragment with this tag that is added but not visible is removed before a new one
            // replaces the container.
            if (existingFragment != null && existingFragment.isAdded) {
                fragmentManager.beginTransaction().remove(existingFragment).commit()
            }
            when (screen) {
                Constants.DASHBOARD -> {
                    // The dashboard class depends on the build's application id; any id not listed
                    // gets DashboardFragment6.
                    fragment = when (BuildConfig.APPLICATION_ID) {
                        "com.taltator.fleetsecurenew.vts" -> DashboardFragment7()

                        "com.taltator.aditi.vts",
                        "com.taltator.uctracking.vts",
                        "com.taltator.demyto1.vts" -> DashboardFragment()

                        "com.taltator.indiantrucker.vts" -> DashboardFragment8()
                        "com.taltator.ambica.vts" -> DashboardFragment9()
                        "com.taltator.rychletracking.vts" -> DashboardFragment3()
                        "com.taltator.eyesline.vts" -> DashboardFragment5()

                        "com.taltator.maruti.vts",
                        "com.taltator.roadgps.vts",
                        "com.taltator.meeragps.vts",
                        "com.taltator.avtrack1.vts",
                        "com.taltator.sunrisetrack.vts",
                        "com.taltator.jvntrack.vts",
                        "com.taltator.evttrack.vts",
                        "com.taltator.narigpstrack.vts",
                        "com.taltator.jiatrack.vts",
                        "com.taltator.jyvefleet.vts" -> DashboardFragment10()

                        "com.taltator.ans.vts",
                        "com.taltator.godeye.vts",
                        "com.taltator.sarvam.vts",
                        "com.taltator.afh.vts",
                        "com.taltator.roadtrack.vts",
                        "com.taltator.gandhi.vts",
                        "com.taltator.marveltechsoft.vts",
                        "com.taltator.iot.vts",
                        "com.taltator.shivgps.vts",
                        "com.taltator.mappingvts.vts",
                        "com.taltator.nexusa.vts",
                        "com.taltator.sktracker.vts",
                        "com.taltator.libigpspro.vts",
                        "com.taltator.consistrack.vts",
                        "com.taltator.luomeravts.vts",
                        "com.taltator.navicon.vts",
                        "com.taltator.gomygps.vts",
                        "com.taltator.iwaytrackgps.vts",
                        "com.taltator.assiantrack.vts",
                        "com.taltator.actrack.vts",
                        "com.taltator.dynamictrack.vts",
                        "com.taltator.ensgpstracker.vts",
                        "com.taltator.nactracking.vts",
                        "com.taltator.hbgadget.vts",
                        "com.taltator.prioschautomation.vts",
                        "com.taltator.mtrack.vts",
                        "com.taltator.sevendztrack.vts",
                        "com.taltator.autokraft.vts",
                        "com.taltator.grishaenterprises.vts",
                        "com.taltator.mtrackers.vts",
                        "com.taltator.anupamsecurity.vts",
                        "com.taltator.dsntracking.vts",
                        "com.taltator.globalgps.vts",
                        "com.taltator.thetelephonegps.vts",
                        "com.taltator.kwicktrackingsolutions.vts",
                        "com.taltator.yantrickgpssolutions.vts",
                        "com.taltator.avtrack.vts",
                        "com.taltator.sanagpsplus.vts",
                        "com.taltator.rcpl.vts",
                        "com.taltator.fastlivegps.vts",
                        "com.taltator.ogatracking.vts",
                        "com.taltator.trackmatrixgpssolution.vts",
                        "com.taltator.skybluegps.vts",
                        "com.taltator.zivotrack.vts",
                        "com.taltator.secretvisiongps.vts",
                        "com.taltator.vtteamgps.vts",
                        "com.taltator.sigmatrack.vts",
                        "com.taltator.gaddisafetypro.vts",
                        "com.taltator.dynamicsgps.vts",
                        "com.taltator.bridgewaytracking.vts",
                        "com.taltator.noblegpstrackers.vts",
                        "com.taltator.optimizertrack.vts",
                        "com.taltator.marutiautotracking.vts",
                        "com.taltator.tukitracknepal.vts",
                        "com.taltator.trackmyvehicle.vts",
                        "com.taltator.tracklive.vts",
                        "com.taltator.volca.vts",
                        "com.taltator.navictrack.vts",
                        "com.taltator.tracbull.vts",
                        "com.taltator.gaditrack.vts",
                        "com.taltator.gttrack.vts",
                        "com.taltator.thirdeyetracker.vts",
                        "com.taltator.ensiscoseals.vts",
                        "com.taltator.trackvts.vts",
                        "com.taltator.freebird.vts",
                        "com.taltator.sapastelematics.vts",
                        "com.taltator.goicar.vts" -> DashboardFragment2()

                        "com.taltator.routeinfotechtrackingsolution.vts" -> DashboardFragment11()
                        "com.taltator.easysecuregpsindia.vts" -> DashboardFragment4()
                        "com.taltator.tracknsync.vts" -> DashboardFragment12()
                        "com.taltator.samtracker.vts" -> DashboardFragment13()

                        else -> DashboardFragment6()
                    }
                }

                // Live tracking always starts from a cleared state. Only this screen, vehicle
                // status, stoppage summary, temperature report and vehicle expiry pass the bundle
                // on as arguments.
                Constants.LIVE_TRACKING -> {
                    sessionHelper.clearLiveTrackingState()
                    fragment = LiveTrackingFragment()
                    if (bundle != null) {
                        fragment.arguments = bundle
                    }
                }

                Constants.VEHICLE_STATUS -> {
                    fragment = DashboardDetailFragment()
                    sessionHelper.setSelectionSource("")
                    if (bundle != null) {
                        fragment.arguments = bundle
                    }
                }

                Constants.TRAVEL_SUMMARY -> {
                    fragment = TravelSummaryFragment()
                }

                Constants.DAILY_TRAVEL_DETAIL -> {
                    fragment = DailyTravelDetailFragment()
                }

                Constants.STOPPAGE_SUMMARY -> {
                    fragment = StoppageSummaryFragment()
                    if (bundle != null) {
                        fragment.arguments = bundle
                    }
                }

                Constants.WEAPON_TRACKING -> {
                    fragment = WeaponTrackingFragment()
                }

                // These keys open separate activities and return at once, leaving the drawer and
                // the current fragment as they are.
                Constants.DISTANCE_SUMMARY -> {
                    launchActivity(DistanceSummary::class.java)
                    return
                }

                Constants.ALERT -> {
                    launchActivity(AlertReport::class.java)
                    return
                }

                Constants.RF_ID_REPORT -> {
                    fragment = RfIdReportFragment()
                }

                Constants.GPS_DEVICE -> {
                    fragment = GpsDeviceOverview()
                }

                // Playback uses the DashboardDetailFragment from a different package than the one
                // used for vehicle status.
                Constants.PLAYBACK -> {
                    fragment = app.gartedor.DashboardDetailFragment()
                }

                Constants.FUEL_GRAPH -> {
                    fragment = FuelGraphFragment()
                }

                Constants.TEMPERATURE_REPORT -> {
                    fragment = TemperatureReportFragment()
                    if (bundle != null) {
                        fragment.arguments = bundle
                    }
                }

                Constants.MACHINE_SUMMARY -> {
                    launchActivity(MachineSummary::class.java)
                    return
                }

                Constants.DIGITAL_PORT_SUMMARY -> {
                    fragment = DigitalPortSummaryFragment()
                }

                Constants.RAILWAY_EMPLOYEE_REPORT -> {
                    fragment = RailwayEmployeeFragment()
                }

                Constants.PATROL_MAN_REPORT -> {
                    fragment = PatrolManReportFragment()
                }

                Constants.ESTIMATE_FUEL -> {
                    fragment = EstimateFuelFragment()
                }

                Constants.GEOFENCE_TRIP_SUMMARY -> {
                    fragment = GeofenceTripFragment()
                }

                Constants.VEHICLE_EXPIRY -> {
                    fragment = VehicleExpiryFragment()
                    if (bundle != null) {
                        fragment.arguments = bundle
                    }
                }

                Constants.ANNOUNCEMENT_DETAIL -> {
                    fragment = AnnouncementDetailFragment()
                }

                // A key with no screen of its own (support, system log) opens nothing.
                else -> return
            }

            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state, and that change is lost if the state is later restored. With
            // addToBackStack, the previous screen comes back on Back.
            if (addToBackStack) {
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment, screen)
                    .addToBackStack(null).commitAllowingStateLoss()
            } else {
                fragmentManager.beginTransaction()
                    .replace(R.id.frame_container, fragment, screen)
                    .commitAllowingStateLoss()
            }
        }

        closeDrawer()
    }

    /**
     * Returns the activity-scoped view model created in setupMainUi, or null before that, so
     * fragments can share one instance.
     */
    fun getViewModel(): LocateMeViewModel? {
        return viewModel
    }

    /**
     * Chooses the first content after login. A few packages get a fixed fragment, and one honours
     * a saved default only when permitted. Every other build opens the saved default screen if the
     * user has its id, else the first permitted screen met while iterating the id map, else a
     * welcome message.
     */
    fun loadDefaultScreen() {

        when {

            appPackage == "com.taltator.gpsdeskretail.vts" -> {

                fragment = LiveTrackingFragment()

            }

            appPackage.equals("com.taltator.weapon.vts", true) -> {

                fragment = WeaponTrackingFragment()
            }

            appPackage!!.contains("findme") -> {

                fragment = LiveTrackingFragment()
            }

            // For this package the saved default wins only when its id is among the user's ids.
            // Otherwise the id checked above becomes the saved default and live tracking opens.
            appPackage.equals("com.taltator.findlotracker.vts", true) &&
                    Constants.userScreenIds.contains("1475") -> {

                if (Constants.userScreenIds.contains("${sessionHelper.defaultScreenId}")) {

                    // Map values serve both as openScreen keys and as drawer labels compared with
                    // string resources, so each value must match both.
                    screenTitle = Constants.ALL_SCREEN_IDS_HASHTABLE["${sessionHelper.defaultScreenId}"]
                    openScreen(screenTitle, null, false)
                    return
                }

                sessionHelper.saveDefaultScreen("1475")
                fragment = LiveTrackingFragment()
            }

            else -> {

                val keys = Constants.ALL_SCREEN_IDS_HASHTABLE.keys

                if (Constants.userScreenIds.contains("${sessionHelper.defaultScreenId}")) {
                    screenTitle = Constants.ALL_SCREEN_IDS_HASHTABLE["${sessionHelper.defaultScreenId}"]
                } else {
                    // Falls back to the first key the user is allowed, in whatever order
                    // ALL_SCREEN_IDS_HASHTABLE iterates its keys.
                    for (key in keys) {

                        if (Constants.userScreenIds.contains(key)) {
                            screenTitle = Constants.ALL_SCREEN_IDS_HASHTABLE[key]
                            break
                        }
                    }
                }


                // With no permitted screen at all, a welcome text and background appear instead of
                // a fragment.
                if (screenTitle == null) {
                    binding.tvWelcome.text = getString(R.string.welcome)
                    binding.frameContainer.setBackgroundResource(R.drawable.background)
                    binding.tvWelcome.visibility = View.VISIBLE
                } else {

                    // The temperature report opens with isTempReport true and status "TOTAL" as
                    // arguments. This return comes before the expiry-log check, so that flag is
                    // not honoured when temperature is the start screen.
                    if (screenTitle == getString(R.string.TEMPERATURE_REPORT)) {
                        val bundle = Bundle()
                        bundle.putBoolean("isTempReport", true)
                        bundle.putString("status", "TOTAL")
                        openScreen(Constants.TEMPERATURE_REPORT, bundle, false)

                        return
                    }
                    // When launched to show the expiry log, the vehicle expiry screen opens with
                    // expiry type "0" instead of the chosen screen.
                    if (openExpiryLog) {
                        screenTitle = Constants.VEHICLE_EXPIRY
                        val bundle = Bundle()
                        bundle.putString(Constants.EXPIRY_TYPE_KEY, "0")
                        openScreen(screenTitle, bundle, false)
                        return
                    }
                    openScreen(screenTitle, null, false)
                }

                return
            }
        }

        // Only the fixed-fragment branches reach this. The fragment goes in without a tag, and the
        // drawer is not closed here.
        fragmentManager.beginTransaction().replace(R.id.frame_container, fragment)
            .commit()
    }

    /**
     * Back closes an open menu first. With back-stack entries, or on a second press within 2000
     * ms, it goes to the default handler, which pops the stack or finishes. Otherwise it shows a
     * toast and arms the flag. Pressing at 0 ms and again at 1500 ms exits, while a second press
     * at 2500 ms only shows the toast again.
     */
    override fun onBackPressed() {
        try {
            when {
                slidingRootNav.isMenuOpened -> closeDrawer()
                fragmentManager.backStackEntryCount > 0 || backPressedOnce -> super.onBackPressed()
                else -> {
                    backPressedOnce = true
                    Toast.makeText(this, getString(R.string.back_again_exit), Toast.LENGTH_SHORT)
                        .show()
                    // Clears the flag on the main thread 2000 ms after the first press.
                    Handler(Looper.getMainLooper()).postDelayed({
                        backPressedOnce = false
                    }, 2000)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by screens that need a Back arrow. Changing the flag and the icon together keeps
     * onNavigationClick in step with what the toolbar shows.
     */
    fun setBackNavigation(backNavigation: Boolean) {
        this.backNavigation = backNavigation

        if (backNavigation) {

            binding.layoutToolbar.toolbar.setNavigationIcon(R.drawable.ic_arrow_back)

        } else {
            binding.layoutToolbar.toolbar.setNavigationIcon(R.drawable.ic_navigation)
        }
    }

    /**
     * deleteInstanceId blocks, so logoutUser runs this on the io scheduler; any failure is only
     * printed.
     */
    private fun resetPushToken() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs in again with the stored credentials to refresh the user's screen list. subscribeOn
     * moves the request to the io scheduler and observeOn delivers results on the main thread,
     * whatever their order in the chain. The subscription is kept in disposable so onDestroy can
     * end it.
     */
    private fun loadLoginDetails() {
        apiService.login(
            "doLogin",
            sessionHelper.userName,
            sessionHelper.password,
            sessionHelper.deviceToken,
            sessionHelper.deviceId,
            BuildConfig.VERSION_NAME,
            BuildConfig.APPLICATION_ID,
            "android",
            false,
            false,
            null,
            null,
            null,
            0,
            null,
            "16",
            AppUtils.getDeviceInfo()
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object :
                Observer<ApiResponse<ArrayList<LoginDetail>?>> {
                override fun onSubscribe(d: Disposable) {
                    disposable = d
                }

                // Only a result of "SUCCESS", in any letter case, is handled here. A null data
                // list does nothing, and an empty one shows the server message and, when online,
                // logs the user out. Otherwise the session is set up and the drawer and default
                // screen are rebuilt.
                override fun onNext(response: ApiResponse<ArrayList<LoginDetail>?>) {

                    if (response.result.equals("SUCCESS", ignoreCase = true)) {

                        val loginDetails = response.data

                        if (loginDetails != null) {
                            if (loginDetails.isEmpty()) {
                                showError(response.message)
                                if (isInternetAvailable()) {
                                    logoutFromServer()
                                    logoutUser()
                                }
                                return
                            }

                            initUserSession()

                            // Only the first entry's screen list is used. When it is null, the
                            // stored list and Constants.userScreenIds keep their values.
                            loginDetails[0].screenInfo?.let {
                                sessionHelper.saveScreenInfo(it)
                                Constants.userScreenIds = it
                            }
                            refreshUserData()
                            setupDrawerItems()
                            loadDefaultScreen()
                        }
                    } else {
                        showMessage(getString(R.string.oops_something_wrong_server))
                    }
                }

                // Failures go to onApiError, and this call then builds no drawer items or default
                // screen.
                override fun onError(e: Throwable) {
                    onApiError()
                }

                override fun onComplete() {
                }
            })
    }


    /**
     * Runs only when online; otherwise appUpdateManager stays null, and the update calls in
     * onResume, onDestroy and onInstallClicked do nothing. An update is offered only when one is
     * available and the flexible type is allowed.
     */
    private fun checkForAppUpdate() {
        if (isInternetAvailable()) {
            appUpdateManager = AppUpdateManagerFactory.create(this)
            val appUpdateInfoTask = appUpdateManager?.appUpdateInfo

            if (appUpdateInfoTask != null) {
                appUpdateInfoTask.addOnSuccessListener { result ->
                    Log.e("kp", "" + result.updateAvailability())
                    if (result.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        showUpdateDialog(result)
                    }
                }
            }
        }
    }

    /**
     * Each return to the foreground asks again whether a flexible update has finished downloading,
     * so the install prompt comes back if it was missed or dismissed.
     */
    override fun onResume() {
        super.onResume()

        appUpdateManager?.let { update ->
            val appUpdateInfoTask = update.appUpdateInfo
            appUpdateInfoTask?.addOnSuccessListener { result ->
                if (result.installStatus() == InstallStatus.DOWNLOADED) {
                    showInstallSnackbar()
                }
            }
        }
    }

    /**
     * The activity can be reused for a new notification or announcement; only the two flags are
     * refreshed, and openExpiryLog keeps its first value. Unlike onCreate, the notification path
     * here does not check the connection or log in again. It clears the selection source before
     * opening the alert report.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        openFromNotification = intent.getBooleanExtra("openFromNotificationBar", false)
        openFromPush = intent.getBooleanExtra(Constants.EXTRA_OPEN_ANNOUNCEMENT, false)
        when {
            openFromNotification -> {
                if (sessionHelper.screenIds.contains("1212")) {
                    sessionHelper.setSelectionSource("")
                    launchActivity(
                        AlertReport::class.java
                    )
                }
            }

            openFromPush -> openScreen(Constants.ANNOUNCEMENT_DETAIL, null, false)
        }

        if (slidingRootNav.isMenuOpened) {
            closeDrawer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the login subscription if it is still running, so its callbacks cannot reach a
        // destroyed activity.
        disposable?.dispose()
        // The listeners registered in requestOnDemandLanguage and onUpdateConfirmed go here.
        mSplitInstallManager.unregisterListener(splitInstallListener)
        appUpdateManager?.unregisterListener(this)
    }

    /**
     * Pairs each label with an icon looked up by its text and replaces the adapter's items.
     */
    private fun setDrawerItems(items: Array<out String?>) {
        val list = ArrayList<DrawerItem>()
        for (name in items) {
            list.add(DrawerItem(name, getDrawerIcon(name)))
        }
        drawerAdapter?.setItems(list)
    }

    /**
     * Chooses the menu labels by app package. Most builds use the default list built from the
     * user's screen ids, and one package uses a fixed list for sessions in group 100.
     */
    private fun setupDrawerItems() {
        val items: Array<out String?> = when (appPackage) {
            "com.taltator.findme.vts" -> resources.getStringArray(R.array.drawer_findme)
            "com.taltator.weapon.vts" -> resources.getStringArray(R.array.drawer_weapon)
            "com.taltator.tracknsync.vts" -> buildDrawerItemsTrackNSync()
            "com.taltator.routeinfotechtrackingsolution.vts" -> buildDrawerItemsRoute()
            "com.taltator.gpsdeskretail.vts" -> resources.getStringArray(R.array.drawer_gps_desk_retail)
            "com.taltator.tracknovate.vts" -> {
                if (sessionHelper.groupId == 100) {
                    resources.getStringArray(R.array.drawer_vender_special_group)
                } else {
                    buildDefaultDrawerItems()
                }
            }

            else -> {
                val defaultItems = buildDefaultDrawerItems()
                setDrawerItems(defaultItems)
                defaultItems
            }
        }
        setDrawerItems(items)
    }

    /**
     * Icons are found by label text, so a label must equal its string resource exactly to get its
     * own icon; unmatched labels get the dashboard icon. Labels that reach the inner when must be
     * non-null because of name!!. The version line is recognised by containing the version name.
     */
    private fun getDrawerIcon(name: String?): Int {
        val deviceIcon = R.drawable.gps_device
        return when (name) {
            getString(R.string.DASHBOARD) -> R.drawable.dashboard
            getString(R.string.LIVE_TRACKING) -> R.drawable.live_tracking
            getString(R.string.VEHICLE_STATUS) -> R.drawable.status
            getString(R.string.TRAVEL_SUMMARY) -> R.drawable.travel_summary
            getString(R.string.DAILY_TRAVEL_DETAIL) -> R.drawable.daily_travel_detail
            getString(R.string.STOPPAGE_SUMMARY) -> R.drawable.stopage_summary
            getString(R.string.ALERT) -> R.drawable.drawer_alert
            getString(R.string.DISTANCE_SUMMARY) -> R.drawable.distance_summary
            getString(R.string.SUPPORT) -> R.drawable.support
            getString(R.string.GPS_DEVICE) -> deviceIcon
            getString(R.string.SYSTEM_LOG) -> R.drawable.system_log
            getString(R.string.SETTINGS) -> R.drawable.setting_drawer
            getString(R.string.DEVICE_SETTINGS) -> deviceIcon
            getString(R.string.PRIVACY_POLICY) -> R.drawable.privacy_policy
            getString(R.string.WEAPON_TRACKING) -> R.drawable.live_tracking
            getString(R.string.RF_ID_REPORT) -> R.drawable.rfid_report
            getString(R.string.TEMPERATURE_REPORT) -> R.drawable.temprature_report
            getString(R.string.FUEL_GRAPH) -> R.drawable.fuel_drawer
            getString(R.string.log_out) -> R.drawable.logout
            getString(R.string.near_by_vehicle) -> R.drawable.nearby_vehicles
            getString(R.string.reports) -> R.drawable.reports
            getString(R.string.DIGITAL_PORT_SUMMARY) -> R.drawable.digital_port
            else -> when {
                // Version item
                name!!.contains(BuildConfig.VERSION_NAME) -> R.drawable.dashboard
                name == getString(R.string.MACHINE_SUMMARY) -> R.drawable.daily_travel_detail
                name == getString(R.string.PATROL_MAN_REPORT) -> R.drawable.drawer_petrolman
                name == getString(R.string.RAILWAY_EMPLOYEE_REPORT) -> R.drawable.drawer_rail_employee
                name == getString(R.string.GEOFENCE_TRIP_SUMMARY) -> R.drawable.drawer_geofence_trip
                name == getString(R.string.vehicle_expiry) -> R.drawable.ic_vehicle_expiry
                name == getString(R.string.ESTIMATE_FUEL) -> R.drawable.ic_estimate_fuel
                else -> R.drawable.dashboard
            }
        }
    }

    /**
     * Lists the allowed screens in the map's iteration order, then distance summary if its id is
     * present, then fixed entries, then a line "V <version name> | <today as dd.MM.yyyy>". The
     * LinkedHashSet keeps first-insertion order and drops repeats. An exception stops the build,
     * and what was collected so far is returned.
     */
    private fun buildDrawerItemsTrackNSync(): Array<String?> {

        val currentDate = System.currentTimeMillis()
        val simpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val date = simpleDateFormat.format(currentDate)

        val list = LinkedHashSet<String?>()

        try {
            val keys = Constants.ALL_SCREEN_IDS_HASHTABLE.keys

            for (key in keys) {
                if (Constants.userScreenIds.contains(key)) {
                    list.add(Constants.ALL_SCREEN_IDS_HASHTABLE[key])
                }
            }

            //Distance Summary
            if (Constants.userScreenIds.contains("1228")) {
                list.add(getString(R.string.DISTANCE_SUMMARY))
            }

            //Common Items
            list.add(getString(R.string.vehicle_expiry))
            list.add(getString(R.string.SETTINGS))
            list.add(getString(R.string.PRIVACY_POLICY))
            list.add(getString(R.string.log_out))

            //Version
            list.add("V ${BuildConfig.VERSION_NAME} | $date")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list.toTypedArray()
    }

    /**
     * Built like the list above, but without logout or a version line. Announcement, expiry,
     * playback, driver info, settings and privacy policy are appended, and a repeated label keeps
     * its first position.
     */
    private fun buildDefaultDrawerItems(): Array<String?> {

        val list = LinkedHashSet<String?>()

        try {
            val keys = Constants.ALL_SCREEN_IDS_HASHTABLE.keys

            for (key in keys) {
                if (Constants.userScreenIds.contains(key)) {
                    list.add(Constants.ALL_SCREEN_IDS_HASHTABLE[key])
                }
            }

            //Distance Summary
            if (Constants.userScreenIds.contains("1228")) {
                list.add(getString(R.string.DISTANCE_SUMMARY))
            }

            //Common Items
            list.add(getString(R.string.ANNOUNCEMENT_DETAIL))
            list.add(getString(R.string.vehicle_expiry))
            list.add(getString(R.string.playback))
            list.add(getString(R.string.driver_info))
            list.add(getString(R.string.SETTINGS))
            list.add(getString(R.string.PRIVACY_POLICY))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list.toTypedArray()
    }

    /**
     * Uses a plain ArrayList, so repeated labels are kept. The reports entry is added when any of
     * the five ids below is present.
     */
    private fun buildDrawerItemsRoute(): Array<String?> {

        val list = ArrayList<String?>()

        try {
            val keys = Constants.ALL_SCREEN_IDS_HASHTABLE.keys

            // Stays -1 when the user lacks the id checked below, which skips the swap.
            var nearByVehiclesIndex = -1

            for (key in keys) {
                if (Constants.userScreenIds.contains(key)) {
                    list.add(Constants.ALL_SCREEN_IDS_HASHTABLE[key])
                    if (key == "1780") {
                        nearByVehiclesIndex = list.size
                    }
                }
            }

            //reports
            if (Constants.userScreenIds.contains("1228") ||
                Constants.userScreenIds.contains("1217") ||
                Constants.userScreenIds.contains("1475") ||
                Constants.userScreenIds.contains("1212") ||
                Constants.userScreenIds.contains("1243")
            ) {
                list.add(getString(R.string.reports))
            }

            if (nearByVehiclesIndex != -1 && nearByVehiclesIndex < list.size) {
                // nearByVehiclesIndex holds the list size right after the entry for "1780" was
                // added, so it points one past that entry. The swap moves the entry one place
                // later. For example, [A, B("1780"), C] gives index 2, and swap(2, 1) yields [A,
                // C, B]. When that entry is last, the reports label appended above is what it
                // swaps with: [A, B, Reports] becomes [A, Reports, B]. With nothing after it, the
                // entry stays last.
                Collections.swap(list, nearByVehiclesIndex, nearByVehiclesIndex - 1)
            }

            //NearByVehicles
            if (Constants.userScreenIds.contains("1292")) {
                list.add(getString(R.string.near_by_vehicle))
            }

            //Common Items
            list.add(getString(R.string.SETTINGS))
            list.add(getString(R.string.PRIVACY_POLICY))
            list.add(getString(R.string.log_out))

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return list.toTypedArray()
    }


    /**
     * Stores the user's geofence list in the session as a JSON string; Gson writes null data as
     * the text "null". Only success is handled here, and errors are left to ApiObserver.
     */
    private fun fetchGeofenceData() {
        if (isInternetAvailable()) {

            apiService.getGeofenceData(
                "getGeofenceData",
                sessionHelper.userId,
                "",
                "",
                "",
                0,
                ""
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ApiObserver<ApiResponse<ArrayList<GeofenceDataBean>?>>(
                        this
                    ) {
                    override fun onSuccess(response: ApiResponse<ArrayList<GeofenceDataBean>?>) {
                        val geofenceJson = Gson().toJson(response.data)
                        sessionHelper.saveGeofenceData(geofenceJson)
                    }
                })

        } else {
            showNoInternetMessage()
        }
    }

    /**
     * When no view has focus there is no keyboard window to hide, so nothing happens.
     */
    private fun hideKeyboard() {
        val inputKeyboard =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val view = currentFocus
        if (view != null) {
            inputKeyboard.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    /**
     * Builds a fresh, non-cancelable confirmation dialog each time and keeps it in
     * disconnectDialog, which logoutUser later dismisses.
     */
    fun showLogoutDialog() {

        disconnectDialog = AppCompatDialog(this, R.style.FullScreenDialogUpDownAnimation)

        disconnectDialog!!.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val dialogLayout =
            View.inflate(this, R.layout.dialog_disconnect, null)
        disconnectDialog!!.setContentView(dialogLayout)

        disconnectDialog!!.setCancelable(false)

        val cancel = dialogLayout.findViewById<AppCompatTextView>(R.id.btnCancel)
        val apply = dialogLayout.findViewById<AppCompatTextView>(R.id.btnApply)
        val title = dialogLayout.findViewById<AppCompatTextView>(R.id.tvTitle)
        val subTitle = dialogLayout.findViewById<AppCompatTextView>(R.id.tvSubTitle)

        val ivIcon = dialogLayout.findViewById<AppCompatImageView>(R.id.ivIcon)
        ivIcon.setImageResource(R.drawable.ic_logout)

        title.text = getString(R.string.log_out)
        subTitle.text = getString(R.string.are_you_sure_want_to_log_out)

        cancel.setOnClickListener { view -> onLogoutCancelled(view) }
        apply.setOnClickListener { view -> onLogoutConfirmed(view) }

        disconnectDialog!!.show()
    }

    private fun onLogoutCancelled(v: View) {
        disconnectDialog!!.dismiss()
    }

    /**
     * logoutFromServer builds its request from the session before logoutUser clears it, so this
     * order must stay. The server reply is not awaited.
     */
    private fun onLogoutConfirmed(v: View) {

        if (isInternetAvailable()) {

            logoutFromServer()
            logoutUser()

        } else {
            showMessage(getString(R.string.no_internet))
        }
    }

    /**
     * Both outcomes are ignored, so logout on the device goes ahead whatever the server answers.
     */
    private fun logoutFromServer() {
        try {
            apiService.logout(
                "doLogout",
                sessionHelper.deviceId,
                "VTS",
                sessionHelper.deviceToken,
                "Logout",
                "0",
                "Overview",
                0,
                sessionHelper.timeZone
            ).enqueue(object :
                Callback<StatusResponse> {
                override fun onFailure(call: Call<StatusResponse>, t: Throwable) { /* Do Nothing*/
                }

                override fun onResponse(call: Call<StatusResponse>, response: Response<StatusResponse>) { /* Do Nothing*/
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ends the session on the device. It closes the dialog, clears the session, removes this app's
     * notifications, resets the locale to the system language, deletes the push token in the
     * background, and replaces this activity with login. The Completable's Disposable is not kept,
     * which is why CheckResult is suppressed.
     */
    @SuppressLint("CheckResult")
    private fun logoutUser() {
        disconnectDialog?.dismiss()

        sessionHelper.clearSession()

        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()

        try {
            LocaleUpdater().setLocale(
                applicationContext,
                Resources.getSystem().configuration.locale.language
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            Completable.fromAction { resetPushToken() }
                .subscribeOn(Schedulers.io()).subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        finish()
        startActivity(Intent(applicationContext, LoginActivity::class.java))
    }

    /**
     * OK starts the flexible update; Cancel only closes the dialog.
     */
    private fun showUpdateDialog(appUpdateInfo: AppUpdateInfo?) {
        val builder = AlertDialog.Builder(this, R.style.MyDialogStyle)
        builder.setTitle(getString(R.string.new_version_title))
        builder.setMessage(getString(R.string.new_version_message))
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setPositiveButton(
            R.string.ok
        ) { dialogInterface, which -> onUpdateConfirmed(appUpdateInfo, dialogInterface, which) }
        builder.setNegativeButton(
            R.string.cancel
        ) { dialogInterface, which -> onUpdateDismissed(dialogInterface, which) }
        builder.create().show()
    }

    /**
     * Starts the update flow, then registers this activity for install state so onStateUpdate can
     * offer installation. If starting fails, the listener is removed again. With null info no flow
     * starts.
     */
    private fun onUpdateConfirmed(
        appUpdateInfo: AppUpdateInfo?,
        dialogInterface: DialogInterface,
        i: Int
    ) {
        if (appUpdateInfo != null) {
            try {
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    updateRequestCode
                )
                appUpdateManager?.registerListener(this)
            } catch (e: Exception) {
                e.printStackTrace()
                appUpdateManager?.unregisterListener(this)
            }
            dialogInterface.dismiss()
        }
    }

    private fun onUpdateDismissed(dialogInterface: DialogInterface, i: Int) {
        dialogInterface.dismiss()
    }

    /**
     * The snackbar stays until the user acts on it, so the user decides when the app restarts to
     * install.
     */
    private fun showInstallSnackbar() {
        val snackbar = Snackbar.make(
            binding.mainContent,
            getString(R.string.update_app_download),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(getString(R.string.install)) { view -> onInstallClicked(view) }
        snackbar.setActionTextColor(ContextCompat.getColor(this, R.color.ActionBar))
        snackbar.show()
    }

    /**
     * Installs the downloaded update and stops listening for install state.
     */
    private fun onInstallClicked(v: View) {
        appUpdateManager?.completeUpdate()
        appUpdateManager?.unregisterListener(this)
    }

    // On-Demand Language

    private fun requestOnDemandLanguage() {
        Log.e("app bundle", "app bundle: requestOnDemandLanguage ")
        // Requests the stored app language as an extra split. The listener is registered after
        // startInstall and removed in onDestroy.
        val request = SplitInstallRequest
            .newBuilder().addLanguage(Locale.forLanguageTag(sessionHelper.appLanguage)).build()
        mSplitInstallManager.startInstall(request)
        mSplitInstallManager.registerListener(splitInstallListener)
    }

}
