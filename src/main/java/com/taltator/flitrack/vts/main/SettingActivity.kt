/*
 * Runs the settings screen and turns its rows, switches and dialogs into stored preferences or
 * server requests. onCreate wires the listeners and copies the enabled feature list into
 * AppConfig. It then builds the port, alert, start-up and map dialogs once. Later clicks in
 * onClick only refresh those dialogs and show them. Shared callbacks receive every event, and the
 * view id picks the branch. Port and start-up choices are saved locally only after the server
 * answers SUCCESS. A successful password change and a confirmed deactivation both clear local
 * state, finish MainActivity.instance and this screen, and open the login or activation screen.
 */
package com.taltator.flitrack.vts.main

import android.content.res.Resources
import android.app.NotificationManager
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatDialog
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ActivitySettingBinding
import app.binding.ChangePasswordBinding
import app.binding.DialogAlertBinding
import app.binding.DisconnectBinding
import app.binding.MapBinding
import app.binding.PortBinding
import app.binding.StartUpBinding
import api.AppSession
import api.DashboardResponse
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.taltator.flitrack.vts.extra.MapProvider
import com.taltator.flitrack.vts.main.parkingmode.ParkingMapActivity
import com.taltator.flitrack.vts.models.MapTypeBean
import com.taltator.flitrack.vts.widgets.MyRadioGroup
import com.taltator.tcsgps.vts.BuildConfig
import com.taltator.tcsgps.vts.R
import config.AppConfig
import config.AppUtils
import config.LocaleUpdater
import adapter.MapTypeListAdapter
import adapter.PortAdapter
import base.BaseActivity
import helper.ItemTouchCallback
import helper.ItemTouchListener
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

/**
 * The activity registers itself as the listener for its own switches, clickable rows, port-list
 * drags and the start-up radio group, so each callback branches on the view id rather than holding
 * a separate lambda per view.
 */
class SettingActivity : BaseActivity<ActivitySettingBinding>(ActivitySettingBinding::inflate), CompoundButton.OnCheckedChangeListener, View.OnClickListener, ItemTouchListener, MyRadioGroup.OnRadioSelectedListener {

    /**
     * Constructed in onCreate before createPortDialog runs, because that builder attaches it to
     * the port list and to the ItemTouchCallback.
     */
    private lateinit var portAdapter: PortAdapter
    /**
     * The port, alert, start-up and map dialogs are built once in onCreate. The disconnect and
     * change-password dialogs are rebuilt on every request, so onBackPressed checks isInitialized
     * before touching any of them.
     */
    private lateinit  var disconnectDialog: AppCompatDialog
    private lateinit  var changePasswordDialog: AppCompatDialog
    private lateinit  var portDialog: AppCompatDialog
    private lateinit  var alertDialog: AppCompatDialog
    private lateinit  var startUpDialog: AppCompatDialog
    private lateinit  var mapDialog: AppCompatDialog
    /**
     * Assigned in createPortDialog; onStartDrag uses it, so drags can only start after that
     * builder has run.
     */
    private lateinit  var itemTouchHelper: ItemTouchHelper

    /**
     * Each binding is replaced whenever its dialog is rebuilt, and the handlers always read the
     * current binding through these fields.
     */
    private lateinit var startUpBinding: StartUpBinding
    private lateinit var changePasswordBinding: ChangePasswordBinding
    private lateinit var disconnectBinding: DisconnectBinding
    private lateinit var alertBinding: DialogAlertBinding
    private lateinit var mapBinding: MapBinding
    private lateinit var portBinding: PortBinding

    /**
     * Created in createMapDialog; its item-click handler rewrites the stored map settings.
     */
    private var mapAdapter: MapTypeListAdapter? = null

    /**
     * Starts as "en" and is overwritten by a non-null language in a password-change response. That
     * response then uses it to decide whether the localized server message replaces the plain one.
     */
    private  var language = "en"
    /**
     * Written by onRadioSelected and sent by the start-up Save action. It reaches preferences only
     * after the server reports SUCCESS. If no radio has been picked since the screen opened, "0"
     * is sent.
     */
    private  var selectedStartUp = "0"

    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires. A cancelled picker or a result without a URI leaves the stored
     * ringtone and the label unchanged.
     */
    private val ringtoneLauncher  = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
            if( result.resultCode == RESULT_OK) {
                val uri : Uri? = result.data?.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)

