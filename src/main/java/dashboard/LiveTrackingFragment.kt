/*
 * Shows tracked vehicles on a map, refreshed from the live tracking endpoint on a 30 second timer,
 * with filters by status, date and vehicle, plus map type, geofence, tooltip and locate-me
 * controls. Each timer tick calls refreshLiveTracking. Its response passes through computeHeadings
 * on the io thread, then through updateVehicleList, which copies it into liveTrackData and
 * dynamicLiveData and calls updateMapAndCounts to redraw the markers, counts and camera.
 * onViewCreated runs setupViews first, so the lateinit fields exist before any callback can fire.
 * The selected status lives in the companion object.
 */
package dashboard

import android.Manifest
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.taltator.tcsgps.vts.BuildConfig
import com.taltator.tcsgps.vts.R
import com.taltator.flitrack.vts.extra.MapProvider
import com.taltator.flitrack.vts.extra.VTSApplication
import com.taltator.flitrack.vts.main.ShareLocationActivity
import com.taltator.flitrack.vts.main.SingleVehicleActivity
import com.taltator.flitrack.vts.models.GeofenceDataBean
import com.taltator.flitrack.vts.models.LiveTrackingItem
import com.taltator.flitrack.vts.models.LiveTrackingObjectStatusFilterItem
import com.taltator.flitrack.vts.models.MapTypeBean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.binding.DialogPlaybackSettingBinding
import app.binding.DialogTrackingBinding
import app.binding.FragmentTrackingBinding
import app.binding.ViewTrackingVehicleBinding
import timer.TimerViewModel
import config.LocateMeViewModel
import config.AppConfig
import config.AppUtils
import dialog.DialogUtils
import resources.GeoUtils
import maths.MathUtils
import map.BaseMapFragment
import ui.FilterDialog
import adapters.MapSelectionAdapter
import adapters.ObjectStatusFilterAdapter
import adapters.VehicleListAdapter
import network.ApiObserver
import api.ApiResponse
import api.DashboardResponse
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.Hashtable
import java.util.Locale

/**
 * Map screen that also acts as the click listener for its own buttons; onClick dispatches on the
 * view id, so any button registered with setOnClickListener(this) needs a matching branch there.
 */
