/*
 * A radio group picks the server URL, the button checks the typed key and passes it to
 * LoginViewModel.requestLogin, and an observer on loginResult handles the answer. setLoading(true)
 * before the request is paired with setLoading(false) on every result.
 */
package com.taltator.flitrack.vts.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.binding.ActivationPageBinding
import base.BaseActivity
import com.taltator.tcsgps.vts.BuildConfig
import com.taltator.tcsgps.vts.R
import error.ErrorHandler
import network.DeviceModelAdapter
import viewmodel.LoginViewModel

/**
 * Activation: the activation key, and the server to send it to. The server checks the key (a
 * licence check); an accepted key is stored and sign-in follows, a refused one shows the server's
 * message.
 */
class Activation : BaseActivity<ActivationPageBinding>(ActivationPageBinding::inflate) {

    private lateinit var loginViewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]
        // A radio id's position in this list is its index into SERVER_URL_ARRAY: checking server2
        // gives index 1. An id not in the list gives -1, and getOrNull then leaves the stored URL
        // unchanged.
        val servers = listOf(R.id.server1, R.id.server2, R.id.server3)
        binding.serverNamePanel.findViewById<android.widget.RadioGroup>(R.id.rgServer).setOnCheckedChangeListener { _, id ->
            BuildConfig.SERVER_URL_ARRAY.getOrNull(servers.indexOf(id))?.let { preferences.serverUrl = it }
        }
        binding.activateButton.setOnClickListener { activate() }
        loginViewModel.loginResult.observe(this) { result ->
            setLoading(false)
            when (result) {
                is DeviceModelAdapter.Success -> {
                    // The key is read again from the input when the result arrives, and trimmed as
                    // in activate.
                    preferences.setActivationKey(binding.activationKeyInput.text.toString().trim())
                    startActivity(Intent(this, LoginActivity::class.java))
                    finish()
                }
                is DeviceModelAdapter.Error -> ErrorHandler.show(result, this)
            }
        }
    }

    private fun activate() {
        val key = binding.activationKeyInput.text.toString().trim()
        when {
            // Checks run in order: a blank key trims to empty and stops before the network test,
            // and no request is sent.
            key.isEmpty() -> showMessage(getString(R.string.enter_activation_key))
            !isNetworkAvailable -> showNoNetwork()
            else -> {
                setLoading(true)
                loginViewModel.requestLogin(key)
            }
        }
    }
}
