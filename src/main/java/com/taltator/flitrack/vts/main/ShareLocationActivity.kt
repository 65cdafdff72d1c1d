package com.taltator.flitrack.vts.main

import base.PlainScreenActivity
import com.taltator.tcsgps.vts.R

/** Sharing the user's location: the plainest screen, opened from live tracking. */
class ShareLocationActivity : PlainScreenActivity() {
    override fun screenTitle(): String = getString(R.string.share_location)

    override fun lines(): List<String> = emptyList()
}
