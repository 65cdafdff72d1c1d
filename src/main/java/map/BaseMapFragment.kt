package map

import adapters.ObjectStatusFilterAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.binding.OsmMapViewBinding
import base.BaseFragment
import com.google.android.gms.maps.model.LatLng
import com.taltator.flitrack.vts.models.LiveTrackingItem
import com.taltator.tcsgps.vts.R
import org.osmdroid.events.MapListener
import org.osmdroid.events.ScrollEvent
import org.osmdroid.events.ZoomEvent
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.BoundingBox
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polygon
import org.osmdroid.views.overlay.mylocation.GpsMyLocationProvider
import org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay
import utils.PreferenceManager

/**
 * The project's own map base: an osmdroid map in the screen's map container, vehicle markers
 * grouped into clusters where they lie close together, camera moves, geofence shapes, map types
 * and the user's location overlay.
 */
abstract class BaseMapFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseFragment<VB>(inflate) {

    private var map: OsmMapViewBinding? = null
    private var markers: MarkerClusterOverlay? = null
    private var locationOverlay: MyLocationNewOverlay? = null
    private val geofences = ArrayList<Polygon>()
    private var onMarkerClick: ((Any) -> Unit)? = null
    private var onVehicleIdsSelected: ((Collection<String>) -> Unit)? = null

    /** Reclusters the markers on zoom and keeps the scale bar in step with the camera. */
    var mapListener: MapListener? = null

    /** The stored settings the map screens read. */
    val appConfig: PreferenceManager
        get() = session

    /** Called once the map is ready: the screen sets its markers, listeners and shapes. */
    abstract fun setupMapCallbacks()

    /** The layout's container that the map goes into. */
    abstract fun getMapContainerId(): Int

