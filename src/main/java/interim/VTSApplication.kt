// Interim: stands for com.taltator.flitrack.vts.extra.VTSApplication until the sign-in issue brings
// it, offering only what live tracking reads: the map provider, OSM (the one map this build has).
package com.taltator.flitrack.vts.extra

import android.app.Application

class VTSApplication : Application() {
    val mapProvider = MapProvider.MAP_PROVIDER_OSM

    companion object {
        val instance by lazy { VTSApplication() }
    }
}