                if(uri != null){
                    val uriStr = uri.toString()

                    preferences.setRingtoneUri(uriStr)

                    // getRingtone can return null, and the safe call then leaves the label without
                    // a title instead of throwing.
                    val ringtone = RingtoneManager.getRingtone(this, uri)
                    val name = ringtone?.getTitle(this)

                    alertBinding.tvRingtone.text = name
                    Log.e("ringtone","$uriStr\t$name")
                }

            }
    }

    /**
     * Fire-and-forget: both callbacks are empty, so the outcome is never checked. The request
     * reads user id, token and device id when it is called. That is why the confirm button calls
     * this before disconnectAndLogout clears preferences.
     */
    private fun logoutFromServer() {
        try {
            apiService.request(
                "doLogout", preferences.userId(),
                "VTS", preferences.token(), "Logout", "0",
                "Overview", 0, preferences.deviceId()
            ).enqueue(object : Callback<DashboardResponse> {
                override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                }

                override fun onResponse(call: Call<DashboardResponse>, response: Response<DashboardResponse>) {
                }
            })

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the loader, and both callbacks hide it again. On SUCCESS the user is logged out and
     * sent to LoginActivity. On any other status the server message is shown, replaced by its
     * localized form when the language allows it. An empty body shows the generic server error.
     */
    private fun submitPasswordChange(oldPass: String, newPass: String) {
        try {
            showLoader(true)

            apiService.updatePassword("changePassword",preferences.userName(), preferences.currentPassword(), oldPass, newPass, "Update", "0", "Detail",preferences.userName(),
                preferences.deviceId()).enqueue(object : Callback<DashboardResponse> {
                override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                    showLoader(false)
                    showMessage(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(call: Call<DashboardResponse>, response: Response<DashboardResponse>) {
                    showLoader(false)

                    try {

                        val res = response.body()
                        var message : String? = null

                        if (res != null) {
                            if (res.language() != null) {
                               // Stored before the status check so the localized-message decision
                               // below uses the language from this same response.
                               language = res.language()!!

                            }
                            if (res.status() == "SUCCESS") {

                                if (changePasswordDialog.isShowing)
                                    changePasswordDialog.dismiss()

                                try {
                                    // Resources.getSystem() returns the device configuration
                                    // rather than the app's overridden one, so the UI goes back to
                                    // the device language once the session is gone.
                                    val lang =
                                        Resources.getSystem().configuration.locale.language
                                    LocaleUpdater().update(
                                        applicationContext,
                                        lang
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The session is cleared before the login screen opens, so
                                // LoginActivity starts without the old credentials.
                                // MainActivity.instance is finished as well, so no logged-in
                                // screen stays on the back stack.
                                preferences.clearSession()
                                finish()
                                MainActivity.instance.finish()
                                openActivity(LoginActivity::class.java)
                                message =  getString(R.string.password_change_successfully)
                            } else {
                                message =  res.message()

                                if(AppUtils.usesLocalizedMessage(language) && res.localizedMessage() != null){
                                    message =  res.localizedMessage()
                                }
                            }
                        } else {
                            message =  getString(R.string.oops_something_wrong_server)
                        }

                        // Runs on every path, including after finish() in the success branch, so
                        // the success text still appears as the screen closes.
                        showMessage(message)


                    } catch (e: Exception) {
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
     * Clears the group and then checks the radio that matches the stored start-up screen. A stored
     * value is compared as text against the feature list. Any value not in the list is first
     * replaced by setDefaultStartUp, and the following reads see that default.
     */
    private fun setStartUpSelection() {
        startUpBinding.swStartUp.clearSelection()
        if (!AppConfig.features().contains("" + preferences.startUpScreen())) {
            preferences.setDefaultStartUp()
        }
        // Value 1 selects the first available group, checked in this order: dashboard, status,
        // live tracking. Example: with features ["1243","1475"] no dashboard code matches, "1243"
        // does, so rbStatus is checked and the method returns.
        if (preferences.startUpScreen() == 1) {
            if (AppConfig.features().contains("1258") || AppConfig.features().contains("1694") || AppConfig.features().contains("1697") || AppConfig.features().contains("1749")) {
                startUpBinding.rbDashboard.isChecked = true

                return

            }
            if (AppConfig.features().contains("1243")) {
                startUpBinding.rbStatus.isChecked = true

                return
            }
            if (AppConfig.features().contains("1475") || AppConfig.features().contains("2032")) {
                startUpBinding.rbLiveTracking.isChecked = true
            }


        } else {
            // Any value not listed here leaves every radio unchecked, because clearSelection
            // already ran.
            when ("" + preferences.startUpScreen()) {
                "1243" -> startUpBinding.rbStatus.isChecked = true
                "1475", "2032" -> startUpBinding.rbLiveTracking.isChecked = true
                "1749", "1694", "1697", "1258" -> startUpBinding.rbDashboard.isChecked = true
            }
        }
    }

    /**
     * deleteInstanceId is blocking and throws IOException, so this must not run on the main
     * thread; it is only called from the background task in disconnectAndLogout. Without a
     * Firebase app it throws IllegalStateException, caught too so the background task ends quietly.
     */
    private fun resetPushToken() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setVersionText() {
        // Shows the build's version name, prefixed with "V ".
        binding. tvVersion.text = "V " + BuildConfig.VERSION_NAME
    }

    /**
     * Local logout used by the deactivation confirm. It dismisses the dialog, cancels every
     * notification this app posted, clears preferences, ends the AppSession and resets the locale
     * to the device language. It then deletes the push token off the main thread, finishes
     * MainActivity.instance, opens Activation and finishes itself.
     */
    private fun disconnectAndLogout() {
        if (disconnectDialog.isShowing)
            disconnectDialog.dismiss()

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()

        preferences.clearPreferences()
        AppSession.endSession(this)

        try {
            val lang = Resources.getSystem().configuration.locale.language
            LocaleUpdater().update(this, lang)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The returned Disposable is not kept, so the io-thread task keeps running after this
        // activity finishes. resetPushToken catches its own exceptions, so no error reaches
        // subscribe.
        try {
            // Deletes the push token in the background
            Completable.fromAction { resetPushToken() }
                .subscribeOn(Schedulers.io())
                .subscribe()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        MainActivity.instance.finish()

        startActivity(Intent(this, Activation::class.java))
        finish()
    }

    /**
     * Opens the system picker for notification sounds. It hides the Silent entry, offers the
     * Default entry, and preselects the currently stored URI. The choice arrives in
     * ringtoneLauncher.
     */
    private fun openRingtonePicker(){

        val ringtoneIntent = Intent(RingtoneManager.ACTION_RINGTONE_PICKER).apply {
            putExtra(
                RingtoneManager.EXTRA_RINGTONE_TITLE,
                "Select Ringtone"
            )
            putExtra(
                RingtoneManager.EXTRA_RINGTONE_TYPE,
                RingtoneManager.TYPE_NOTIFICATION
            )
            putExtra(
                RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT,
                false
            )
            putExtra(
                RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT,
                true
            )
            putExtra(
                RingtoneManager.EXTRA_RINGTONE_EXISTING_URI,
                Uri.parse(preferences.ringtoneUri())
            )
        }

        ringtoneLauncher.launch(ringtoneIntent)
    }

    /**
     * Copies the stored alert settings into the alert dialog. onClick detaches the switch
     * listeners around this call, so setting isChecked here never writes back to preferences or
     * triggers the swNotification cascade.
     */
    private fun updateAlertState(){

        val savedUri = Uri.parse(preferences.ringtoneUri())

        val ringtone = RingtoneManager.getRingtone(this, savedUri)
        val name = ringtone?.getTitle(this)

        alertBinding. tvRingtone.text = name

        // The custom-notification switch and the ringtone row are shown and hidden together,
        // matching what onCheckedChanged does when the user toggles the switch.
        if(preferences.isCustomNotification()){
            alertBinding.swCustomNotification.isChecked = true
            alertBinding. layChangeNotification.visibility = View.VISIBLE
        }else{
            alertBinding.swCustomNotification. isChecked = false
            alertBinding.layChangeNotification.visibility = View.GONE
        }

        alertBinding.swSound.isChecked = preferences.isSoundEnabled()
        alertBinding.swVibrate.isChecked = preferences.isVibrateEnabled()

        // With notifications off, sound and vibrate are shown unchecked and disabled. The stored
        // sound and vibrate flags are not changed, because no listener is attached during this
        // call.
        if (preferences.isNotificationEnabled()){
            alertBinding.  swNotification.isChecked = true
        }else{
            alertBinding.swSound.isEnabled = false
            alertBinding.   swVibrate.isEnabled = false
            alertBinding.   swSound.isChecked = false
            alertBinding.   swVibrate.isChecked = false
            alertBinding.   swNotification.isChecked = false
            alertBinding.   swCustomNotification.isChecked = false
            alertBinding. swCustomNotification.isEnabled = false
            alertBinding.    layChangeNotification.visibility = View.GONE
        }

    }

    /**
     * Hides start-up choices and related rows for features that are not enabled. It writes
     * startUpBinding, so it must run after createStartUpDialog. Errors are only printed.
     */
    private fun updateStartUpVisibility() {
        try {

            if (AppConfig.features().contains("1258") || AppConfig.features().contains("1694") || AppConfig.features().contains("1697") || AppConfig.features().contains("1749"))
                startUpBinding.rbDashboard.visibility = View.VISIBLE
            else
                startUpBinding.rbDashboard.visibility = View.GONE

            // The status radio, the port row and the alert divider go away only when both of these
            // codes are missing; either one keeps them.
            if (!AppConfig.features().contains("1243") && !AppConfig.features().contains("1475")) {
                startUpBinding. rbStatus.visibility = View.GONE
                findViewById<View>(R.id.  tvPort).visibility = View.GONE
                findViewById<View>(R.id.view_alert).visibility = View.GONE
            }
            if (!AppConfig.features().contains("1475")) {
                startUpBinding.rbLiveTracking.visibility = View.GONE
                binding.  layLiveTracking.visibility = View.GONE
            }
            if (BuildConfig.APPLICATION_ID.equals("com.taltator.findlotracker.vts", ignoreCase = true))
                startUpBinding.rbDashboard.visibility = View.GONE

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts one mobile setting to the server. type "port_info" means the port choice, and any
     * other type is treated as the start-up screen. The local preference is saved and the dialog
     * dismissed only on SUCCESS. Any other status, or an empty body, shows the generic server
     * error without the server's message.
     */
    private fun submitSetting(type: String, value: String) {
        try {
            showLoader(true)

            apiService.requestSetting("setMobilesetting",preferences.userName(), type,
                value, "Update", "0","Detail",preferences.userName(), preferences.deviceId()).enqueue(object : Callback<DashboardResponse> {

                    override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                        showLoader(false)
                        showMessage( getString(R.string.oops_something_wrong_server))
                    }

                override fun onResponse(call: Call<DashboardResponse>, response: Response<DashboardResponse>) {

                    showLoader(false)

                    try {
                        val res = response.body()

                        var message : String? = null

                        if (res != null) {
                            if (res.status() == "SUCCESS") {
                                Log.e("Success : ", "Success port update")
                                // The port saved here is read from the adapter again when the
                                // response arrives, not taken from the value that was sent.
                                if (type.equals("port_info", ignoreCase = true)) {
                                    preferences.savePortInfo(
                                        portAdapter.getSelectedPort()
                                    )

                                    portDialog.dismiss()
                                    message = getString(R.string.port_save_successfully)
                                } else {
                                    preferences.setStartUpScreen(
                                        selectedStartUp
                                    )

                                    startUpDialog.dismiss()

                                    message =
                                        getString(R.string.startup_screen_changed_successfully)
                                }
                            } else {
                                message = getString(R.string.oops_something_wrong_server)
                            }
                        } else {
                            message =  getString(R.string.oops_something_wrong_server)
                        }

                        showMessage(message)

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens when swDeactivate is switched on, and builds a new dialog each time. Because the
     * dialog is not cancelable, only the two buttons close it. Cancel and the offline path set the
     * switch back to off; onCheckedChanged ignores the off state for this switch.
     */
    private fun showDisconnectDialog() {

        val dialog = AppCompatDialog(
            this,
            R.style.FullScreenDialogUpDownAnimation
        )

        disconnectDialog = dialog

        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        disconnectBinding = DisconnectBinding.inflate(LayoutInflater.from(this))

        dialog.setContentView(disconnectBinding.root)

        dialog.setCancelable(false)

        disconnectBinding.btnCancel.setOnClickListener {
            disconnectDialog.dismiss()
            binding.  swDeactivate.isChecked = false
        }

        // Online, the server logout is queued first and the local logout runs immediately after,
        // without waiting for the server's answer.
        disconnectBinding.btnConfirm.setOnClickListener {
            if (isNetworkAvailable) {
                logoutFromServer()
                disconnectAndLogout()
            } else {
                showNoNetwork()
                binding. swDeactivate.isChecked = false
            }
        }

        dialog.show()
    }

    /**
     * Builds the port dialog once, from onCreate. The list uses portAdapter together with an
     * ItemTouchHelper so rows can be dragged. Apply sends the adapter's current selection through
     * submitSetting. The dialog only closes through the navigation icon, Back, or a successful
     * save.
     */
    fun createPortDialog() {
        try {

            val dialog = AppCompatDialog(
                this,
                R.style.FullScreenDialogSideAnimation
            )
            portDialog = dialog

            portBinding = PortBinding.inflate(LayoutInflater.from(this))

            dialog.setContentView(portBinding.root)

            portBinding.toolbar.title = getString(R.string.port)

            portBinding.rvPort .setHasFixedSize(true)
            portBinding.rvPort .adapter = portAdapter
            portBinding.rvPort .layoutManager = LinearLayoutManager(this)

            // ItemTouchCallback receives the adapter so it can report moves back to it. The helper
            // is kept in a field so that onStartDrag can start drags from the rows.
            val callback: ItemTouchHelper.Callback = ItemTouchCallback(portAdapter)
            itemTouchHelper = ItemTouchHelper(callback)

            itemTouchHelper.attachToRecyclerView( portBinding.rvPort )


            if( !AppConfig.features().contains("1243"))
                portBinding.tvPortInfo.visibility = View.GONE

            portBinding.toolbar.setNavigationOnClickListener {
                portDialog.dismiss()
            }

            portBinding.toolbar.inflateMenu(R.menu.menu_apply)

            portBinding.toolbar.setOnMenuItemClickListener { item ->

                if (item.itemId == R.id.menu_apply) {
                    Log.e("CHECKDE_ITEM", portAdapter.getSelectedPort())
                    if (isNetworkAvailable) {
                        submitSetting("port_info", portAdapter.getSelectedPort())
                    } else showNoNetwork()
                }
                false
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the start-up dialog once, from onCreate, passing this activity as the radio group's
     * listener. Save sends selectedStartUp when a network is available, and submitSetting
     * dismisses the dialog only after a successful reply.
     */
    fun createStartUpDialog() {

        val dialog = AppCompatDialog(
            this,
            R.style.FullScreenDialogSideAnimation
        )

        startUpDialog = dialog

        startUpBinding = StartUpBinding.inflate(LayoutInflater.from(this))

        startUpBinding.swStartUp.setOnCheckedChangeListener(this@SettingActivity)

        startUpBinding.toolbar.setNavigationOnClickListener {
            startUpDialog.dismiss()
        }

        startUpBinding.toolbar.inflateMenu(R.menu.menu_save)

        startUpBinding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.menu_save) {
                if (isNetworkAvailable) submitSetting("startupscreen", selectedStartUp) else showNoNetwork()
            }
            false
        }

        // The content view is set after all wiring. Until onClick calls setStartUpSelection, the
        // radios show no stored choice.
        dialog.setContentView(startUpBinding.root)
    }

    /**
     * Checks the password form in order and shows the message for the first rule that fails. When
     * every rule passes, it hides the keyboard and sends the trimmed old and new passwords, or
     * shows the no-network message.
     */
    fun validatePasswordForm() {
        val messageResId : Int

        // The old password is trimmed before the blank test. The new and retyped fields are tested
        // only for being exactly empty, so a value of only spaces passes those tests and goes on
        // to the comparison.
        messageResId = if (changePasswordBinding.txtOldPass.text.toString().trim { it <= ' ' } == "") {
            R.string.please_enter_old_password
        } else if (changePasswordBinding.txtNewPass.text.toString() == "") {
            R.string.please_enter_new_password
        } else if (changePasswordBinding.reyTypeNewPass.text.toString() == "") {
            R.string.please_retype_new_password
        } else if (changePasswordBinding.txtNewPass.text.toString().trim { it <= ' ' } != changePasswordBinding.reyTypeNewPass.text.toString().trim { it <= ' ' }) {
            R.string.retype_password_doesn_match
        } else if (AppUtils.isValidPassword(changePasswordBinding.txtNewPass) || AppUtils.isValidPassword(changePasswordBinding.reyTypeNewPass)) {
            R.string.space_not_allowed_in_password
        } else {
            try {
                AppUtils.hideKeyboard(this, changePasswordBinding.txtOldPass)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (isNetworkAvailable) {
                submitPasswordChange(
                    changePasswordBinding. txtOldPass.text.toString().trim { it <= ' ' },
                    changePasswordBinding. txtNewPass.text.toString().trim { it <= ' ' })
            } else {
                showNoNetwork()
            }
            // Leaves before showMessage, because messageResId is only assigned on the failure
            // branches; this branch ends in return, which has type Nothing.
            return
        }

        showMessage(getString(messageResId))
    }

    /**
     * Builds a fresh, non-cancelable dialog with a newly inflated binding on every call. Cancel
     * hides the keyboard and dismisses the dialog, and Submit runs validatePasswordForm.
     */
    fun showChangePasswordDialog() {
        try {

            val dialog = AppCompatDialog(
                this,
                R.style.FullScreenDialogUpDownAnimation
            )

            changePasswordDialog = dialog

            dialog.window?. setBackgroundDrawableResource(android.R.color.transparent)

            changePasswordBinding = ChangePasswordBinding.inflate(LayoutInflater.from(this))
            dialog.setContentView(changePasswordBinding.root)

            dialog.setCancelable(false)

            if (changePasswordBinding.txtOldPass.length() > 0
                || changePasswordBinding.txtNewPass.length() > 0
                || changePasswordBinding.reyTypeNewPass.length() > 0
            ) {

                changePasswordBinding.txtOldPass.isCursorVisible = true
                changePasswordBinding.txtOldPass.setText("")
                changePasswordBinding.txtNewPass.setText("")
                changePasswordBinding.reyTypeNewPass.setText("")
            }
            changePasswordBinding.btnCancel.setOnClickListener({
                AppUtils.hideKeyboard(
                    this,
                    changePasswordBinding. txtOldPass
                )
                changePasswordDialog.dismiss()
            })

            changePasswordBinding.btnSubmit.setOnClickListener({ validatePasswordForm() })
            dialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Builds the alert dialog once, from onCreate, with only the back navigation wired. The switch
     * listeners and the ringtone row click are attached in onClick each time the dialog is opened.
     */
    fun createAlertDialog() {
        val dialog = AppCompatDialog(
            this,
            R.style.FullScreenDialogSideAnimation
        )
        alertDialog = dialog

        alertBinding = DialogAlertBinding.inflate(LayoutInflater.from(this))

        dialog.setContentView(alertBinding.root)

        alertBinding.toolbar.setNavigationOnClickListener({
            alertDialog.dismiss()
        })
    }

    /**
     * Builds the map dialog once, from onCreate, fills the list from the stored JSON of map types,
     * and wires the provider switch and the item clicks.
     */
    fun createMapDialog() {

        val isMapSwitchOn = preferences.isMapSwitchOn()

        val dialog = AppCompatDialog(
            this,
            R.style.FullScreenDialogSideAnimation
        )
        mapDialog = dialog
        mapBinding = MapBinding.inflate(LayoutInflater.from(this))
        dialog.setContentView(mapBinding.root)

        mapBinding.rvMapTypes.layoutManager = LinearLayoutManager(this)

        mapAdapter = MapTypeListAdapter()

        mapBinding.rvMapTypes.adapter = mapAdapter


        mapBinding.swMapProvider.isChecked = isMapSwitchOn

        // The listener is attached after the initial isChecked is set, so restoring the state does
        // not save it again.
        mapBinding.swMapProvider.setOnCheckedChangeListener(this)


        mapBinding.toolbar.setNavigationOnClickListener {
            mapDialog.dismiss()
        }

        // A null or empty stored value leaves the list empty. Malformed JSON makes Gson throw, and
        // the try block in onCreate catches that.
        if(preferences.mapTypesJson() != null && !preferences.mapTypesJson().equals("", ignoreCase = true)){
            val typeToken : Type = object : TypeToken<ArrayList<MapTypeBean>>() {}.type
            val response : ArrayList<MapTypeBean> = Gson().fromJson(preferences.mapTypesJson(),typeToken)
            mapAdapter!!.setItems(response)

        }

        // Choosing a map type saves its provider, the chosen type and a flag of 1. It marks that
        // type as the default in the stored list and sets RESULT_OK for the caller. The dialog
        // stays open.
        mapAdapter!!.setOnItemClick { position, mapTypeBean ->

            val provider = if(mapTypeBean.mapId != 1 && mapTypeBean.mapId != -1){
                MapProvider.MAP_PROVIDER_OSM
            }else{
                MapProvider.MAP_PROVIDER_GOOGLE
            }
            preferences.setMapProvider(provider)

            val mapTypeJson = Gson().toJson(mapTypeBean)

            preferences.setSelectedMapType(mapTypeJson)

            preferences.setMapFlag(1)

            // Every row whose mapId matches is flagged as the default, so entries with duplicate
            // ids would all be flagged. All other rows are cleared before the whole list is saved.
            for (bean in mapAdapter!!.getItems()) {
                bean.isDefaultMap = (bean.mapId == mapTypeBean.mapId)
            }

            val updatedTypesJson : String? = Gson().toJson(mapAdapter?.getItems())

            preferences.setMapTypes(updatedTypesJson)

            setResult(RESULT_OK)

            mapAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Called from the port list rows; it relies on itemTouchHelper having been set by
     * createPortDialog.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }

    /**
     * Back closes the first open dialog found, checked in a fixed order. Only when none is showing
     * does the activity handle Back itself. The disconnect dialog is not checked here, and because
     * it is not cancelable it stays open until a button is pressed.
     */
    override fun onBackPressed() {
        when {
            ::startUpDialog.isInitialized && startUpDialog.isShowing -> {
                startUpDialog.dismiss()
            }
            ::alertDialog.isInitialized && alertDialog.isShowing -> {
                alertDialog.dismiss()
            }
            ::changePasswordDialog.isInitialized && changePasswordDialog.isShowing -> {
                changePasswordDialog.dismiss()
            }
            ::mapDialog.isInitialized && mapDialog.isShowing -> {
                mapDialog.dismiss()
            }
            ::portDialog.isInitialized && portDialog.isShowing -> {
                portDialog.dismiss()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    /**
     * One handler serves the switches on the screen and in the dialogs, and the view id picks the
     * preference to update. Switches in the alert dialog reach this only while onClick has them
     * attached.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {

        when (compoundButton.id) {

            R.id. swCustomNotification ->{
                preferences.setCustomNotification(isChecked)

                alertBinding. layChangeNotification.visibility = if(isChecked) View.VISIBLE else View.GONE
            }

            R.id.swMapProvider -> preferences.setMapSwitchOn(isChecked)

                R.id.chk_traffic ->{
                preferences.setTrafficEnabled(isChecked)
            }


            // Only turning the switch on opens the dialog; switching it back off does nothing
            // here.
            R.id.swDeactivate -> {
                if (isChecked)
                    showDisconnectDialog()
            }
            R.id.swSound ->{
                preferences.setSoundEnabled(isChecked)
            }

            R.id.swVibrate ->{
                preferences.setVibrateEnabled(isChecked)
            }
            // The cascade runs through the other listeners. Turning notifications on checks sound
            // and vibrate, which stores true for both. Turning them off unchecks both, storing
            // false. The custom switch is always unchecked, which stores false and hides the
            // ringtone row, before the notification flag itself is saved.
            R.id.swNotification ->{
               if(isChecked) {
                   alertBinding.   swSound.isEnabled = true
                   alertBinding.  swVibrate.isEnabled = true
                   alertBinding.   swCustomNotification.isEnabled = true

                   alertBinding.  swSound.isChecked = true
                   alertBinding.  swVibrate.isChecked = true
               }else{
                   alertBinding.swSound.isEnabled = false
                   alertBinding.  swVibrate.isEnabled = false
                   alertBinding.  swCustomNotification.isEnabled = false
                   alertBinding. swSound.isChecked = false
                   alertBinding. swVibrate.isChecked = false
               }

                alertBinding.  swCustomNotification.isChecked = false

                preferences.setNotificationEnabled(isChecked)
            }
        }
    }

    /**
     * Handles clicks on the screen's rows and on the ringtone row of the alert dialog. Each row
     * either opens a dialog it has refreshed from preferences, or starts another activity.
     */
    override fun onClick(v: View) {
        when (v.id) {


            R.id. lay_change_notification->{
                openRingtonePicker()
            }

            R.id.panelPermission -> {
                openActivity(PermissionActivity::class.java)
            }
            // User type 2 opens SupportContactActivity with the extra set to false. A type above 2
            // on one specific application id opens it with true. A normal user gets
            // SupportNormalUserActivity. Anyone else gets no action.
            R.id.panelSupportContact -> {
                if (isNetworkAvailable) {
                    if (preferences.userType() == 2) {
                        startActivity(Intent(this, SupportContactActivity::class.java).putExtra(AppConfig.supportExtraKey(), false))

                    } else if (preferences.userType() > 2 && BuildConfig.APPLICATION_ID == "com.taltator.aditi.vts") {
                        startActivity(Intent(this, SupportContactActivity::class.java).putExtra(AppConfig.supportExtraKey(), true))
                    } else if (preferences.isNormalUser()) {
                        openActivity(SupportNormalUserActivity::class.java)
                    }

                } else {
                    showNoNetwork()
                }
            }
            R.id.tvChangePass -> showChangePasswordDialog()
            R.id.  tvPort -> {
                // The adapter is reset to the stored port before showing, so a selection left
                // unsaved in an earlier opening is discarded.
                portAdapter.setSelectedPort( preferences.selectedPort())

                portDialog.show()
            }
            R.id.tvStartUp -> {
                setStartUpSelection()

                startUpDialog.show()
            }
            // The listeners are detached while updateAlertState pushes stored values into the
            // switches, then reattached so that only user toggles reach onCheckedChanged.
            R.id.tvAlert -> {
                alertBinding.  swSound.setOnCheckedChangeListener(null)
                alertBinding.  swVibrate.setOnCheckedChangeListener(null)
                alertBinding.  swNotification.setOnCheckedChangeListener(null)
                alertBinding.   swCustomNotification.setOnCheckedChangeListener(null)


                alertDialog.show()
                updateAlertState()

                alertBinding.  swSound.setOnCheckedChangeListener(this)
                alertBinding.  swVibrate.setOnCheckedChangeListener(this)
                alertBinding.  swNotification.setOnCheckedChangeListener(this)
                alertBinding.  swCustomNotification.setOnCheckedChangeListener(this)

                alertBinding.   layChangeNotification.setOnClickListener(this)

            }

            R.id.panel_parking -> {
                if (isNetworkAvailable) {
                    // The global parking flag is set before the parking map opens, so that screen
                    // starts in parking mode.
                    AppConfig.parkingMode = true
                    openActivity(ParkingMapActivity::class.java)
                } else
                    showNoNetwork()
            }

            R.id.vg_map_Setting->{
                mapDialog.show()
            }

        }
    }

    /**
     * The order matters here. portAdapter must exist before createPortDialog. The features must be
     * copied into AppConfig before the dialogs and the visibility checks read them. startUpBinding
     * must exist before updateStartUpVisibility and the tenant check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        initToolbar()

        setTitle(R.string.settings)

        portAdapter = PortAdapter(this, this)

        binding.  swDeactivate.setOnCheckedChangeListener(this)
        binding.tvChangePass.setOnClickListener(this)
        binding.tvPort.setOnClickListener(this)
        binding.tvStartUp.setOnClickListener(this)
        binding.  tvAlert.setOnClickListener(this)

        binding.  panelPermission.setOnClickListener(this)

        // Runtime permissions only exist from Android 6.0 (API 23), so the permission panel is
        // shown only from that version on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.panelPermission.visibility = View.GONE
        } else {
            binding.panelPermission.visibility = View.VISIBLE
        }

        // Applications in this list always hide the support panel. Otherwise, since && binds
        // tighter than ||, the email-or-phone test applies only to normal users. Example: a normal
        // user with a one-character email and an empty phone does not see the panel.
        if (BuildConfig.APPLICATION_ID == "com.taltator.libigpspro.vts" || BuildConfig.APPLICATION_ID == "com.taltator.dynamictrack.vts" || BuildConfig.APPLICATION_ID == "com.taltator.assiantrack.vts" || BuildConfig.APPLICATION_ID == "com.taltator.gomygps.vts" || BuildConfig.APPLICATION_ID == "com.taltator.zivotrack.vts"
            || BuildConfig.APPLICATION_ID == "com.taltator.fastlivegps.vts" || BuildConfig.APPLICATION_ID == "com.taltator.sanagpsplus.vts" || BuildConfig.APPLICATION_ID == "com.taltator.gaddisafetypro.vts" || BuildConfig.APPLICATION_ID == "com.taltator.skybluegps.vts" || BuildConfig.APPLICATION_ID == "com.taltator.gowtracker.vts"
            || BuildConfig.APPLICATION_ID == "com.taltator.sigmatrack.vts" || BuildConfig.APPLICATION_ID == "com.taltator.hallowedgps.vts" || BuildConfig.APPLICATION_ID == "com.taltator.biratgps.vts" || BuildConfig.APPLICATION_ID == "com.taltator.tukitracknepal.vts" || BuildConfig.APPLICATION_ID == "com.taltator.trackmyvehicle.vts" || BuildConfig.APPLICATION_ID == "com.taltator.tracklive.vts"

        ) {
            binding.  panelSupportContact.visibility = View.GONE
            binding. viewSupport.visibility = View.GONE
        } else if (preferences.userType() == 2
            || BuildConfig.APPLICATION_ID == "com.taltator.aditi.vts"
            || preferences.isNormalUser()
            && (preferences.userEmail().length > 1
                    || preferences.userPhone().length > 1)
        ) {
            binding. panelSupportContact.visibility = View.VISIBLE
            binding.  viewSupport.visibility = View.VISIBLE
        } else {
            binding.  panelSupportContact.visibility = View.GONE
            binding. viewSupport.visibility = View.GONE
        }

        preferences.loadSettings()

        binding.  tvChangePass.visibility = View.GONE

            binding.  tvDeactivation.visibility = View.GONE

        binding.  panelSupportContact.setOnClickListener(this)
        binding.  panelParking.setOnClickListener(this)

        // Any exception in this block is only printed, and the steps after the failing one are
        // skipped.
        try {
            // Everything below, and the dialogs built here, read the enabled features through
            // AppConfig.features().
            AppConfig.setFeatures(ArrayList(preferences.enabledFeatures()))

            findViewById<View>(R.id. vg_map_Setting).setOnClickListener(this)

            createPortDialog()
            createAlertDialog()
            createStartUpDialog()
            createMapDialog()

            if (preferences.brandPackage().equals(
                    "com.taltator.tracknovate.vts",
                    ignoreCase = true
                ) && preferences.tenantId() == 100
            )
                startUpBinding. rbStatus.visibility = View.GONE

            if (!AppConfig.features().contains("1824"))
                binding.  tvChangePass.visibility = View.GONE

            // The port row and the alert divider are shown when any of these feature codes is
            // enabled. updateStartUpVisibility and the build checks below can hide them again.
            if (AppConfig.features().contains("1258") || AppConfig.features().contains("1694") || AppConfig.features().contains("1697") || AppConfig.features().contains("1749")
                || AppConfig.features().contains("1475") || AppConfig.features().contains("1243")
            ) {
                binding.  tvPort.visibility = View.VISIBLE
                binding. viewAlert.visibility = View.VISIBLE
            } else {
                binding.    tvPort.visibility = View.GONE
                binding.  viewAlert.visibility = View.GONE
            }

            updateStartUpVisibility()

            // Build-specific checks run last, so they override the feature-based visibility set
            // above.
            if (AppUtils.isBuildA(BuildConfig.APPLICATION_ID) || AppUtils.isBuildB(BuildConfig.APPLICATION_ID)) {
                binding.  tvPort.visibility = View.GONE
                findViewById<View>(R.id.line_start_up).visibility = View.GONE
                findViewById<View>(R.id.view_port).visibility = View.GONE
                findViewById<View>(R.id.tvPort).visibility = View.GONE
            }
            if (AppUtils.isBuildC(BuildConfig.APPLICATION_ID)) {
                findViewById<View>(R.id.tvPort).visibility = View.GONE
                findViewById<View>(R.id.tvStartUp).visibility = View.GONE
                findViewById<View>(R.id.tvStartUp).visibility = View.GONE
                findViewById<View>(R.id.view_port).visibility = View.GONE
                findViewById<View>(R.id.view_change_pwd).visibility = View.GONE
            }

            if (!"--".equals("--", ignoreCase = true)) {
                findViewById<View>(R.id.tvDeactivation).visibility = View.GONE
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        setVersionText()

        Log.e(
            "setting",
            ("  " + savedInstanceState + "size=" + AppConfig.features().size + " ").trimIndent()
        )

        preferences.setPushToken("")

        RingtoneManager.getActualDefaultRingtoneUri(
            this,
            RingtoneManager.TYPE_NOTIFICATION
        )

    }

    /**
     * Releases the ringtone launcher, so no picker result is delivered to this instance after it
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()

        ringtoneLauncher.unregister()

    }

    /**
     * Maps the chosen radio to the code that Save will send. Dashboard takes the first enabled
     * code in the order 1258, 1694, 1697, 1749; live tracking prefers 2032 over 1475; status is
     * always 1243. Example: features ["1697","1749"] give "1697". If no matching code is enabled,
     * the previous value is kept.
     */
    override fun onRadioSelected(selectedId: Int) {
        when (selectedId) {
            R.id.rbDashboard ->

                if (AppConfig.features().contains("1258"))
                    selectedStartUp = "1258"

                else if (AppConfig.features().contains("1694"))
                    selectedStartUp = "1694"

                else if (AppConfig.features().contains("1697"))
                    selectedStartUp = "1697"

                else if (AppConfig.features().contains("1749"))
                    selectedStartUp = "1749"


            R.id.  rbLiveTracking ->

                if (AppConfig.features().contains("2032"))
                    selectedStartUp = "2032"
                else if (AppConfig.features().contains("1475"))
                    selectedStartUp = "1475"

            R.id.  rbStatus -> selectedStartUp = "1243"
        }
    }
}
