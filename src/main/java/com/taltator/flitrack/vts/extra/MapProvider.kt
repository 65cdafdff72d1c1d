package com.taltator.flitrack.vts.extra

/** The map providers the user can choose between in the settings. */
object MapProvider {
    const val MAP_PROVIDER_GOOGLE = 1
    const val MAP_PROVIDER_OSM = 2
}
