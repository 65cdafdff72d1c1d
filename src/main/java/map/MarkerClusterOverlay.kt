package map

import android.graphics.drawable.Drawable
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.FolderOverlay
import org.osmdroid.views.overlay.Marker
import kotlin.math.abs
import kotlin.math.pow

/**
 * The vehicle markers. While clustering is on, markers that lie within a few pixels of each other
 * at the map's zoom show as one cluster marker carrying their count; tapping it hands over its
 * markers.
 */
class MarkerClusterOverlay(
    private val mapView: MapView,
    private val clusterIcon: Drawable,
    private val onClusterClick: (List<Marker>) -> Unit
) : FolderOverlay() {

    /** Every vehicle marker, clustered or not. */
    val markers = ArrayList<Marker>()
    private var clusterEnabled = true

    fun setClusterEnabled(enabled: Boolean) {
        clusterEnabled = enabled
    }

    fun clear() {
        markers.clear()
        items.clear()
    }

    /** Groups the markers again for the current zoom. */
    fun recluster() {
        items.clear()
        // Degrees per pixel at this zoom (256-pixel tiles), times the cluster radius.
        val radius = RADIUS_PX * 360.0 / (256 * 2.0.pow(mapView.zoomLevelDouble))
        val left = ArrayList(markers)
        while (left.isNotEmpty()) {
            val first = left.removeAt(0)
            val group = if (!clusterEnabled) emptyList() else left.filter {
                abs(it.position.latitude - first.position.latitude) < radius &&
                    abs(it.position.longitude - first.position.longitude) < radius
            }
            left.removeAll(group.toSet())
            items.add(if (group.isEmpty()) first else cluster(listOf(first) + group))
        }
        mapView.invalidate()
    }

    private fun cluster(group: List<Marker>) = Marker(mapView).apply {
        position = group[0].position
        setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
        icon = clusterIcon
        title = group.size.toString()
        relatedObject = group
        setOnMarkerClickListener { _, _ ->
            onClusterClick(group)
            true
        }
    }

    private companion object {
        const val RADIUS_PX = 40
    }
}
