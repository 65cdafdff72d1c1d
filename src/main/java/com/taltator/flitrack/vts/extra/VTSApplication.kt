package com.taltator.flitrack.vts.extra

import android.app.Application
import utils.PreferenceManager

/** The app: the one instance other parts reach, and the map provider the settings chose. */
class VTSApplication : Application() {

    val mapProvider: Int
        get() = PreferenceManager(this).mapProvider

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: VTSApplication
    }
}
