package com.taltator.flitrack.vts.main.gpsdevice

import base.PlainScreenActivity
import com.taltator.tcsgps.vts.R
import config.AppConfig

/**
 * The documents of the object being added: AppConfig's document list, which starts as the
 * project's default items the caller stored.
 */
class ObjectDocumentActivity : PlainScreenActivity() {

    override fun screenTitle(): String = getString(R.string.documents)

    override fun lines(): List<String> {
        val documents = AppConfig.getDocumentList()
        if (documents.isEmpty()) documents.addAll(preferenceManager.getDefaultItems())
        return documents.filterNot { it.isRemoved() }.map { it.documentName }
    }
}
