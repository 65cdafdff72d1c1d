package com.taltator.flitrack.vts.main

import base.PlainScreenActivity
import com.taltator.tcsgps.vts.R

/** The app's permissions, opened from the settings: the plainest screen, its title. */
class PermissionActivity : PlainScreenActivity() {

    override fun screenTitle(): String = getString(R.string.permissions)

    override fun lines(): List<String> = emptyList()
}
