/*
 * Fills the form from stored preferences, checks the input and calls LoginViewModel.login. It then
 * reacts to two results: loginResult only shows errors, while versionResult carries a status that
 * either completes sign-in or shows the server's notice. Each result clears the loading state set
 * before the request. The chosen server URL lives in preferences and is shown in tvConnectedTo
 * both at start and after changeServer.
 */
package com.taltator.flitrack.vts.main

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import api.ApiResponse
import app.binding.ActivityLoginBinding
import base.BaseActivity
import com.taltator.tcsgps.vts.BuildConfig
import com.taltator.tcsgps.vts.R
import config.AppUtils
import dialog.DialogUtils
import error.ErrorHandler
import network.DeviceModelAdapter
import viewmodel.LoginViewModel

/**
 * Sign-in with user name and password. A right pair stores the session (and the login itself when
 * remembered) and opens the main screen; the server's update or block notice shows as a dialog.
 * "Change server" picks the server to sign in at.
 */
class LoginActivity : BaseActivity<ActivityLoginBinding>(ActivityLoginBinding::inflate) {

    private lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        binding.edUsername.setText(preferences.userName)
        binding.edPassword.setText(preferences.password)
        // signedIn stores the checkbox state in isLoggedIn, so the box comes back ticked only when
        // the last sign-in was remembered.
        binding.checkboxRemember.isChecked = preferences.isLoggedIn
        binding.tvConnectedTo.text = getString(R.string.connected_to, preferences.serverUrl)
        binding.tvChangeServer.setOnClickListener { changeServer() }
        binding.btnLogin.setOnClickListener { login() }
        // Success here is ignored; signedIn is reached only through versionResult.
        loginViewModel.loginResult.observe(this) { result ->
            setLoading(false)
            if (result is DeviceModelAdapter.Error) ErrorHandler.show(result, this)
        }
        loginViewModel.versionResult.observe(this) { result ->
            setLoading(false)
            when (result) {
                is DeviceModelAdapter.Error -> ErrorHandler.show(result, this)
                is DeviceModelAdapter.Success -> {
                    // data must be a Pair whose first part is an ApiResponse; any other shape
                    // fails these casts.
                    val (answer, status) = result.data as Pair<*, *>
                    answer as ApiResponse<*>
                    // "SUCCESS" signs in. "UPDATE" shows the dialog with updateLabel, and any
                    // other status shows it with blockLabel. Confirming the dialog finishes this
                    // activity.
                    if (status == "SUCCESS") {
                        signedIn(answer.token)
                    } else {
                        DialogUtils.showDialog(this, answer.title.orEmpty(), answer.message.orEmpty(),
                            (if (status == "UPDATE") answer.updateLabel else answer.blockLabel).orEmpty(), false,
                            object : DialogUtils.Callback {
                                override fun onConfirm() = finish()
                            })
                    }
                }
            }
        }
    }

    private fun login() {
        val userName = binding.edUsername.text.toString().trim()
        // The password is not trimmed, so leading or trailing spaces are sent as typed.
        val password = binding.edPassword.text.toString()
        when {
            userName.isEmpty() -> showMessage(getString(R.string.please_enter_username))
            password.isEmpty() -> showMessage(getString(R.string.please_enter_password))
            !isNetworkAvailable -> showNoNetwork()
            else -> {
                setLoading(true)
                loginViewModel.login(userName, password, AppUtils(this), false)
            }
        }
    }

    /** Picks one of BuildConfig's servers, as the activation page does, and shows it as the one in use. */
    private fun changeServer() {
        val names = arrayOf(getString(R.string.server_1), getString(R.string.server_2), getString(R.string.server_3))
        // The preselected item is the stored URL's index in SERVER_URL_ARRAY, or -1 with nothing
        // checked when the URL is not there. A pick at position which stores the URL at that same
        // index.
        AlertDialog.Builder(this).setTitle(R.string.change_server)
            .setSingleChoiceItems(names, BuildConfig.SERVER_URL_ARRAY.indexOf(preferences.serverUrl)) { dialog, which ->
                preferences.serverUrl = BuildConfig.SERVER_URL_ARRAY[which]
                binding.tvConnectedTo.text = getString(R.string.connected_to, preferences.serverUrl)
                dialog.dismiss()
            }.show()
    }

    /** Stores what the splash reads back next time, and opens the main screen. */
    private fun signedIn(token: String?) {
        val remember = binding.checkboxRemember.isChecked
        preferences.userName = binding.edUsername.text.toString().trim()
        // Without remember, the stored password is empty, which is what fills the field next time.
        // The user name is kept either way.
        preferences.password = if (remember) binding.edPassword.text.toString() else ""
        preferences.isLoggedIn = remember
        token?.let { saveToken(it) }
        saveSession()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
