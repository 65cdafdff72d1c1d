/*
 * Collects what is needed to register a GPS device (reseller, company, branch, user, theme,
 * vehicle and device model, time zone, project, expiry date, port assignments and documents) and
 * hands it to a SaveDeviceWorker when Save is chosen. onCreate wires the adapters and starts the
 * first requests. The device-model-details response fills the model lists and, depending on user
 * type, either fixes the reseller and company ids or reveals those spinners, after which the
 * spinner listeners are attached. Selections cascade: a reseller choice reloads companies, device
 * models and themes; a company choice reloads branches and users; picking a device model loads its
 * port specifications into a bottom sheet. The chosen ids live in fields that the save handler
 * reads, and the stored project id and shared document list are reset when the screen is
 * destroyed.
 */
package com.taltator.flitrack.vts.main.gpsdevice

import adapters.AddDeviceSpinnerAdapter
import adapters.DeviceModelAdapter
import adapters.PortAllocationAdapter
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Spinner
import api.ApiResponse
import api.AppSession
import api.DashboardResponse
import base.BaseActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.taltator.flitrack.vts.models.AddDeviceSpinnerItem
import com.taltator.flitrack.vts.models.DefaultItem
import com.taltator.flitrack.vts.models.PortAllocationItem
import com.taltator.flitrack.vts.models.ProjectFilterItem
import com.taltator.flitrack.vts.models.TimeZoneBean
import com.taltator.flitrack.vts.widgets.LockableBottomSheetBehavior
import com.taltator.tcsgps.vts.R
import config.AppConfig
import config.AppUtils
import config.GpsUtils
import databinding.ActivityAddDeviceBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.reactivex.Observer
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import network.ApiObserver
import org.json.JSONArray
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

/**
 * The activity is itself the listener for spinner selections, device-model dropdown clicks and
 * device-model text changes, so each callback below tells its source apart by view id or by which
 * adapter it reads.
 */
class AddDeviceActivity : BaseActivity<ActivityAddDeviceBinding>(ActivityAddDeviceBinding::inflate), AdapterView.OnItemSelectedListener, View.OnClickListener, AdapterView.OnItemClickListener, TextWatcher {

    /**
     * Each spinner adapter holds AddDeviceSpinnerItem rows whose id and name are read back by
     * position. Lists built here that start with Select, or with Select and Add new, give those
     * rows id 0.
     */
    private lateinit var resellerAdapter: AddDeviceSpinnerAdapter
    private lateinit var branchAdapter: AddDeviceSpinnerAdapter
    private lateinit var companyAdapter: AddDeviceSpinnerAdapter
    private lateinit var themeAdapter: AddDeviceSpinnerAdapter
    private lateinit var userAdapter: AddDeviceSpinnerAdapter
    private lateinit var userGroupAdapter: AddDeviceSpinnerAdapter
    private lateinit var vehicleModelAdapter: AddDeviceSpinnerAdapter
    private lateinit var timeZoneAdapter: AddDeviceSpinnerAdapter
    private lateinit var projectAdapter: AddDeviceSpinnerAdapter
    /**
     * Backs the autocomplete device-model field. The item at the clicked position supplies
     * deviceModelId and selectedDeviceModelName.
     */
    private lateinit var deviceModelAdapter: DeviceModelAdapter
    /**
     * Set to the activity itself in onCreate and used for toasts and network checks.
     */
    private lateinit var context: Context
    /**
     * Filled from the port-specification response with one PortAllocationItem per specification.
     * The same list is handed to the port adapter and to the save worker, and it is emptied when
     * the device-model text becomes empty.
     */
    private var portAllocationList: ArrayList<PortAllocationItem> = ArrayList()

    /**
     * Starts as the stored reseller id. It is then replaced from RESELLERDATA for reseller and
     * company admin users, or by the reseller spinner for everyone else, and it is the key for the
     * company, device model, theme and user requests.
     */
    private var resellerId: String? = null
    /**
     * Zero means nothing real is chosen. The Select and Add new rows both carry id 0, so a company
     * or branch set to Add new leaves its id at 0 and the typed name goes to the worker instead.
     */
    private var companyId: Int = 0
    private var branchId: Int = 0
    private var userId: Int = 0
    private var userGroupId: Int = 0
    private var deviceModelId: Int = 0
    private var vehicleModelId: Int = 0

    /**
     * Controls the port-allocation bottom sheet. Its state changes drive the app bar visibility
     * and the port count through BottomSheetStateCallback.
     */
    private lateinit var portSheetBehavior: BottomSheetBehavior<*>
    private lateinit var portAdapter: PortAllocationAdapter
    /**
     * No Select row is added to the theme list, so this stays 0 only until a theme row is
     * selected.
     */
    private var themeId: Int = 0
    /**
     * Set only when a dropdown entry is clicked. Save and the port button compare it with the
     * trimmed field text, so text typed by hand that does not match a picked model is refused.
     */
    private var selectedDeviceModelName: String = ""

    /**
     * Holds the date shown by the picker. It keeps the last picked date and is replaced by a fresh
     * calendar when the expiry checkbox is cleared.
     */
    private lateinit var calendar: Calendar
    private lateinit var displayDateFormat: SimpleDateFormat
    /**
     * The server format is built from a pattern whose time part is written as fixed zeros, while
     * the shown text uses the user's preferred format from the preferences.
     */
    private lateinit var apiDateFormat: SimpleDateFormat
    /**
     * Null unless a date was picked while the checkbox was on. Unchecking sets it back to null,
     * and it goes to the worker under the "expireDate" key.
     */
    private var expireDate: String? = null