    /** The layout's container for panels shown over the map. */
    abstract fun getMapDialogContainerId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
        mapListener = object : MapListener {
            override fun onScroll(event: ScrollEvent?): Boolean {
                updateScale()
                return false
            }

            override fun onZoom(event: ZoomEvent?): Boolean {
                markers?.recluster()
                updateScale()
                return false
            }
        }
        setupMapCallbacks()
    }

    /** Puts the map into the map container the first time, and shows or hides it. */
    fun setup(visible: Boolean = true) {
        val osm = map ?: OsmMapViewBinding.inflate(
            layoutInflater, binding.root.findViewById(getMapContainerId()), true
        ).also { created ->
            map = created
            val mapView = created.mapView
            mapView.setMultiTouchControls(true)
            val clusterIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_vehicle_cluster)!!
            markers = MarkerClusterOverlay(mapView, clusterIcon) { group ->
                onVehicleIdsSelected?.invoke(group.map { (it.relatedObject as LiveTrackingItem).vehicleId.toString() })
            }
            locationOverlay = MyLocationNewOverlay(GpsMyLocationProvider(requireContext()), mapView)
            mapView.overlays.add(markers)
            mapView.overlays.add(locationOverlay)
            showDefaultCamera()
        }
        osm.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        map?.mapView?.onResume()
    }

    override fun onPause() {
        map?.mapView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        map?.mapView?.onDetach()
        map = null
        markers = null
        locationOverlay = null
        geofences.clear()
        super.onDestroyView()
    }

    fun getMapView(): MapView? = map?.mapView

    fun getClusterManager(): MarkerClusterOverlay? = markers

    fun getMarkerOverlay(): MarkerClusterOverlay? = markers

    fun getLocationOverlay(): MyLocationNewOverlay? = locationOverlay

    /** Adds the location overlay to the map, once. */
    fun MyLocationNewOverlay.setMapView(mapView: MapView?) {
        if (mapView != null && this !in mapView.overlays) mapView.overlays.add(this)
    }

    fun getCurrentZoom(): Double = getMapView()?.zoomLevelDouble ?: 0.0

    fun setOnMarkerClick(listener: (Any) -> Unit) {
        onMarkerClick = listener
    }

    fun setOnVehicleIdsSelected(listener: (Collection<String>) -> Unit) {
        onVehicleIdsSelected = listener
    }

    fun clearMarkers() {
        markers?.clear()
        getMapView()?.invalidate()
    }

    /** A marker for the vehicle at its position, turned to its heading, in its status colour. */
    fun addVehicleMarker(item: LiveTrackingItem) {
        val mapView = getMapView() ?: return
        val icon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_vehicle_marker)!!.mutate()
        icon.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(requireContext(), ObjectStatusFilterAdapter.colorOf(item.vehicleStatus)),
            PorterDuff.Mode.MULTIPLY
        )
        markers?.markers?.add(Marker(mapView).apply {
            position = GeoPoint(item.lat, item.lon)
            rotation = -item.angle
            setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            setIcon(icon)
            title = item.vehicleNumber
            relatedObject = item
            setOnMarkerClickListener { _, _ ->
                onMarkerClick?.invoke(item)
                true
            }
        })
    }

    fun zoomTo(position: LatLng) {
        getMapView()?.controller?.apply {
            setZoom(16.0)
            setCenter(GeoPoint(position.latitude, position.longitude))
        }
    }

    /** Fits the camera to the points, keeping [padding] pixels (at most a quarter of the map) free at the edges. */
    fun zoomToLatLngs(padding: Int, points: ArrayList<LatLng>, animate: Boolean) {
        val mapView = getMapView() ?: return
        val box = BoundingBox.fromGeoPointsSafe(points.map { GeoPoint(it.latitude, it.longitude) })
        mapView.zoomToBoundingBox(box, animate, minOf(padding, minOf(mapView.width, mapView.height) / 4))
    }

    fun showDefaultCamera() {
        getMapView()?.controller?.apply {
            setZoom(4.0)
            setCenter(GeoPoint(20.59, 78.96))
        }
    }

    /** Later refreshes keep the user's camera and only redraw. */
    fun updateCamera() {
        getMapView()?.invalidate()
    }

    /**
     * A geofence: shape 1 is a circle of [region] metres round the first point, any other shape the
     * polygon through the points.
     */
    fun drawGeofence(points: ArrayList<LatLng>, region: Double, shape: Int, name: String?, fill: String?, stroke: String?) {
        val mapView = getMapView() ?: return
        val geoPoints = points.map { GeoPoint(it.latitude, it.longitude) }
        val polygon = Polygon(mapView)
        polygon.points = if (shape == 1) Polygon.pointsAsCircle(geoPoints[0], region) else geoPoints
        polygon.fillPaint.color = Color.parseColor(fill)
        polygon.outlinePaint.color = Color.parseColor(stroke)
        polygon.title = name
        geofences.add(polygon)
        mapView.overlays.add(0, polygon)
    }

    fun setGeofencesVisible(visible: Boolean) {
        for (polygon in geofences) polygon.isEnabled = visible
        getMapView()?.invalidate()
    }

    fun setMyLocationEnabled(enabled: Boolean) {
        if (enabled) locationOverlay?.enableMyLocation() else locationOverlay?.disableMyLocation()
    }

    /** Shows the user's location on the map and, when asked for, moves the camera to the last fix. */
    fun moveToUserLocation(requested: Boolean) {
        setMyLocationEnabled(true)
        if (!requested) return
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val fix = try {
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
        if (fix != null) zoomTo(LatLng(fix.latitude, fix.longitude))
    }

    /** The OSM map, shown at the user's location. */
    fun showFallbackMap() {
        setup(visible = true)
        moveToUserLocation(true)
    }

    fun applyMapType() = setMapType(appConfig.mapTypeId)

    /** Map types: 1 standard, 2 satellite, 3 terrain, 4 transit; any other the standard map. */
    fun setMapType(typeId: Int) {
        getMapView()?.setTileSource(
            when (typeId) {
                2 -> TileSourceFactory.USGS_SAT
                3 -> TileSourceFactory.OpenTopo
                4 -> TileSourceFactory.PUBLIC_TRANSPORT
                else -> TileSourceFactory.MAPNIK
            }
        )
    }

    private fun updateScale() {
        val osm = map ?: return
        osm.mapScaleView.update(osm.mapView.zoomLevelDouble.toFloat(), osm.mapView.mapCenter.latitude)
    }

    fun showLoading() = setLoading(true)
    fun hideLoading() = setLoading(false)
    fun showToast(message: String) = showMessage(message)
    fun showGenericError() = showError()
}
