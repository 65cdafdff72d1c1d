package com.taltator.flitrack.vts.main

import base.PlainScreenActivity
import com.taltator.tcsgps.vts.R

/** The privacy policy: the plainest screen that opens. */
class PrivacyPolicy : PlainScreenActivity() {
    override fun screenTitle(): String = getString(R.string.PRIVACY_POLICY)

    override fun lines(): List<String> = listOf(getString(R.string.privacy_policy_text))
}
