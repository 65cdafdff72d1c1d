package resources

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/** Distances and bearings on the earth's surface. */
object GeoUtils {
    /** Metres between the two points. */
    fun distanceBetween(from: LatLng?, to: LatLng): Double = measure(from!!, to)[0].toDouble()

    /** The initial bearing from the first point to the second, in degrees clockwise from north (-180 to 180). */
    fun bearingBetween(from: LatLng?, to: LatLng): Double = measure(from!!, to)[1].toDouble()

    private fun measure(from: LatLng, to: LatLng): FloatArray {
        val results = FloatArray(2)
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results)
        return results
    }
}
