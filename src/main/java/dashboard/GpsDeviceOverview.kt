/*
 * Shows the user's GPS devices, with a project filter, a text search and launches of the add and
 * edit screens. When the view is created, the project list is fetched through an RxJava call. Its
 * outcome sets the filter menu and possibly the session project id, and its onComplete then calls
 * loadDevices. loadDevices fetches devices in a coroutine and rebuilds the adapter from the JSON
 * records. Picking a project, or returning with RESULT_OK from the add or edit screen, reloads the
 * list. Both requests are kept in fields so onDestroyView can stop them.
 */
package dashboard

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import app.binding.FragmentGpsDeviceBinding
import api.ApiResponse
import api.AppSession
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.taltator.flitrack.vts.main.gpsdevice.AddDeviceActivity
import com.taltator.flitrack.vts.main.gpsdevice.EditGpsDeviceOverview
import com.taltator.flitrack.vts.models.GpsDeviceItem
import com.taltator.flitrack.vts.models.ProjectFilterItem
import com.taltator.tcsgps.vts.R
import config.AppUtils
import adapter.GpsDeviceAdapter
import adapter.ProjectFilterAdapter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import base.BaseFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Serves as its own TextWatcher for the search field and as the project adapter's selection
 * listener, so a tap in the project list calls onProjectSelected here.
 */