class LiveTrackingFragment : BaseMapFragment<FragmentTrackingBinding>(FragmentTrackingBinding::inflate),
    View.OnClickListener {

    /**
     * Selects the request made when a filter is applied: 1 sends a one-off request for the
     * filtered vehicle, and any other value, including the initial 0, lets the timer refresh with
     * the full filter.
     */
    private var trackingMode: Int = 0

    private lateinit var adVehicleList: VehicleListAdapter
    private lateinit var bsVehicleList: BottomSheetDialog
    /**
     * False until the camera has been fitted to the markers once; while false, updateMapAndCounts
     * zooms to the visible points instead of calling updateCamera. Filter and status changes reset
     * it so the camera refits to the new set.
     */
    private var initialLoadDone = false

    /**
     * The filter values below are kept across polls, so every later timer refresh sends the same
     * dates, vehicle filter and sort order until the filter dialog is applied again.
     */
    private var fromDate: String? = null
    private var toDate: String? = null
    private var vehicleFilter: String? = null
    private var sortOrder: String? = null
    /**
     * True only for the first refresh after a filter is applied; refreshLiveTracking then sends
     * the extra filter arguments and clears the flag in its response.
     */
    private var filterEnabled = false

    /**
     * Both tables are keyed by vehicleId and remember the last heading and position between polls,
     * so computeHeadings can derive a bearing from movement.
     */
    private lateinit var prevAngles: Hashtable<Int, Float>
    private lateinit var lastLatLngs: Hashtable<Int, LatLng>
    /**
     * dynamicLiveData drives the map markers and counts, while liveTrackData keeps the raw last
     * response for the vehicle sheet and id lookups; updateVehicleList refills both from the same
     * response.
     */
    private lateinit var dynamicLiveData: ArrayList<LiveTrackingItem>
    private lateinit var liveTrackData: ArrayList<LiveTrackingItem>
    private lateinit var rxPermissions: RxPermissions

    private lateinit var settingsDialog: AppCompatDialog
    private lateinit var playbackSettingBinding: DialogPlaybackSettingBinding
    private lateinit var trackingVehicleBinding: ViewTrackingVehicleBinding
    private lateinit var locateMeViewModel: LocateMeViewModel
    /**
     * Passed to moveToUserLocation; true only after the user taps locate me or the shared
     * LocateMeViewModel reports true, and reset to false each time the map callbacks are set up.
     */
    private var locateMeRequested = false

    private lateinit var objectStatusFilterAdapter: ObjectStatusFilterAdapter
    /**
     * Order of the status filter list; updateStatusFilterUi shows these names minus the current
     * one. "nodata" is counted in statusCounts but is not offered as a filter here.
     */
    private val statusNames = arrayOf("All", "running", "idle", "stop", "inactive")
    private var statusCounts = LiveTrackingObjectStatusFilterItem()

    private lateinit var slideDown: Animation
    private lateinit var slideUp: Animation
    private lateinit var mapSelectionAdapter: MapSelectionAdapter
    private lateinit var trackingDialog: AlertDialog
    private lateinit var filterDialog: FilterDialog
    private lateinit var bindingDialogLayout: DialogTrackingBinding
    private var isRefreshing: Boolean = false
    private lateinit var timerViewModel: TimerViewModel

    /**
     * Rebuilds markers and status counts from dynamicLiveData and chooses how the camera moves;
     * any exception is printed and the rest of the update is skipped.
     */
    private fun updateMapAndCounts() {
        val listPoints = ArrayList<LatLng>()

        try {
            clearMarkers()
            // Counts restart from zero on every redraw, so they reflect only the current
            // dynamicLiveData and are never summed across polls.
            resetStatusCounts()

            for (data in dynamicLiveData) {

                val status = data.vehicleStatus
                // A vehicle with no status adds only to total; for example, statuses running, idle
                // and null give running 1, idle 1, total 3.
                if (status == null) {
                    statusCounts.total++
                } else {
                    countVehicleStatus(status)
                }

                // Counts include every vehicle, but only vehicles whose status matches
                // selectedStatus ignoring case get a marker and a camera point, unless "All" is
                // selected.
                if (data.vehicleStatus.equals(selectedStatus, true) ||
                    selectedStatus.equals("All", true)
                ) {
                    addVehicleMarker(data)
                    listPoints.add(data.position)
                }
            }

            val clusters = getClusterManager()

            if (clusters != null) {
                // Above zoom 14.6, for example 15, each vehicle is shown as its own marker; at
                // lower zooms clusters are on, except in the build whose application id is the
                // partner id.
                if (getCurrentZoom() > 14.6) {
                    getMarkerOverlay()?.setClusterEnabled(false)
                } else if (BuildConfig.APPLICATION_ID == "com.example.tracker.partner") {
                    getMarkerOverlay()?.setClusterEnabled(false)
                } else {
                    getMarkerOverlay()?.setClusterEnabled(true)
                }
                clusters.recluster()
            } else {
                // Without a cluster manager the location overlay is attached to the map view
                // instead, with my-location turned off in the partner build, and the view is
                // redrawn.
                getMapView()?.overlays?.add(getLocationOverlay())
                setMyLocationEnabled(BuildConfig.APPLICATION_ID != "com.example.tracker.partner")
                getLocationOverlay()?.setMapView(getMapView())
                getMapView()?.invalidate()
            }

            // An empty response resets initialLoadDone, so the next non-empty poll fits the camera
            // again rather than only updating it.
            if (liveTrackData.size == 0) {
                initialLoadDone = false
                showToast(getString(R.string.no_data_available))
            }

            if (!initialLoadDone) {
                initialLoadDone = true

                // One visible point is zoomed to directly; two or more are fitted together with
                // 200 passed to zoomToLatLngs. With no visible points the default camera shows and
                // the flag stays false, so the next poll with points fits them.
                when {
                    listPoints.size == 1 -> {
                        zoomTo(listPoints[0])
                    }
                    listPoints.size > 0 -> {
                        zoomToLatLngs(200, listPoints, true)
                    }
                    else -> {
                        initialLoadDone = false
                        showDefaultCamera()
                    }
                }
            } else {
                updateCamera()
            }

            // The filter list and its counts are refreshed last, after statusCounts holds the
            // totals of this pass.
            objectStatusFilterAdapter.setItems(updateStatusFilterUi())
            objectStatusFilterAdapter.setCounts(statusCounts)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs inside the Rx map step on the io thread and fills in each item's angle before the list
     * reaches the UI; the response object is returned after being changed in place.
     */
    private fun computeHeadings(response: ApiResponse<ArrayList<LiveTrackingItem>>): ApiResponse<ArrayList<LiveTrackingItem>> {
        val items = response.data
        if (items != null && response.isSuccess && items.size > 0) {
            for (item in items) {
                var angle = item.angle

                try {
                    // A vehicle seen before that has moved gets the bearing from its last
                    // position; one that has not moved and reports angle 0 keeps its previous
                    // heading, so a parked vehicle does not snap to 0. A vehicle seen for the
                    // first time keeps its reported angle.
                    if (lastLatLngs.containsKey(item.vehicleId)) {
                        if (GeoUtils.distanceBetween(
                                lastLatLngs[item.vehicleId],
                                item.position
                            ) > 0
                        ) {
                            angle = GeoUtils.bearingBetween(
                                lastLatLngs[item.vehicleId],
                                item.position
                            ).toFloat()

                            prevAngles[item.vehicleId] = angle
                        } else if (angle == 0f) {
                            angle = prevAngles[item.vehicleId]!!
                        }
                    } else {
                        prevAngles[item.vehicleId] = angle
                    }

                    // The position is stored after the angle is worked out, so the next poll
                    // measures from this one. A failure for one vehicle is printed and the loop
                    // goes on with the next.
                    lastLatLngs[item.vehicleId] = item.position
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // Normalization runs on every item, including ones whose angle lookup threw, so
                // each angle passes through MathUtils.normalizeAngle.
                item.angle = MathUtils.normalizeAngle(angle)
            }
        }

        return response
    }

    /**
     * Makes a one-off request for the vehicle ids in objId, with all other filter arguments null.
     * Headings are still computed, so this call also updates lastLatLngs and prevAngles.
     */
    private fun fetchLiveTrackingData(objId: String?) {
        try {
            showLoading()

            apiService
                .getLiveTracking(
                    "getLiveTrackingData",
                    appConfig.token,
                    null,
                    null,
                    objId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null
                )
                .map(this::computeHeadings)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<ApiResponse<ArrayList<LiveTrackingItem>>>(this) {
                    // A non-empty list clears the pending requests in appConfig, and an empty list
                    // shows the no-data error. A null data field changes nothing beyond hiding the
                    // loader.
                    override fun onNext(response: ApiResponse<ArrayList<LiveTrackingItem>>) {
                        hideLoading()

                        val list = response.data
                        if (list != null) {
                            if (list.size == 0)
                                showError(getString(R.string.nodata_available))
                            else
                                appConfig.clearPendingRequests()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Converts each stored geofence bean into LatLng points and passes them to drawGeofence. A
     * null list throws at the !! and is caught, so nothing is drawn.
     */
    private fun drawGeofences(dataList: ArrayList<GeofenceDataBean>?) {
        try {
            for (bean in dataList!!) {
                val shape = bean.geotype
                val type = bean.region
                val fillColor = bean.fillColor
                val borderColor = bean.strokeColor

                val points = ArrayList<LatLng>()
                for (geoPoint in bean.geopoint) {
                    points.add(LatLng(geoPoint.lat, geoPoint.lon))
                }

                // Empty colour strings fall back to defaults in #AARRGGBB form chosen by shape:
                // shape 1 gets the first pair, any other shape the second. The fill defaults carry
                // 80 as alpha, so they are half transparent, and the border defaults are opaque.
                drawGeofence(
                    points,
                    type,
                    shape,
                    bean.geoname,
                    if (fillColor.equals("", true))
                        if (shape == 1) "#80f99e9e" else "#80a7aff7"
                    else
                        fillColor,
                    if (borderColor.equals("", true))
                        if (shape == 1) "#ff3434" else "#3336a1"
                    else
                        borderColor
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks for fine location. Granted moves the camera to the user. Denied with "don't ask again"
     * set, so no rationale is due, offers a dialog to the app settings page. Denied with a
     * rationale still allowed does nothing, and the next tap asks again.
     */
    private fun requestLocationPermission() {
        rxPermissions
            .requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe(object : Observer<Permission> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(permission: Permission) {
                    if (permission.granted) {
                        moveToUserLocation(locateMeRequested)
                    } else if (!permission.shouldShowRequestPermissionRationale) {
                        DialogUtils.showPermissionDialog(
                            requireContext(),
                            getString(R.string.gps_location_permission),
                            getString(R.string.you_must_enable_current_location_permission),
                            getString(R.string.go_to_settings),
                            getString(R.string.cancel),
                            false
                        ) {
                            // Opens the app's system settings so the permission can be granted
                            startActivity(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                                    .setData(Uri.fromParts("package", requireContext().packageName, null))
                            )
                        }
                    }
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Entry point for locate me: with fine location already granted it moves straight to the user,
     * otherwise it shows an explanation dialog whose button starts the runtime request.
     */
    private fun checkLocationPermission() {
        if (!AppUtils.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            DialogUtils.showEnableDialog(
                requireContext(),
                getString(R.string.gps_location_permission),
                getString(R.string.you_must_enable_current_location_permission),
                getString(R.string.enable), true
            ) {
                requestLocationPermission()
            }

        } else {
            moveToUserLocation(locateMeRequested)
        }
    }

    /**
     * Timer-driven refresh. The five trailing arguments are sent only on the first refresh after a
     * filter is applied and are null on later ticks, while dates, vehicle filter and sort order
     * stay in every request.
     */
    private fun refreshLiveTracking() {
        apiService.getLiveTracking(
            "getLiveTrackingData",
            appConfig.token,
            fromDate,
            toDate,
            vehicleFilter,
            sortOrder,
            if (filterEnabled) "Filter" else null,
            if (filterEnabled) appConfig.companyId else null,
            if (filterEnabled) "Overview" else null,
            if (filterEnabled) "0" else null,
            if (filterEnabled) appConfig.mapTypeIdFilter else null
        ).map(this::computeHeadings)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<ApiResponse<ArrayList<LiveTrackingItem>>>(this) {
                // Clears the stored geofence JSON and the one-shot filter flag before handing the
                // list on; a null data field leaves the map as it was.
                override fun onNext(response: ApiResponse<ArrayList<LiveTrackingItem>>) {
                    hideLoading()
                    isRefreshing = true
                    appConfig.geofenceJson = ""
                    filterEnabled = false
                    response.data?.let { updateVehicleList(it) }
                }
            })
    }

    /**
     * Returns every status name except the selected one, for example "idle" selected gives All,
     * running, stop, inactive. It also paints the header with the selected status's colour, text
     * and count.
     */
    private fun updateStatusFilterUi(): ArrayList<String> {
        val status = ArrayList<String>()
        for (item in statusNames) {
            if (!item.equals(selectedStatus, true)) {
                status.add(item)
            }
        }

        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_object_status_circle)

        // MULTIPLY tints the circle drawable with the colour the adapter maps to the selected
        // status, so the header dot matches the list entries.
        drawable?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(
                requireContext(), objectStatusFilterAdapter.getStatusColor(selectedStatus)
            ), PorterDuff.Mode.MULTIPLY
        )

        binding.ivStatusColor.background = drawable
        binding.tvStatusName.text = objectStatusFilterAdapter.getStatusText(selectedStatus)
        binding.tvStatusCount.text = statusCounts.getVehicleCountByStatus(selectedStatus)

        return status
    }

    private fun setupViews() {
        // Scoped to this fragment, so the timer and its LiveData belong to this screen and are not
        // shared with other screens of the activity.
        timerViewModel = ViewModelProvider(this)[TimerViewModel::class.java]

        // The tick is reset to null after a refresh so that LiveData does not redeliver the same
        // tick when the view is observed again. Without a network the tick stays set and is
        // handled on the next delivery, and the no-network message shows.
        timerViewModel.timerLiveData.observe(viewLifecycleOwner, { tick ->
            if (tick != null) {
                if (isNetworkAvailable()) {
                    refreshLiveTracking()
                    timerViewModel.timerLiveData.value = null
                } else {
                    hideLoading()
                    showNoNetwork()
                }
            }
        })

        // First tick right away, then every 30000 ms, that is every 30 seconds.
        timerViewModel.start(delayMs = 0, intervalMs = 30000)

        filterDialog = FilterDialog(requireContext(), this)
        // Applying a filter stores the new values and resets initialLoadDone so the camera refits.
        // In mode 1 it fetches once for the vehicle filter; otherwise it sets the one-shot flag
        // and pushes tick 0 so the observer refreshes at once instead of waiting up to 30 seconds.
        filterDialog.setOnFilterApplied { fdate, sortBy, tdate, vFilter, _ ->
            try {
                fromDate = fdate
                sortOrder = sortBy
                toDate = tdate
                vehicleFilter = vFilter
                initialLoadDone = false

                if (trackingMode == 1) {
                    fetchLiveTrackingData(vehicleFilter)

                } else {
                    filterEnabled = true

                    showLoading()
                    timerViewModel.timerLiveData.value = 0L
                }

                filterDialog.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Built from the host activity; requestLocationPermission relies on this instance.
        rxPermissions = RxPermissions(requireActivity())

        setupVehicleBottomSheet()

        // setup() and setup(visible = true) are two separate calls to the base class overloads, in
        // this order.
        setup()
        setup(visible = true)

        setTitle(getString(R.string.LIVE_TRACKING))
        setupPlaybackSettings()

        // The lookup tables and lists are created here, before the first tick's response reaches
        // computeHeadings or updateVehicleList, which both read them.
        prevAngles = Hashtable()
        lastLatLngs = Hashtable()

        dynamicLiveData = ArrayList()
        liveTrackData = ArrayList()

        slideDown = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down)
        slideUp = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)

        objectStatusFilterAdapter = ObjectStatusFilterAdapter(requireContext())
        mapSelectionAdapter = MapSelectionAdapter()

        // One non-cancelable dialog is built once and reused; showTrackingSettings only switches
        // its sections and shows it.
        trackingDialog = AlertDialog.Builder(requireContext(), R.style.AlerDialogTheme).create()
        bindingDialogLayout = DialogTrackingBinding.inflate(LayoutInflater.from(requireContext()))

        trackingDialog.setView(bindingDialogLayout.root)
        trackingDialog.setCancelable(false)
    }

    /**
     * Builds the sheet listing the vehicles picked on the map; tapping one opens
     * SingleVehicleActivity with that item and closes the sheet.
     */
    private fun setupVehicleBottomSheet() {
        bsVehicleList = BottomSheetDialog(requireContext())
        trackingVehicleBinding = ViewTrackingVehicleBinding.inflate(LayoutInflater.from(requireContext()))

        bsVehicleList.setContentView(trackingVehicleBinding.root)
        trackingVehicleBinding.btnClose.setOnClickListener { bsVehicleList.dismiss() }

        trackingVehicleBinding.rvVehicles.layoutManager = LinearLayoutManager(requireContext())
        adVehicleList = VehicleListAdapter(requireContext())

        trackingVehicleBinding.rvVehicles.adapter = adVehicleList

        adVehicleList.setOnVehicleClick {
            startActivity(
                Intent(requireActivity(), SingleVehicleActivity::class.java)
                    .putExtra("openTooltipModel", it)
            )

            bsVehicleList.dismiss()
        }

        // Each time the sheet opens it is forced to the expanded state through the standard
        // design_bottom_sheet frame, so long lists start fully open.
        bsVehicleList.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            BottomSheetBehavior
                .from(bottomSheet)
                .state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Matches the lowercased status with the English locale, so casing in the response does not
     * matter. Unknown strings add only to total, like null.
     */
    private fun countVehicleStatus(status: String) {
        when (status.lowercase(Locale.ENGLISH)) {
            "running" -> statusCounts.running++
            "stop" -> statusCounts.stop++
            "idle" -> statusCounts.idle++
            "inactive" -> statusCounts.inactive++
            "nodata" -> statusCounts.nodata++
        }

        statusCounts.total++
    }

    /**
     * Opens the map type panel and pre-selects the entry whose typeId equals the stored mapTypeId;
     * if none matches, the adapter keeps its previous selection. An empty list shows the
     * no-map-type message.
     */
    private fun showMapSelection() {
        binding.layoutMapType.root.visibility = View.VISIBLE
        binding.layoutMapType.rvMapType.adapter = mapSelectionAdapter
        binding.layoutMapType.btnApplyMapType.setOnClickListener(this)
        binding.layoutMapType.btnCancelMapType.setOnClickListener(this)

        val items = mapSelectionAdapter.getItems()
        binding.layoutMapType.tvNoMapType.visibility = View.GONE

        if (items.size > 0) {
            for (i in 0 until items.size) {
                if (items[i].typeId == appConfig.mapTypeId) {
                    mapSelectionAdapter.setSelectedPosition(i)
                    break
                }
            }
        } else {
            binding.layoutMapType.tvNoMapType.visibility = View.VISIBLE
        }

        mapSelectionAdapter.notifyDataSetChanged()
    }

    /**
     * Reuses trackingDialog with the message section hidden. The checkboxes start from the stored
     * settings, and tapping a row toggles its checkbox.
     */
    private fun showTrackingSettings() {
        bindingDialogLayout.layoutMessage.root.visibility = View.GONE
        bindingDialogLayout.layoutSetting.root.visibility = View.VISIBLE
        bindingDialogLayout.layoutSetting.layoutOptions.visibility = View.VISIBLE
        bindingDialogLayout.layoutSetting.cbGeofence.isChecked = appConfig.isGeofenceEnabled
        bindingDialogLayout.layoutSetting.cbTooltip.isChecked = appConfig.isTooltipEnabled

        bindingDialogLayout.layoutSetting.layoutGeofence.setOnClickListener {
            bindingDialogLayout.layoutSetting.cbGeofence.isChecked = !bindingDialogLayout.layoutSetting.cbGeofence.isChecked
        }

        bindingDialogLayout.layoutSetting.layoutTooltip.setOnClickListener {
            bindingDialogLayout.layoutSetting.cbTooltip.isChecked = !bindingDialogLayout.layoutSetting.cbTooltip.isChecked
        }

        bindingDialogLayout.layoutSetting.btnApplySetting.setOnClickListener(this)
        bindingDialogLayout.layoutSetting.btnCancelSetting.setOnClickListener(this)

        trackingDialog.show()
    }

    private fun resetStatusCounts() {
        statusCounts.running = 0
        statusCounts.stop = 0
        statusCounts.idle = 0
        statusCounts.inactive = 0
        statusCounts.nodata = 0
        statusCounts.total = 0
    }

    /**
     * Parses the stored map types JSON. A mapTypeId of 0 means none chosen yet, so the first type
     * becomes the stored choice. Otherwise the position of the stored id is selected, falling back
     * to position 0 with the id left unchanged when it is not in the list.
     */
    private fun loadMapTypes() {
        val bean = Gson().fromJson(appConfig.mapTypesJson, MapTypeBean::class.java)
        if (bean != null && bean.types.size > 0) {
            val mapTypes = ArrayList<MapTypeBean.TypesEntity>()
            var pos = 0

            if (appConfig.mapTypeId == 0) {
                appConfig.mapTypeId = bean.types[0].typeId
                mapTypes.addAll(bean.types)
            } else {
                for (i in 0 until bean.types.size) {
                    if (bean.types[i].typeId == appConfig.mapTypeId) {
                        appConfig.mapTypeId = bean.types[i].typeId
                        pos = i
                    }

                    mapTypes.add(bean.types[i])
                }
            }

            // The map type is applied from appConfig before the adapter gets its selection and
            // items, so the map and the list agree on the chosen type.
            applyMapType()
            mapSelectionAdapter.setSelectedPosition(pos)
            mapSelectionAdapter.setItems(mapTypes)
        }
    }

    /**
     * Sends both settings to the server and stores them locally only when the response status is
     * "SUCCESS". The map is redrawn from the current data without a new request, and an error just
     * hides the loader.
     */
    private fun updateGeofenceTooltip(geofenceStatus: Boolean, tooltipStatus: Boolean) {
        setLoading(true)
        apiService.setGeofenceTooltip(
            "setGeofenceTooltip",
            appConfig.token,
            geofenceStatus,
            tooltipStatus
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<DashboardResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(apiResult: DashboardResponse) {
                    setLoading(false)
                    if (apiResult.status == "SUCCESS") {
                        appConfig.isGeofenceEnabled = geofenceStatus
                        appConfig.isTooltipEnabled = tooltipStatus

                        setGeofencesVisible(bindingDialogLayout.layoutSetting.cbGeofence.isChecked)
                        updateMapAndCounts()
                    } else {
                        showGenericError()
                    }
                }

                override fun onError(e: Throwable) {
                    setLoading(false)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * An empty response clears the markers and the status counts and says there is no data.
     */
    private fun updateVehicleList(data: ArrayList<LiveTrackingItem>) {
        // liveTrackData is replaced, not merged, so vehicles missing from this response disappear
        // from the sheet lookups and the map.
        liveTrackData.clear()
        liveTrackData.addAll(data)

        // The open vehicle sheet shows the fresh data of its own vehicles.
        if (bsVehicleList.isShowing) {
            // An empty response leaves the open sheet showing its previous items.
            if (liveTrackData.size > 0) {
                adVehicleList.updateItems(liveTrackData)
            }
        }

        dynamicLiveData.clear()
        dynamicLiveData.addAll(liveTrackData)

        updateMapAndCounts()
    }

    /**
     * Builds the playback settings dialog once: centred, full width, not cancelable, with the
     * duration, interval and speed sections hidden so only the checkbox options remain.
     */
    private fun setupPlaybackSettings() {
        settingsDialog = AppCompatDialog(requireActivity())
        playbackSettingBinding = DialogPlaybackSettingBinding.inflate(LayoutInflater.from(requireContext()))

        settingsDialog.setContentView(playbackSettingBinding.root)

        val window: Window = settingsDialog.window!!
        val wlp: WindowManager.LayoutParams = window.attributes
        wlp.gravity = Gravity.CENTER
        window.attributes = wlp
        settingsDialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        settingsDialog.setCancelable(false)

        playbackSettingBinding.layoutDuration.visibility = View.GONE
        playbackSettingBinding.layoutInterval.visibility = View.GONE
        playbackSettingBinding.layoutSpeed.visibility = View.GONE

        val ok = settingsDialog.findViewById<Button>(R.id.btn_positive)
        // OK sends the settings if a network is available, then saves the remember checkbox and
        // closes the dialog whether or not the request went out.
        ok?.setOnClickListener {
            if (isNetworkAvailable()) {
                updateGeofenceTooltip(
                    playbackSettingBinding.chkGeofence.isChecked,
                    bindingDialogLayout.layoutSetting.cbTooltip.isChecked
                )
            } else {
                showNoNetwork()
            }

            try {
                AppUtils.saveCheckbox(requireContext(), playbackSettingBinding.cbRemember)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (settingsDialog.isShowing) {
                settingsDialog.dismiss()
            }
        }

        // Cancel saves the remember checkbox too, but sends nothing.
        val cancel = settingsDialog.findViewById<Button>(R.id.btn_negative)
        cancel?.setOnClickListener {
            try {
                AppUtils.saveCheckbox(requireContext(), playbackSettingBinding.cbRemember)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            if (settingsDialog.isShowing) {
                settingsDialog.dismiss()
            }
        }
    }

    /**
     * Wires the map listeners. Data that arrived before this point is drawn at once, then stored
     * geofences, the locate-me observer and the map types are loaded.
     */
    override fun setupMapCallbacks() {
        if (liveTrackData.size > 0)
            updateMapAndCounts()

        setOnMarkerClick {
            startActivity(
                Intent(requireContext(), SingleVehicleActivity::class.java)
                    .putExtra("openTooltipModel", it as LiveTrackingItem)
            )
        }

        // The map passes vehicle ids as strings, so each vehicleId is turned into a string before
        // matching. The sheet shows only the matching vehicles and their count, and an empty
        // selection leaves it closed.
        setOnVehicleIdsSelected {
            if (it.isNotEmpty()) {
                val list = ArrayList<LiveTrackingItem>()
                for (data in liveTrackData) {
                    if (it.contains(data.vehicleId.toString())) {
                        list.add(data)
                    }
                }

                trackingVehicleBinding.tvTotal.text = "${getString(R.string.total)} - ${list.size}"

                adVehicleList.setItems(list)
                bsVehicleList.show()
            }
        }

        adVehicleList.setOnVehicleClick {
            startActivity(
                Intent(requireActivity(), SingleVehicleActivity::class.java)
                    .putExtra("openTooltipModel", it)
            )
        }

        // The string "[]" means no stored geofences; otherwise the JSON is parsed into beans,
        // drawn, and shown or hidden from the stored setting.
        if (!appConfig.storedGeofences.equals("[]", true)) {
            val type = object : TypeToken<List<GeofenceDataBean>>() {}.type
            val dataList = Gson().fromJson<ArrayList<GeofenceDataBean>>(appConfig.storedGeofences, type)

            drawGeofences(dataList)
            setGeofencesVisible(appConfig.isGeofenceEnabled)
        }

        locateMeRequested = false
        binding.btnLocateMe.setOnClickListener {
            locateMeRequested = true
            checkLocationPermission()
        }

        // The ViewModel belongs to the activity, so a true result set elsewhere triggers locate me
        // here. With the Google provider the camera moves to the user; with any other provider the
        // fallback map is shown.
        locateMeViewModel.locateMeResult.observe(viewLifecycleOwner, {
            if (it == true) {
                locateMeRequested = true

                if (VTSApplication.instance.mapProvider == MapProvider.MAP_PROVIDER_GOOGLE) {
                    moveToUserLocation(locateMeRequested)
                } else {
                    showFallbackMap()
                }
            }
        })

        // Runs last, so applyMapType acts on a map whose callbacks are already in place.
        loadMapTypes()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        try {
            // A package name containing "findme" gets no tracking menu, so filter and settings are
            // not offered there. The notification item is always hidden.
            val applicationID = requireContext().packageName
            if (!applicationID.contains("findme")) {
                inflater.inflate(R.menu.menu_livetracking, menu)
                val menuItem = menu.findItem(R.id.action_notification)
                menuItem?.isVisible = false
            }
            super.onCreateOptionsMenu(menu, inflater)
        } catch (e: Exception) {
            Log.d("create option menu ", "" + e.message)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Both actions open dialogs, and the super result is returned for every item, including
        // these two.
        when (item.itemId) {
            R.id.menu_filter -> filterDialog.show()
            R.id.menu_setting -> showTrackingSettings()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnStatusFilter -> {
                // Toggles the status list: shown at once with the slide-down animation, or hidden
                // only when the slide-up animation ends, so it stays visible while it slides.
                if (binding.rvStatusFilter.visibility != View.VISIBLE) {
                    binding.rvStatusFilter.startAnimation(slideDown)
                    binding.rvStatusFilter.visibility = View.VISIBLE
                } else {
                    binding.rvStatusFilter.startAnimation(slideUp)

                    slideUp.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {

                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            binding.rvStatusFilter.visibility = View.GONE
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }
                    })
                }
            }

            R.id.btnMapType -> showMapSelection()

            // A null selection applies nothing; the panel closes in both cases.
            R.id.btnApplyMapType -> {
                val item = mapSelectionAdapter.getSelectedType()
                if (item != null) {
                    appConfig.mapTypeId = item.typeId

                    applyMapType()
                }

                binding.layoutMapType.root.visibility = View.GONE
            }

            R.id.btnCancelMapType -> binding.layoutMapType.root.visibility = View.GONE

            // Sends the checkbox states if there is a network, then saves the remember checkbox
            // and closes the dialog either way.
            R.id.btnApplySetting -> {
                if (isNetworkAvailable()) {
                    updateGeofenceTooltip(
                        bindingDialogLayout.layoutSetting.cbGeofence.isChecked,
                        bindingDialogLayout.layoutSetting.cbTooltip.isChecked
                    )
                } else {
                    showNoNetwork()
                }

                try {
                    AppUtils.saveCheckbox(requireContext(), playbackSettingBinding.cbRemember)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                trackingDialog.dismiss()
            }

            R.id.btnCancelSetting -> trackingDialog.dismiss()

            // Sets the shared AppConfig flag before the share location screen opens.
            R.id.btnShareLocation -> {
                AppConfig.isLocationSharing = true

                startActivity(
                    Intent(requireContext(), ShareLocationActivity::class.java)
                )
            }
        }
    }

    /**
     * Each resume reapplies the stored map type, attaches the map listener if one exists and syncs
     * geofence visibility with the stored setting, which covers changes made while the screen was
     * away.
     */
    override fun onResume() {
        super.onResume()

        applyMapType()

        mapListener?.let { listener ->
            AppUtils.attachMapListener(requireActivity(), listener)
        }

        setGeofencesVisible(appConfig.isGeofenceEnabled)
    }

    companion object {
        /**
         * Kept in the companion object, so the selected status outlives this fragment and a
         * recreated screen opens with the last filter.
         */
        private var selectedStatus: String = "All"
    }

    override fun getMapContainerId(): Int = R.id.mapContainer

    override fun getMapDialogContainerId(): Int = R.id.mapDialogContainer

    /**
     * Order matters: setupViews creates the adapters and dialogs used below, and
     * super.onViewCreated runs last, after every lateinit field here has been set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)

        setupViews()

        locateMeViewModel = ViewModelProvider(requireActivity())[LocateMeViewModel::class.java]
        // Clears any true left in the activity-scoped ViewModel, so opening this screen does not
        // move the camera to the user by itself.
        locateMeViewModel.locateMeResult.value = false

        binding.btnStatusFilter.setOnClickListener(this)
        binding.btnMapType.setOnClickListener(this)
        binding.btnShareLocation.setOnClickListener(this)

        binding.rvStatusFilter.layoutManager = LinearLayoutManager(requireContext())
        binding.rvStatusFilter.adapter = objectStatusFilterAdapter

        // Picking a status stores it, resets initialLoadDone so the camera fits the newly visible
        // vehicles, rebuilds the list without the picked name, slides the list away and redraws
        // the markers and counts.
        objectStatusFilterAdapter.setOnStatusSelected { _, item ->
            initialLoadDone = false
            selectedStatus = item
            objectStatusFilterAdapter.clearSelection()
            objectStatusFilterAdapter.setItems(updateStatusFilterUi())
            binding.rvStatusFilter.startAnimation(slideUp)

            updateMapAndCounts()

            slideUp.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.rvStatusFilter.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }

        // Picking an entry switches the map at once with setMapType, while only the apply button
        // stores the choice in appConfig.
        mapSelectionAdapter.setOnMapTypeSelected { _, item ->
            setMapType(item.typeId)
        }

        super.onViewCreated(view, savedInstanceState)
    }
}
