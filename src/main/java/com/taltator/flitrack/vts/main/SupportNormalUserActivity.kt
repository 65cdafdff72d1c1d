package com.taltator.flitrack.vts.main

import base.PlainScreenActivity
import com.taltator.tcsgps.vts.R

/** Support for a normal user, opened from the settings: the user's stored e-mail and phone. */
class SupportNormalUserActivity : PlainScreenActivity() {

    override fun screenTitle(): String = getString(R.string.contact_support)

    override fun lines(): List<String> = listOf(preferences.userEmail(), preferences.userPhone()).filter { it.isNotEmpty() }
}