class GpsDeviceOverview : BaseFragment<FragmentGpsDeviceBinding>(FragmentGpsDeviceBinding::inflate),
    TextWatcher, ProjectFilterAdapter.ProjectSelectListener {

    private var deviceAdapter = GpsDeviceAdapter()
    private var projectAdapter: ProjectFilterAdapter? = null
    private var projectSelected = false
    private var returnedFromAddDevice = false
    private var filterMenuItem: MenuItem? = null
    private var projectId: String? = null
    private var showOverview = true
    /**
     * Holds the parsed records handed to the adapter; loadDevices clears it before each fetch so a
     * reload replaces the previous result instead of appending to it.
     */
    private var devices = ArrayList<GpsDeviceItem>()
    /**
     * Kept so onDestroyView can cancel the running device fetch.
     */
    private var deviceRequest: Job? = null
    /**
     * Set in onSubscribe so onDestroyView can dispose the project request.
     */
    private var projectRequest: Disposable? = null

    /**
     * Registered as a field initializer so it exists before the fragment starts; both the add and
     * the edit screen are launched through it, and only RESULT_OK triggers a reload.
     */
    private val addDeviceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result ->
        if(result.resultCode == Activity.RESULT_OK) {
            returnedFromAddDevice = true
            loadDevices()
        }
        else returnedFromAddDevice = false
    }

    /**
     * With showOverview true the request carries the action, screen and company arguments;
     * otherwise all four are passed as null.
     */
    private fun loadDevices() {
        if(hasConnection()) {
            binding.progressBar.visibility = View.VISIBLE
            deviceAdapter.clearData()
            devices.clear()
            if(showOverview) {
                fetchGpsDeviceData("Open", "1137", "Overview", appSession().getCompanyId())
            }
            else {
                fetchGpsDeviceData(null, null, null, null)
            }
        }
        else showNoConnection()
    }

    /**
     * Every key read with get(...).asString must be present in each record; a missing key yields
     * null from get, the call throws, and the catch reports it through showError.
     */
    private fun fetchGpsDeviceData(action: String?, screenRefId: String?, screenName: String?, companyId: String?) {
        binding.progressBar.visibility = View.VISIBLE
        deviceRequest = CoroutineScope(Dispatchers.Main).launch {
            // The request runs on IO and the results go back to Main, because the binding and the
            // adapter must only be touched on the main thread. The try covers the request and the
            // reading of its records; onDestroyView cancels the whole.
            try {
                withContext(Dispatchers.IO) {
                    val response = apiService().getGpsDeviceData("getGpsDeviceData", appSession().getUserId(),
                        action, screenRefId, screenName, 0, companyId, appSession().getProjectId())

                    withContext(Dispatchers.Main) {
                        // The spinner and empty-state text are cleared before the status is
                        // checked, so a failed response also stops the spinner.
                        binding.emptyStateText.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                        if (response.isSuccess()) {
                            val responseData = response.getData()
                            if (responseData != null) {
                                for (jsonObject in responseData) {
                                    val id = jsonObject.get("GPSDEVICEID").asString
                                    val name = jsonObject.get("DEVICENAME").asString
                                    val companyId = jsonObject.get("COMPANYID").asString
                                    val company = jsonObject.get("COMPANY").asString
                                    val locationId = jsonObject.get("LOCATIONID").asString
                                    val location = jsonObject.get("LOCATION").asString
                                    val deviceModel = jsonObject.get("DEVICEMODEL").asString
                                    val deviceModelId = jsonObject.get("DEVICEMODELID").asString
                                    val imei = jsonObject.get("IMEINUMBER").asString
                                    val vehicleId = jsonObject.get("VEHICLEID").asString
                                    val vehicleNo = jsonObject.get("VEHICLENUMBER").asString
                                    val vehicleName = jsonObject.get("VEHICLENAME").asString
                                    val simNo = jsonObject.get("SIMNUMBER").asString
                                    val createdDate = jsonObject.get("CREATEDDATE").asString
                                    val activationDate = jsonObject.get("ACTIVATIONDATE").asString
                                    val status = jsonObject.get("STATUS").asString
                                    val timezone = jsonObject.get("TIMEZONE").asString
                                    val totalPort = jsonObject.get("TOTALPORT").asString
                                    // Kept as JSON text via toString() rather than asString, so an
                                    // array value [1,2] becomes the string "[1,2]" and a string
                                    // value keeps its quotes.
                                    val portSpecification = jsonObject.get("PORTSPECIFICATION").toString()
                                    // EXPIREDATE is optional; when absent the item gets an empty
                                    // string.
                                    var expiryDate = ""
                                    if(jsonObject.has("EXPIREDATE")) {
                                        expiryDate = jsonObject.get("EXPIREDATE").asString
                                    }

                                    // The document array is optional as well; when absent an empty
                                    // array is used, which gives an empty document list below.
                                    val documentList: JsonArray = if(jsonObject.has("document")) {
                                        jsonObject.get("document").asJsonArray
                                    }
                                    else JsonArray()

                                    var documentModelList = ArrayList<JsonObject>()

                                    if(documentList.isEmpty()) documentModelList = ArrayList<JsonObject>()
                                    else if(documentList.size() > 0) {
                                        val gson = Gson()
                                        // The TypeToken carries the generic element type
                                        // ArrayList<JsonObject>, which a plain class literal
                                        // cannot express to Gson.
                                        val documentListType = object : TypeToken<ArrayList<JsonObject>>() {}.type
                                        documentModelList = gson.fromJson(documentList, documentListType)
                                    }

                                    val deviceItem = GpsDeviceItem(id, name, companyId, company,
                                        locationId, location, deviceModel, deviceModelId, imei, vehicleId,
                                        vehicleNo, vehicleName, simNo, createdDate, activationDate,
                                        status, totalPort, portSpecification, expiryDate, timezone)

                                    deviceItem.setDocuments(documentModelList)

                                    devices.add(deviceItem)
                                }

                                // The adapter is set once, with the full list, after the loop; a
                                // successful response with null data leaves it empty as cleared in
                                // loadDevices.
                                deviceAdapter.setData(devices)
                            }
                        }
                        else {
                            // A non-success response leaves the list empty.
                            deviceAdapter.clearData()
                        }
                    }
                }
            }
            catch (e: Exception) {
                // Rethrowing keeps a cancellation from onDestroyView from being reported through
                // showError.
                if (e is CancellationException) throw e
                binding.progressBar.visibility = View.GONE
                showError()
            }
        }
    }

    /**
     * Zero or one project hides the filter menu item, and a single project is also written to the
     * session. Two or more fill the filter adapter and show the item. After onNext the stream's
     * onComplete starts the device load; after onError it does not.
     */
    private fun loadProjectFilters() {
        if(hasConnection()) {
            binding.progressBar.visibility = View.VISIBLE
            deviceAdapter.clearData()
            apiService().getProjectData("getVTSProjectData",
                appSession().getUserId())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<ArrayList<ProjectFilterItem>>> {
                    override fun onSubscribe(d: Disposable) { projectRequest = d }
                    override fun onNext(response: ApiResponse<ArrayList<ProjectFilterItem>>) {
                        binding.progressBar.visibility = View.INVISIBLE
                        // Only the exact string SUCCESS counts; any other status hides the filter
                        // and still lets onComplete load the devices.
                        if (response.status == "SUCCESS") {
                            val projects = response.data
                            if (projects != null) {
                                if (projects.size == 0) {
                                    filterMenuItem?.isVisible = false
                                }
                                else if (projects.size == 1) {
                                    // A single project is selected directly, so the filter is not offered
                                    filterMenuItem?.isVisible = false
                                    appSession().setProjectId(projects[0].projectId)
                                    projectId = projects[0].projectId
                                    projectSelected = true
                                }
                                else {
                                    // projectAdapter is set in onViewCreated before this request
                                    // starts. The return skips hiding the panel, and onComplete
                                    // still loads devices with whatever project id the session
                                    // holds.
                                    projectAdapter!!.setProjects(response.data)
                                    filterMenuItem?.isVisible = true
                                    return
                                }
                                // Reached only for zero or one project.
                                binding.filterPanel.visibility = View.INVISIBLE
                            }
                        }
                        else filterMenuItem?.isVisible = false
                    }
                    override fun onError(e: Throwable) {
                        binding.progressBar.visibility = View.INVISIBLE
                        showError()
                    }
                    override fun onComplete() { loadDevices() }
                })
        }
        else showNoConnection()
    }

    /**
     * The chosen project is written to the session, which fetchGpsDeviceData reads for its project
     * argument, and then the list is reloaded.
     */
    override fun onProjectSelected(position: Int) {
        val projectItem = projectAdapter!!.getProject(position)
        appSession().setProjectId(projectItem.projectId)
        loadDevices()
        binding.filterPanel.visibility = View.INVISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
        setToolbarTitle(getString(R.string.GPS_DEVICE))

        binding.deviceRecycler.adapter = deviceAdapter
        binding.searchBar.searchInput.addTextChangedListener(this)
        // Must be created before loadProjectFilters runs, because its multi-project branch
        // dereferences the adapter with !!.
        projectAdapter = ProjectFilterAdapter(this, requireActivity())
        binding.projectRecycler.adapter = projectAdapter
        deviceAdapter.setCallbacks(RefreshDevicesAction(), ClearFilterAction())
        loadProjectFilters()

        // Tapping the open panel outside the list hides it again.
        binding.filterPanel.setOnClickListener {
            if(binding.filterPanel.visibility == View.VISIBLE) binding.filterPanel.visibility = View.INVISIBLE
        }

        // Item taps open the edit screen through the same launcher, so a RESULT_OK from editing
        // also reloads the list. Only the edit data is reset here, while the add path also clears
        // the device data.
        deviceAdapter.setOnItemClickListener { position, item ->
            if(hasConnection()) {
                val intent = Intent(requireContext(), EditGpsDeviceOverview::class.java)
                appSession().setEditDeviceData("")
                intent.putExtra("GpsDeviceItem", item)
                addDeviceLauncher.launch(intent)
            }
            else showNoConnection()
        }
    }

    /**
     * filterMenuItem is captured here so the project response can show or hide it; the safe calls
     * there cover a response that arrives before the menu exists. The add item follows the rights
     * for the same screen number that loadDevices sends.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        menuInflater.inflate(R.menu.menu_filter, menu)

        filterMenuItem = menu.findItem(R.id.menu_filter)
        val rights = AppUtils(requireContext()).getScreenRights(1137)
        menu.findItem(R.id.menu_add).isVisible = rights.isAddDelete()
    }

    /**
     * Requests are stopped before super so no callback touches the binding after the view is gone.
     * Afterwards the session project id is set to a fixed value and AppSession.instance is
     * cleared.
     */
    override fun onDestroyView() {
        deviceRequest?.cancel()
        projectRequest?.dispose()
        super.onDestroyView()
        appSession().setProjectId("16")
        AppSession.instance = null
    }

    /**
     * The filter item toggles the panel between VISIBLE and INVISIBLE; super's result is returned
     * for every item.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        if(itemId == R.id.menu_filter) {
            if(binding.filterPanel.visibility == View.INVISIBLE) binding.filterPanel.visibility = View.VISIBLE
            else binding.filterPanel.visibility = View.INVISIBLE
        }
        else if(itemId == R.id.menu_add) {
            openAddDeviceScreen()
        }
        return super.onOptionsItemSelected(menuItem)
    }

    /**
     * Clears both the edit data and the device data in the session before launching the add
     * screen.
     */
    private fun openAddDeviceScreen() {
        if(hasConnection()) {
            appSession().setEditDeviceData("")
            appSession().clearDeviceData()
            addDeviceLauncher.launch(Intent(requireContext(), AddDeviceActivity::class.java))
        }
        else showNoConnection()
    }

    /**
     * Filtering goes through the adapter's Filter. The callback shows the empty-state text only
     * for a non-empty query with no matches, e.g. "abc" with 0 results shows it, while an empty
     * field never does.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        deviceAdapter.filter.filter(s.toString()) { resultCount: Int ->
            binding.emptyStateText.visibility = if (resultCount == 0 && s.toString() != "") View.VISIBLE else View.GONE
        }
    }

    /**
     * Both empty methods are required by TextWatcher; only onTextChanged drives the search.
     */
    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
