// Interim: stands for com.taltator.flitrack.vts.extra.MapProvider until the settings issue brings it,
// offering only the two providers live tracking compares.
package com.taltator.flitrack.vts.extra

object MapProvider {
    const val MAP_PROVIDER_OSM = 0
    const val MAP_PROVIDER_GOOGLE = 1
}