    /**
     * Opens the document screen for a result and, whatever the result, recounts the shared
     * document list without the entries marked removed, so the label shows the documents still
     * attached.
     */
    private val documentLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        binding.tvDocumentCount.text = AppConfig.getDocumentList().filterNot { it.isRemoved() }.size.toString()
    }

    // ========================================================================
    // Lifecycle
    // ========================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        enableHomeButton()

        setToolbarTitle(getString(R.string.add_device))
        context = this

        // The calendar and both date formats come from AppUtils with this activity, so they follow
        // whatever locale or time zone setup AppUtils applies.
        calendar = AppUtils.getCalendar(this)
        apiDateFormat = AppUtils.getDateFormat(this, "yyyy-MM-dd 00:00:00")
        displayDateFormat = AppUtils.getDateFormat(this, preferenceManager.getDateFormat())

        // Hideable is set before the sheet is put into STATE_HIDDEN, so it can start hidden and
        // later be hidden again by the toolbar, by Back and by the select-port button.
        portSheetBehavior = BottomSheetBehavior.from(binding.bottomSheetPortAllocation.viewPortSpecification)
        portSheetBehavior.isHideable = true
        portSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        portSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback())
        binding.bottomSheetPortAllocation.tbPortAllocation.title = getString(R.string.port_specification)

        resellerAdapter = AddDeviceSpinnerAdapter(this)
        branchAdapter = AddDeviceSpinnerAdapter(this)
        companyAdapter = AddDeviceSpinnerAdapter(this)
        themeAdapter = AddDeviceSpinnerAdapter(this)
        userAdapter = AddDeviceSpinnerAdapter(this)
        userGroupAdapter = AddDeviceSpinnerAdapter(this)
        vehicleModelAdapter = AddDeviceSpinnerAdapter(this)
        timeZoneAdapter = AddDeviceSpinnerAdapter(this)
        projectAdapter = AddDeviceSpinnerAdapter(this)
        deviceModelAdapter = DeviceModelAdapter(this)
        portAdapter = PortAllocationAdapter(this, false)


        portAllocationList = ArrayList()

        binding.spReseller.adapter = resellerAdapter
        binding.spCompany.adapter = companyAdapter
        binding.spBranch.adapter = branchAdapter
        binding.spUser.adapter = userAdapter
        binding.spTheme.adapter = themeAdapter
        binding.spTimeZone.adapter = timeZoneAdapter
        binding.spUserGroup.adapter = userGroupAdapter
        binding.spVehicleModel.adapter = vehicleModelAdapter
        // A threshold of 1 filters suggestions after one typed character. The touch listener below
        // also opens the full dropdown on a tap.
        binding.actDeviceModel.threshold = 1
        binding.actDeviceModel.setAdapter(deviceModelAdapter)
        binding.actDeviceModel.setDropDownBackgroundResource(R.color.colorSettingBg)
        binding.spProjectClasification.adapter = projectAdapter
        binding.bottomSheetPortAllocation.rvPortAllocation.adapter = portAdapter


        // The text is watched only so that the ports can be dropped when the field becomes empty;
        // see onTextChanged.
        binding.actDeviceModel.addTextChangedListener(this)

        Log.e("AddDevice", preferenceManager.getResellerId() + "  : ResellerId")
        // This is only the starting value; fetchDeviceModelDetails or the reseller spinner may
        // overwrite it.
        resellerId = preferenceManager.getResellerId()

        setPortCount(0)

        // Without a network, finish is called but the rest of onCreate still runs. The request
        // methods below therefore make their own network checks.
        if (isNetworkConnected) {
            fetchDeviceModelDetails()
            fetchTimeZones()
        } else {
            showError(getString(R.string.no_internet))
            finish()
        }
        // Stores a fixed project id before the projects are loaded. fetchProjects replaces it when
        // exactly one project comes back, and saving with the project row shown replaces it too.
        // onDestroy writes the same fixed value back.
        preferenceManager.setProjectId("16")
        fetchProjects()

        binding.bottomSheetPortAllocation.tbPortAllocation.setNavigationOnClickListener {
            portSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
        // On finger-up the view's click is performed and the full dropdown is shown and focused.
        // Returning false lets the field still handle the touch itself, such as placing the
        // cursor.
        binding.actDeviceModel.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                view.performClick()
                binding.actDeviceModel.showDropDown()
                binding.actDeviceModel.requestFocus()
            }
            false
        }
        // Unchecking clears both the server value and the shown text and gives the picker a fresh
        // calendar, so checking again does not start from the previously picked date.
        binding.cbExpireDate.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                binding.llExpireDate.visibility = View.VISIBLE
            } else {
                expireDate = null
                binding.tvExpireDate.text = null
                binding.llExpireDate.visibility = View.GONE
                calendar = AppUtils.getCalendar(this)
            }
        }
        // Shows the count of documents in the shared list that are not marked removed, the same
        // count documentLauncher refreshes on return.
        binding.tvDocumentCount.text = AppConfig.getDocumentList().filterNot { it.isRemoved() }.size.toString()
        // Documents are tied to a company, so one must be chosen first where the company row is
        // shown; a company admin's company is fixed. The check is by the Select name, so Add new
        // also passes.
        binding.btnDocuments.setOnClickListener {
            if (binding.llCompany.visibility == View.VISIBLE && getSelectedSpinnerName(
                    binding.spCompany,
                    binding.spCompany.selectedItemPosition
                ) == resources.getString(R.string.select)
            ) {
                AppUtils.showSnackbar(
                    binding.bottomSheetPortAllocation.tbPortAllocation,
                    getString(R.string.select_company)
                )
            } else {
                openObjectDocument()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        AppUtils.hideKeyboard(this, binding.edSimNumber)
    }

    /**
     * The project id goes back to the fixed value set in onCreate, and the shared document list is
     * emptied so that no entries survive past this screen. The launcher is unregistered before
     * super.onDestroy.
     */
    override fun onDestroy() {
        preferenceManager.setProjectId("16")
        AppConfig.getDocumentList().clear()
        documentLauncher.unregister()
        super.onDestroy()
    }

    // ========================================================================
    // Click Listeners
    // ========================================================================

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Save checks the form from top to bottom and stops at the first failure, which shows a
     * snackbar anchored to the port-sheet toolbar and returns the superclass result. The order is
     * reseller, company or its new name, branch or its new name, vehicle number and name, vehicle
     * model, SIM, IMEI, device model, and the expiry date if its box is checked.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_save) {
            // The reseller and company checks apply only when their rows are visible, and
            // fetchDeviceModelDetails decides that by user type.
            if (binding.llReseller.visibility == View.VISIBLE) {
                if (getSelectedSpinnerName(binding.spReseller, binding.spReseller.selectedItemPosition) == resources.getString(R.string.select)) {
                    AppUtils.showSnackbar(
                        binding.bottomSheetPortAllocation.tbPortAllocation,
                        getString(R.string.select_reseller)
                    )
                    return super.onOptionsItemSelected(item)
                }
            }

            if (binding.llCompany.visibility == View.VISIBLE) {
                if (getSelectedSpinnerName(binding.spCompany, binding.spCompany.selectedItemPosition) == resources.getString(R.string.select)) {
                    AppUtils.showSnackbar(
                        binding.bottomSheetPortAllocation.tbPortAllocation,
                        getString(R.string.select_company)
                    )
                    return super.onOptionsItemSelected(item)
                } else if (getSelectedSpinnerName(binding.spCompany, binding.spCompany.selectedItemPosition) == resources.getString(R.string.add_new)) {
                    if (!AppUtils.validateField(
                            binding.edCompany,
                            getString(R.string.enter_company_name),
                            binding.bottomSheetPortAllocation.tbPortAllocation
                        )
                    ) {
                        return super.onOptionsItemSelected(item)
                    }
                }
            }



            // The branch is checked for every user type, because this code never hides the branch
            // spinner.
            if (getSelectedSpinnerName(binding.spBranch, binding.spBranch.selectedItemPosition) == resources.getString(R.string.select)) {
                AppUtils.showSnackbar(
                    binding.bottomSheetPortAllocation.tbPortAllocation,
                    getString(R.string.select_branch)
                )
                return super.onOptionsItemSelected(item)
            } else if (getSelectedSpinnerName(binding.spBranch, binding.spBranch.selectedItemPosition) == resources.getString(R.string.add_new)) {
                if (!AppUtils.validateField(
                        binding.edBranch, getString(R.string.enter_branch_name),
                        binding.bottomSheetPortAllocation.tbPortAllocation
                    )
                ) {
                    return super.onOptionsItemSelected(item)
                }
            }

            if (!AppUtils.validateField(
                    binding.edVehicleNumber, getString(R.string.enter_vehicle_number),
                    binding.bottomSheetPortAllocation.tbPortAllocation
                )
            ) {
                return super.onOptionsItemSelected(item)
            }
            if (!AppUtils.validateField(
                    binding.edVehicleName, getString(R.string.enter_vehicle_name),
                    binding.bottomSheetPortAllocation.tbPortAllocation
                )
            ) {
                return super.onOptionsItemSelected(item)
            }
            if (getSelectedSpinnerName(binding.spVehicleModel, binding.spVehicleModel.selectedItemPosition) == resources.getString(R.string.select)) {
                AppUtils.showSnackbar(
                    binding.bottomSheetPortAllocation.tbPortAllocation,
                    getString(R.string.select_vehicle_model)
                )
                return super.onOptionsItemSelected(item)
            }
            if (!AppUtils.validateField(
                    binding.edSimNumber, getString(R.string.enter_valid_sim_number),
                    binding.bottomSheetPortAllocation.tbPortAllocation
                )
            ) {
                return super.onOptionsItemSelected(item)
            }
            if (!AppUtils.validateField(
                    binding.edImeiNumber, getString(R.string.enter_imei_number),
                    binding.bottomSheetPortAllocation.tbPortAllocation
                )
            ) {
                return super.onOptionsItemSelected(item)
            }
            // The field must be non-empty and also equal to the last name picked from the
            // dropdown. A model name typed by hand without picking leaves selectedDeviceModelName
            // unchanged, so it fails the next check and deviceModelId cannot disagree with the
            // text.
            if (!AppUtils.validateField(
                    binding.actDeviceModel, getString(R.string.select_device_model),
                    binding.bottomSheetPortAllocation.tbPortAllocation
                )
            ) {
                return super.onOptionsItemSelected(item)
            }

            if (selectedDeviceModelName != binding.actDeviceModel.text.toString().trim()) {
                AppUtils.showToast(context, getString(R.string.select_device_model))
                return super.onOptionsItemSelected(item)
            }

            // The label is tested rather than expireDate, but the date listener sets both together
            // and unchecking clears both.
            if (binding.cbExpireDate.isChecked) {
                if (binding.tvExpireDate.text.toString().trim() == "") {
                    showError(getString(R.string.select_expire_date))
                    return super.onOptionsItemSelected(item)
                }
            }

            // These values are trimmed. Device number, mobile number and length are passed on
            // without any check, so they may be empty strings.
            val branchName = binding.edBranch.text.toString().trim()
            val companyName = binding.edCompany.text.toString().trim()
            val deviceNumber = binding.edDeviceNumber.text.toString().trim()
            val mobileNumber = binding.edMobileNumber.text.toString().trim()
            val length = binding.edLength.text.toString().trim()
            val vehicleNumber = binding.edVehicleNumber.text.toString().trim()
            val vehicleName = binding.edVehicleName.text.toString().trim()
            val simNumber = binding.edSimNumber.text.toString().trim()
            val imeiNumber = binding.edImeiNumber.text.toString().trim()
            // The time zone sent is the selected row's id, which fetchTimeZones fills with the
            // zone's value rather than its name.
            val timeZone = timeZoneAdapter.getItem(binding.spTimeZone.selectedItemPosition).getId().toString()

            // With several projects the row is visible, and its current selection is stored as the
            // project id just before saving. With zero or one project, the value set in
            // fetchProjects or onCreate stays.
            if (binding.llProject.visibility == View.VISIBLE) {
                preferenceManager.setProjectId("" + projectAdapter.getItem(binding.spProjectClasification.selectedItemPosition).getId())
            }

            Log.e("project", preferenceManager.getProjectId())

            AppSession.token = null

            setLoading(true)

            // The worker is built and run on Dispatchers.Default, off the main thread, with the
            // trimmed values read above and the chosen ids, expiry date and ports; it closes the
            // screen with RESULT_OK once the server holds the device.
            CoroutineScope(Dispatchers.Main).launch {
                withContext(Dispatchers.Default) {

                    // The ids travel in a map keyed by name. The user spinner's id is sent as
                    // "deviceUserId", and resellerId and expireDate may be null.
                    SaveDeviceWorker(
                        this@AddDeviceActivity,
                        companyName,
                        branchName,
                        deviceNumber,
                        mobileNumber,
                        length,
                        vehicleNumber,
                        vehicleName,
                        simNumber,
                        imeiNumber,
                        timeZone,
                        mapOf("resellerId" to resellerId, "companyId" to companyId, "branchId" to branchId,
                            "deviceUserId" to userId, "themeId" to themeId, "vehicleModelId" to vehicleModelId,
                            "deviceModelId" to deviceModelId, "expireDate" to expireDate),
                        portAllocationList
                    ).save()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads the companies for the current user and resellerId and passes the data's string form to
     * populateCompanies. A non-SUCCESS status, a missing body or a failed call shows the server
     * error, and loading is switched off on every path.
     */
    private fun fetchCompanies() {
        setLoading(true)
        apiService.getCompany("getCompany", preferenceManager.getUserId(), resellerId.toString())!!
            .enqueue(object : Callback<DashboardResponse> {
                override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                    setLoading(false)
                    showError(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<DashboardResponse>,
                    response: Response<DashboardResponse>
                ) {
                    try {
                        setLoading(false)
                        val result = response.body()
                        if (result != null) {
                            if (result.getStatus() == "SUCCESS") {
                                populateCompanies(result.getData().toString())
                            } else {
                                showError(getString(R.string.oops_something_wrong_server))
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

    }
    /**
     * Reloads the device models for the newly chosen reseller. populateDeviceModels also empties
     * the field's text, so a model picked under the previous reseller must be picked again.
     */
    private fun fetchGpsDeviceModel() {
        setLoading(true)
        apiService.getGpsDeviceModel("getGPSDeviceModel", resellerId)
            .enqueue(object : Callback<DashboardResponse> {
                override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                    setLoading(false)
                    showError(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<DashboardResponse>,
                    response: Response<DashboardResponse>
                ) {
                    setLoading(false)
                    try {
                        val result = response.body()
                        if (result != null) {
                            if (result.getStatus() == "SUCCESS") {
                                populateDeviceModels(result.getData().toString())
                            } else {
                                showError(getString(R.string.oops_something_wrong_server))
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        showError("error")
                        e.printStackTrace()
                    }
                }
            })

    }

    /**
     * A single request returns, in its first row, JSON strings for device models, resellers,
     * vehicle models and companies, and each one is parsed by its populate method. The call is
     * subscribed on the io scheduler and observed on the main thread, so the callbacks can touch
     * the views.
     */
    private fun fetchDeviceModelDetails() {
        setLoading(true)
        apiService.getDeviceModelDetails(
            "getGpsDeviceResellerDeviceModelVehicleModel",
            preferenceManager.getUserId(),
            preferenceManager.getResellerId(),
            "Open",
            "1131",
            "Detail", 0, preferenceManager.getSessionId()
        ).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object :
            Observer<DashboardResponse> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onError(e: Throwable) {
                setLoading(false)
                showError(getString(R.string.oops_something_wrong_server))
            }

            override fun onNext(apiResult: DashboardResponse) {
                setLoading(false)
                try {

                    // Only the first row is read. An empty or null data list leaves every spinner
                    // unfilled and shows no error.
                    if (apiResult.getStatus() == "SUCCESS") {
                        val rows: ArrayList<JsonObject>? = apiResult.getData()
                        if (rows != null && rows.size > 0) {
                            val firstRow: JsonObject = rows[0]

                            val deviceModelData: String = firstRow.get("DEVICEMODELDATA").toString()
                            val resellerData: String = firstRow.get("RESELLERDATA").toString()
                            val vehicleModelData: String = firstRow.get("VEHICLEMODELDATA").toString()
                            val companyData: String = firstRow.get("COMPANYDATA").toString()

                            populateDeviceModels(deviceModelData)
                            populateVehicleModels(vehicleModelData)

                            // Reseller and company admin users have the reseller fixed to the
                            // first RESELLERDATA entry, and its themes load at once. Other users
                            // get the reseller and company rows to choose from, and their themes
                            // load when a reseller is picked.
                            if (preferenceManager.getUserType() == "reseller" || preferenceManager.getUserType() == "company admin") {
                                resellerId = JSONArray(resellerData).getJSONObject(0).getString("RESELLERID")
                                fetchThemes()
                            } else {
                                binding.llReseller.visibility = View.VISIBLE
                                binding.llCompany.visibility = View.VISIBLE
                                populateResellers(resellerData)
                            }


                            // Company admins likewise have the company fixed to the first
                            // COMPANYDATA entry, so branches and users load at once. Every other
                            // type sees the company row filled with Select, Add new and the
                            // companies. A "reseller" user therefore has a fixed reseller but
                            // still chooses a company.
                            if (preferenceManager.getUserType() == "company admin") {
                                companyId = JSONArray(companyData).getJSONObject(0).getInt("COMPANYID")
                                fetchLocations()
                                fetchUsers()
                            } else {
                                binding.llCompany.visibility = View.VISIBLE
                                populateCompanies(companyData)
                            }

                        }
                    } else {
                        showError(getString(R.string.oops_something_wrong_server))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    showError("error")
                }

                // The listeners are attached at the end of onNext whether or not parsing
                // succeeded. Until this point, choosing in these spinners updates none of the id
                // fields.
                binding.spReseller.onItemSelectedListener = this@AddDeviceActivity
                binding.spCompany.onItemSelectedListener = this@AddDeviceActivity
                binding.spBranch.onItemSelectedListener = this@AddDeviceActivity
                binding.spUser.onItemSelectedListener = this@AddDeviceActivity
                binding.spTheme.onItemSelectedListener = this@AddDeviceActivity
                binding.spUserGroup.onItemSelectedListener = this@AddDeviceActivity
                binding.spVehicleModel.onItemSelectedListener = this@AddDeviceActivity
                binding.actDeviceModel.onItemClickListener = this@AddDeviceActivity
            }

            override fun onComplete() {
                setLoading(false)
            }
        })

    }

    /**
     * Loads the branches of companyId, listed after Select and Add new, both with id 0. A null or
     * empty data list still yields those two rows. No loading indicator is shown for this request.
     */
    private fun fetchLocations() {
        apiService.getLocation("getLocation", companyId)
            .enqueue(object : Callback<DashboardResponse> {
                override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                    showError(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<DashboardResponse>,
                    response: Response<DashboardResponse>
                ) {
                    try {
                        val result = response.body()
                        if (result != null) {
                            if (result.getStatus() == "SUCCESS") {
                                val branchItems = ArrayList<AddDeviceSpinnerItem>()
                                branchItems.add(
                                    AddDeviceSpinnerItem(
                                        0,
                                        resources.getString(R.string.select)
                                    )
                                )
                                branchItems.add(
                                    AddDeviceSpinnerItem(
                                        0,
                                        resources.getString(R.string.add_new)
                                    )
                                )
                                val data: ArrayList<JsonObject>? = result.getData()
                                if (data != null && data.size > 0) {
                                    for (location in data) {
                                        // A location without LOCATIONID or LOCATIONNAME throws
                                        // here. The catch then shows the generic error, and the
                                        // branch adapter keeps its previous items because setItems
                                        // is never reached.
                                        branchItems.add(
                                            AddDeviceSpinnerItem(
                                                location.get("LOCATIONID").asInt,
                                                location.get("LOCATIONNAME").asString
                                            )
                                        )
                                    }
                                }
                                branchAdapter.setItems(branchItems)
                            } else {
                                showError(getString(R.string.oops_something_wrong_server))
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        showError("error")
                        e.printStackTrace()
                    }
                }
            })

    }

    override fun onClick(v: View) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Dispatches on the spinner's view id and copies the selected row's id into the matching
     * field. The reseller and company cases also reset the dependent spinners and request new
     * data.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        when (parent.id) {
            R.id.sp_project_clasification -> {
                preferenceManager.setProjectId("" + projectAdapter.getItem(position).getId())
            }

            // Changing the reseller invalidates everything below it, so the dependent spinners are
            // emptied and reset before new data is requested; the company list keeps its Select.
            R.id.sp_reseller -> {
                // The row id is stored as a string, so the Select row gives "0".
                resellerId = "" + resellerAdapter.getItem(position).getId()
                val selectedName = resellerAdapter.getItem(position).getName()
                branchAdapter.clearItems()
                userAdapter.resetItems()
                companyAdapter.resetItems()
                binding.spBranch.setSelection(0)
                binding.spUser.setSelection(0)
                binding.spCompany.setSelection(0)
                userGroupAdapter.removeItems()

                // Data is fetched only for a real reseller. With no network the spinner is set
                // back to Select, which resets the dependent spinners again and fetches nothing.
                if (selectedName != resources.getString(R.string.select)) {

                    if (GpsUtils.isNetworkAvailable(context)) {
                        fetchCompanies()
                        fetchGpsDeviceModel()
                        fetchThemes()
                    } else {
                        AppUtils.showToast(
                            context,
                            getString(R.string.internet_connection_not_available)
                        )
                        binding.spReseller.setSelection(0)
                    }
                }
            }

            R.id.sp_company -> {
                val selectedName = companyAdapter.getItem(position).getName()
                // Both Select and Add new set companyId to 0, because those rows are built with id
                // 0.
                companyId = companyAdapter.getItem(position).getId()
                branchAdapter.clearItems()
                userAdapter.resetItems()
                binding.spBranch.setSelection(0)
                binding.spUser.setSelection(0)
                if (selectedName.equals(resources.getString(R.string.select), ignoreCase = true)) {
                    binding.llCompanyName.visibility = View.GONE
                } else if (selectedName.equals(resources.getString(R.string.add_new), ignoreCase = true)) {
                    binding.llCompanyName.visibility = View.VISIBLE
                    // A new company has no branches yet, so only a new one can be named.
                    branchAdapter.setItems(arrayListOf(AddDeviceSpinnerItem(0, resources.getString(R.string.select)),
                        AddDeviceSpinnerItem(0, resources.getString(R.string.add_new))))
                } else {
                    binding.llCompanyName.visibility = View.GONE
                    // A real company loads its branches and its users. fetchUsers sends
                    // resellerId, companyId and the branchId held at that moment.
                    if (GpsUtils.isNetworkAvailable(context)) {
                        fetchLocations()
                        fetchUsers()
                    } else {
                        AppUtils.showToast(
                            context,
                            getString(R.string.internet_connection_not_available)
                        )
                        binding.spCompany.setSelection(0)
                    }
                }
            }

            // Select and Add new both give branchId 0. Add new also shows the field for typing the
            // new branch name, which save then validates.
            R.id.sp_branch -> {
                val selectedName = branchAdapter.getItem(position).getName()
                branchId = branchAdapter.getItem(position).getId()
                if (selectedName.equals(resources.getString(R.string.select), ignoreCase = true)) {
                    binding.spBranch.setSelection(0)
                    binding.llBranchName.visibility = View.GONE
                } else if (selectedName.equals(
                        resources.getString(R.string.add_new),
                        ignoreCase = true
                    )
                ) {
                    binding.llBranchName.visibility = View.VISIBLE
                } else {
                    binding.llBranchName.visibility = View.GONE
                }
            }

            // Select is mapped to 0 by its name, so the id stored in that row does not matter.
            R.id.sp_user -> {
                val selectedName = userAdapter.getItem(position).getName()
                userId = if (selectedName.equals(
                        resources.getString(R.string.select),
                        ignoreCase = true
                    )
                ) {
                    0
                } else {
                    userAdapter.getItem(position).getId()
                }
            }

            R.id.sp_user_group -> {
                userGroupId = userGroupAdapter.getItem(position).getId()

            }

            R.id.sp_vehicle_model -> {
                vehicleModelId = vehicleModelAdapter.getItem(position).getId()
            }

            R.id.sp_theme -> {
                themeId = themeAdapter.getItem(position).getId()
            }


        }
    }

    /**
     * Picking a model stores its id and name, puts the name in the field, hides the keyboard and
     * loads that model's ports. With no network the field is emptied instead, and onTextChanged
     * turns that into cleared ports and a zero count.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        if (isNetworkConnected) {

            val model = deviceModelAdapter.getItem(position)
            deviceModelId = model.getId()
            binding.actDeviceModel.setText(model.getName())

            selectedDeviceModelName = model.getName()

            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.actDeviceModel.windowToken, 0)

            fetchPortSpecifications(deviceModelId.toString())
        } else {
            binding.actDeviceModel.setText(null)
            showNoInternetError()
        }
    }

    /**
     * The picker opens at the calendar's current date, which is either the last picked date or the
     * fresh calendar set after unchecking. On set, the same calendar is updated and formatted
     * twice: with apiDateFormat for expireDate and with displayDateFormat for the label. Months
     * are zero-based in both Calendar and DatePickerDialog, so m passes through unchanged.
     */
    fun onClickExpireDate(view: View) {
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)

        val datePicker = DatePickerDialog(
            this,
            DatePickerDialog.OnDateSetListener { _, y, m, d ->
                calendar.set(Calendar.YEAR, y)
                calendar.set(Calendar.MONTH, m)
                calendar.set(Calendar.DATE, d)
                expireDate = apiDateFormat.format(calendar.time)
                binding.tvExpireDate.text = displayDateFormat.format(calendar.time)
            },
            year,
            month,
            day
        )
        // The dialog itself is the positive button's listener. DatePickerDialog implements
        // DialogInterface.OnClickListener and passes the chosen date to its OnDateSetListener from
        // there. The negative button has a null listener, so it only dismisses.
        datePicker.setButton(
            DialogInterface.BUTTON_POSITIVE,
            getString(R.string.ok),
            datePicker
        )
        datePicker.setButton(
            DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
            null as DialogInterface.OnClickListener?
        )
        datePicker.show()
    }

    /**
     * The port button opens the sheet only when the field text matches the picked model. If no
     * ports were loaded, it shows a toast and still opens the sheet empty. The select-port button
     * hides the sheet and shows how many ports the adapter counts as selected.
     */
    fun onMyButtonClick(view: View) {
        when (view.id) {
            R.id.tvPortAllocation -> {
                if (selectedDeviceModelName == binding.actDeviceModel.text.toString().trim()) {
                    if (portAllocationList.size == 0) {
                        AppUtils.showToast(
                            context,
                            getString(R.string.device_model_data_not_available)
                        )
                    }
                    portSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                } else {
                    AppUtils.showToast(
                        context,
                        getString(R.string.select_device_model)
                    )
                }
            }

            R.id.img_select_port -> {
                portSheetBehavior.peekHeight = 0
                portSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                setPortCount(portAdapter.getSelectedCount())
            }
        }
    }

    /**
     * Back first hides an open port sheet and closes the screen only when the sheet is already
     * hidden. The keyboard is hidden in both cases.
     */
    override fun onBackPressed() {
        AppUtils.hideKeyboard(this, binding.edSimNumber)
        if (portSheetBehavior.state != BottomSheetBehavior.STATE_HIDDEN) {
            portSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        } else {
            super.onBackPressed()
        }
    }

    // ========================================================================
    // Helpers
    // ========================================================================

    private fun fetchProjects() {
        // The number of projects decides the row. None hides it; one stores that project's id and
        // hides it; more fill the spinner and show it. A non-SUCCESS status hides the row, and
        // null data returns with the row left as it was.
        if (isNetworkConnected) {
            setLoading(true)
            apiService.getProjectData("getVTSProjectData", preferenceManager.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    Observer<ApiResponse<ArrayList<ProjectFilterItem>>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        setLoading(false)
                        showDefaultError()
                    }

                    override fun onNext(response: ApiResponse<ArrayList<ProjectFilterItem>>) {
                        setLoading(false)
                        if (response.getStatus() == "SUCCESS") {
                            val data = response.getData() ?: return

                            when (data.size) {
                                0 -> {
                                    binding.llProject.visibility = View.GONE
                                }

                                1 -> {
                                    preferenceManager.setProjectId(data[0].getProjectId())
                                    binding.llProject.visibility = View.GONE
                                }

                                else -> {
                                    val adapterItems = ArrayList<AddDeviceSpinnerItem>()
                                    for (item in data) {
                                        // Project ids arrive as strings and become the integer row
                                        // ids. The selection is written back to preferences as a
                                        // string.
                                        adapterItems.add(AddDeviceSpinnerItem(item.getProjectId().toInt(), item.getProjectName()))
                                    }
                                    projectAdapter.setItems(adapterItems)
                                    binding.llProject.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            binding.llProject.visibility = View.GONE
                        }
                    }

                    override fun onComplete() {

                    }
                })
        } else showNoInternetError()
    }

    /**
     * Before the document screen opens, the default items for the user and the stored project id
     * are fetched and saved in preferences. The screen is then launched through documentLauncher,
     * so the document count refreshes on return.
     */
    private fun openObjectDocument() {
        if (isNetworkConnected) {
            showProgress()
            apiService
                .getDefaultItems(JsonObject().apply {
                    addProperty("user_id", preferenceManager.getUserId())
                    addProperty("project_id", preferenceManager.getProjectId())
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiObserver<ApiResponse<ArrayList<DefaultItem>>>(this) {
                    override fun onSuccess(response: ApiResponse<ArrayList<DefaultItem>>) {
                        setLoading(false)
                        preferenceManager.setDefaultItems(response.getData()!!)
                        documentLauncher.launch(
                            Intent(this@AddDeviceActivity, ObjectDocumentActivity::class.java)
                                .putExtra("vehicleId", 0)
                                .putExtra("vehicleId", companyId)
                        )
                    }
                })
        } else showNoInternetError()
    }

    /**
     * Maps a spinner to its adapter by view id and returns the name of the row at the given
     * position. Any other spinner, such as the vehicle model spinner, falls back to
     * vehicleModelAdapter. The save checks compare these names with the Select and Add new
     * strings.
     */
    private fun getSelectedSpinnerName(spinner: Spinner, position: Int): String {
        val adapter: AddDeviceSpinnerAdapter = when (spinner.id) {
            R.id.sp_reseller -> resellerAdapter
            R.id.sp_company -> companyAdapter
            R.id.sp_branch -> branchAdapter
            R.id.sp_user -> userAdapter
            R.id.sp_project_clasification -> projectAdapter
            else -> vehicleModelAdapter
        }

        return adapter.getItem(position).getName()
    }

    /**
     * Expanding hides the app bar and hiding shows it again and refreshes the port count. The
     * start of a drag is answered by setting the state back to expanded, so the sheet cannot be
     * swiped away and closes only through the toolbar, Back or the select-port button.
     */
    private inner class BottomSheetStateCallback : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(
            bottomSheet: View,
            newState: Int
        ) {
            when (newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    setAppBarHidden(true)
                    val behavior = portSheetBehavior
                    // Locking happens only when the behavior really is a
                    // LockableBottomSheetBehavior; a plain BottomSheetBehavior relies on the
                    // dragging case below.
                    if (behavior is LockableBottomSheetBehavior<*>) behavior.setLocked(true)
                }

                BottomSheetBehavior.STATE_HIDDEN -> {
                    setAppBarHidden(false)
                    setPortCount(portAdapter.getSelectedCount())
                }

                BottomSheetBehavior.STATE_DRAGGING -> {
                    portSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }

        override fun onSlide(
            bottomSheet: View,
            slideOffset: Float
        ) {
        }
    }

    /**
     * GONE, not INVISIBLE, so the sheet gets the space the app bar used.
     */
    private fun setAppBarHidden(hidden: Boolean) {
        binding.appBarLayout.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /**
     * Time zones are listed with their value as the row id and their name as the text, with no
     * Select row. After the list is filled, selectDefaultItem picks the first row whose id is 0.
     * An empty or null list leaves the spinner empty.
     */
    private fun fetchTimeZones() {
        if (isNetworkConnected) {
            apiService.getTimeZoneData("getTimeZoneData")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    SingleObserver<ApiResponse<ArrayList<TimeZoneBean>>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        showServerError()
                    }

                    override fun onSuccess(response: ApiResponse<ArrayList<TimeZoneBean>>) {
                        if (response.isSuccess()) {
                            val adapterItems = ArrayList<AddDeviceSpinnerItem>()
                            response.getData()?.let { timeZones ->
                                if (timeZones.size > 0) {
                                    for (item in timeZones) {
                                        adapterItems.add(
                                            AddDeviceSpinnerItem(
                                                item.getTimezoneValue(),
                                                item.getTimezoneName()
                                            )
                                        )
                                    }
                                    timeZoneAdapter.setItems(adapterItems)
                                    selectDefaultItem(binding.spTimeZone)
                                }
                            }
                        } else showServerError()
                    }
                })
        } else showWarning(getString(R.string.no_internet))
    }

    /**
     * Selects the first item whose id is 0 and stops there; with no such item, the selection is
     * left unchanged. For ids 5, 0, 0, 7 it selects index 1.
     */
    private fun selectDefaultItem(spinner: Spinner) {
        val adapter = spinner.adapter as AddDeviceSpinnerAdapter
        val items = adapter.getItems()

        for (i in items.indices) {
            if (items[i].getId() == 0) {
                spinner.setSelection(i)
                break
            }
        }
    }

    /**
     * Loads the users for the reseller, company and branch after a Select row with id 0, and a
     * null data list leaves only Select. The outer try covers building the call, and the inner one
     * covers parsing the response.
     */
    private fun fetchUsers() {
        try {
            apiService
                .getUsers("getUsers", resellerId, companyId, branchId)
                .enqueue(object : Callback<DashboardResponse> {

                    override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                        showError(getString(R.string.oops_something_wrong_server))
                    }

                    override fun onResponse(
                        call: Call<DashboardResponse>,
                        response: Response<DashboardResponse>
                    ) {
                        try {
                            val result: DashboardResponse? = response.body()
                            if (result != null) {
                                if (result.getStatus() == "SUCCESS") {
                                    val userItems: ArrayList<AddDeviceSpinnerItem> = ArrayList()
                                    userItems.add(
                                        AddDeviceSpinnerItem(0, getString(R.string.select))
                                    )
                                    val data: ArrayList<JsonObject>? = result.getData()
                                    if (data != null) {
                                        for (user in data) {
                                            userItems.add(
                                                AddDeviceSpinnerItem(
                                                    user.get("USERID").asInt,
                                                    user.get("USERNAME").asString
                                                )
                                            )
                                        }
                                    }
                                    userAdapter.setItems(userItems)
                                } else {
                                    showError(getString(R.string.oops_something_wrong_server))
                                }
                            } else {
                                showError(getString(R.string.oops_something_wrong_server))
                            }
                        } catch (e: Exception) {
                            showError("error")
                            e.printStackTrace()
                        }
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads the themes for resellerId with no Select row. Null data returns silently, and an empty
     * list leaves the previous themes in the spinner.
     */
    private fun fetchThemes() {
        apiService.getTheme("getVTSTheme", resellerId)
            .enqueue(object : Callback<DashboardResponse> {
                override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                    showError(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<DashboardResponse>,
                    response: Response<DashboardResponse>
                ) {
                    try {
                        val result = response.body()
                        if (result != null) {
                            if (result.getStatus() == "SUCCESS") {
                                val themeItems = ArrayList<AddDeviceSpinnerItem>()

                                val themes: ArrayList<JsonObject> = result.getData() ?: return
                                if (themes.size > 0) {
                                    for (theme in themes) {
                                        themeItems.add(
                                            AddDeviceSpinnerItem(
                                                theme.get("THEMEID").asInt,
                                                theme.get("THEMENAME").asString
                                            )
                                        )
                                    }
                                    themeAdapter.setItems(themeItems)
                                }
                            } else {
                                showError(getString(R.string.oops_something_wrong_server))
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        showError("error")
                        e.printStackTrace()
                    }
                }
            })

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    /**
     * Only a fully empty field has an effect: it drops the ports from the adapter and the list and
     * sets the count to 0. Partial edits keep the ports, and save and the port button catch the
     * mismatch against selectedDeviceModelName.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (s.toString() == "") {
            portAdapter.clearItems()
            portAllocationList.clear()
            setPortCount(0)
        }
    }

    override fun afterTextChanged(s: Editable) {

    }

    /**
     * Shows the number as text. Callers pass 0 or portAdapter.getSelectedCount().
     */
    private fun setPortCount(count: Int) {
        binding.tvPortCount.text = count.toString()
    }

    /**
     * Builds Select and Add new, both with id 0, followed by one row per COMPANYID and
     * COMPANYNAME. For [{"COMPANYID":7,"COMPANYNAME":"A"}] the rows are Select(0), Add new(0),
     * A(7). If parsing throws, the exception is printed and the adapter keeps its old items.
     */
    private fun populateCompanies(json: String?) {
        val companyItems = ArrayList<AddDeviceSpinnerItem>()
        val companyArray: JSONArray
        companyItems.add(AddDeviceSpinnerItem(0, resources.getString(R.string.select)))
        companyItems.add(AddDeviceSpinnerItem(0, resources.getString(R.string.add_new)))
        try {
            companyArray = JSONArray(json)
            for (i in 0 until companyArray.length()) {
                val company = companyArray.getJSONObject(i)
                companyItems.add(AddDeviceSpinnerItem(company.getInt("COMPANYID"), company.getString("COMPANYNAME")))
            }
            companyAdapter.setItems(companyItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Null input returns and leaves the list untouched. Otherwise the adapter is cleared before
     * parsing, so a payload that fails to parse leaves the dropdown empty. No Select row is added,
     * because the field takes free text with suggestions.
     */
    private fun populateDeviceModels(json: String?) {
        val dataJson = json ?: return
        deviceModelAdapter.clearItems()
        val deviceModels = ArrayList<AddDeviceSpinnerItem>()
        try {
            val deviceArray = JSONArray(dataJson)

            deviceModels.clear()
            // Emptying the text also fires onTextChanged, which drops any ports loaded for the
            // previous model.
            if (binding.actDeviceModel.text.isNotEmpty()) binding.actDeviceModel.setText(null)

            for (i in 0 until deviceArray.length()) {
                val model = deviceArray.getJSONObject(i)
                deviceModels.add(AddDeviceSpinnerItem(model.getInt("DEVICEMODELID"), model.getString("DEVICEMODEL")))
            }
            deviceModelAdapter.setItems(deviceModels)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clears the adapter, then builds a Select row with id 0 followed by the vehicle models. A
     * payload that fails to parse leaves the adapter empty.
     */
    private fun populateVehicleModels(json: String?) {
        val dataJson = json ?: return
        vehicleModelAdapter.clearItems()
        val vehicleModels = ArrayList<AddDeviceSpinnerItem>()
        vehicleModels.add(AddDeviceSpinnerItem(0, resources.getString(R.string.select)))
        try {
            val vehicleArray = JSONArray(dataJson)
            for (i in 0 until vehicleArray.length()) {
                val model = vehicleArray.getJSONObject(i)
                vehicleModels.add(
                    AddDeviceSpinnerItem(
                        model.getInt("VEHICLEMODELID"),
                        model.getString("VEHICLEMODEL")
                    )
                )
            }
            vehicleModelAdapter.setItems(vehicleModels)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only a Select row is prepended, with no Add new, so a reseller can be chosen here but not
     * created.
     */
    private fun populateResellers(json: String?) {
        val resellerItems = ArrayList<AddDeviceSpinnerItem>()
        val resellerArray: JSONArray
        resellerItems.add(AddDeviceSpinnerItem(0, resources.getString(R.string.select)))

        try {
            resellerArray = JSONArray(json)
            for (i in 0 until resellerArray.length()) {
                val reseller = resellerArray.getJSONObject(i)
                resellerItems.add(
                    AddDeviceSpinnerItem(
                        reseller.getInt("RESELLERID"),
                        reseller.getString("RESELLERNAME")
                    )
                )
            }
            resellerAdapter.setItems(resellerItems)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Builds one PortAllocationItem per specification, carrying its id, property name and category
     * and a choice list of Select (id 0) plus the allowed ports. When at least one specification
     * arrives, the sheet is filled and expanded. Loading is switched off before the body is read.
     */
    private fun fetchPortSpecifications(deviceModelId: String) {
        setLoading(true)
        apiService.getPortSpecification("getPortSpecification", deviceModelId)
            .enqueue(object : Callback<DashboardResponse> {
                override fun onFailure(call: Call<DashboardResponse>, t: Throwable) {
                    setLoading(false)
                    showError(getString(R.string.oops_something_wrong_server))
                }

                override fun onResponse(
                    call: Call<DashboardResponse>,
                    response: Response<DashboardResponse>
                ) {
                    setLoading(false)
                    try {
                        val result: DashboardResponse? = response.body()
                        if (result != null) {
                            if (result.getStatus() == "SUCCESS") {
                                // The previous model's ports and count are dropped first, so a
                                // model with an empty or null list has none.
                                if (portAllocationList.size > 0) {
                                    portAllocationList.clear()
                                    portAdapter.clearItems()
                                }
                                setPortCount(0)
                                // With SUCCESS but null data the method returns after the reset,
                                // so no ports remain and the sheet is left in its current state.
                                val data: ArrayList<JsonObject> = result.getData() ?: return
                                if (data.size > 0) {
                                    for (specification in data) {
                                        val modelPortSpecificationId =
                                            specification.get("MODELPORTSPECIFICATIONID").asInt
                                        val propertyName = specification.get("PROPERTYNAME").asString
                                        val propertyCategory = specification.get("PROPERTYCATEGORY").asString
                                        val portAllocationAdapterItems =
                                            ArrayList<AddDeviceSpinnerItem>()
                                        portAllocationAdapterItems.add(
                                            AddDeviceSpinnerItem(
                                                0,
                                                getString(R.string.select)
                                            )
                                        )

                                        // PORTALLOCATIONDATA has to be a JSON array. If it is not,
                                        // asJsonArray throws and the catch shows the generic
                                        // error.
                                        val portAllocationData: JsonArray = specification.get("PORTALLOCATIONDATA").asJsonArray
                                        val propAllocationLength: Int = portAllocationData.size()
                                        for (i in 0 until propAllocationLength) {
                                            val portAllocationItem: JsonObject =
                                                portAllocationData.get(i).asJsonObject
                                            val portAllocationId =
                                                portAllocationItem.get("PORTALLOCATIONID").asInt
                                            val portName = portAllocationItem.get("PORTNAME").asString
                                            portAllocationAdapterItems.add(
                                                AddDeviceSpinnerItem(
                                                    portAllocationId,
                                                    portName
                                                )
                                            )
                                        }
                                        val modelPortItem = PortAllocationItem(
                                            modelPortSpecificationId,
                                            propertyName,
                                            propertyCategory,
                                            portAllocationAdapterItems
                                        )
                                        portAllocationList.add(modelPortItem)
                                    }
                                    // The app bar is hidden directly here as well as by the
                                    // expanded callback, so it is gone before the sheet finishes
                                    // expanding.
                                    setAppBarHidden(true)
                                    portAdapter.setItems(portAllocationList)
                                    portSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                                }
                            } else {
                                showError(getString(R.string.oops_something_wrong_server))
                            }
                        } else {
                            showError(getString(R.string.oops_something_wrong_server))
                        }
                    } catch (e: Exception) {
                        showError("error")
                        e.printStackTrace()
                    }
                }
            })


    }
}
