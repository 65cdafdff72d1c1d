/*
 * Declares the backend calls as one Retrofit interface, where each method posts to the single
 * relative path in ENDPOINT, and one posts to a subpath of it. Form-encoded methods turn each
 * @Field parameter into a name=value pair: Int, Long and Boolean values go out as decimal or
 * "true"/"false" text, and a null String is left out of the body. The return type decides how a
 * caller runs the request: a Call through enqueue or execute, an Observable or Single on
 * subscription, and the suspend method inside a coroutine. Gson reads the answers into
 * ApiResponse, DashboardResponse or StatusResponse.
 */
package api

import com.google.gson.JsonObject
import com.taltator.flitrack.vts.models.BranchItem
import com.taltator.flitrack.vts.models.CompanyItem
import com.taltator.flitrack.vts.models.DefaultItem
import com.taltator.flitrack.vts.models.DriverBean
import com.taltator.flitrack.vts.models.FuelGraphData
import com.taltator.flitrack.vts.models.GarviVoSummaryItem
import com.taltator.flitrack.vts.models.GeofenceDataBean
import com.taltator.flitrack.vts.models.JalbeRixReportExceptionFilterItem
import com.taltator.flitrack.vts.models.JalbeRixReportItem
import com.taltator.flitrack.vts.models.LiveTrackingItem
import com.taltator.flitrack.vts.models.LoginDetail
import com.taltator.flitrack.vts.models.MachineItems
import com.taltator.flitrack.vts.models.ProjectFilterItem
import com.taltator.flitrack.vts.models.TimeZoneBean
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The backend's one endpoint. Every call sends the action first; the backend answers by it.
 */
interface ApiService {

    /**
     * Sends nine fields. tempReport goes as "true" or "false" and page as decimal text, so both
     * are always present, while a null user, status, type, companyId, module or language is left
     * out of the body. Nothing is sent until the caller enqueues or executes the returned Call.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getDashboard(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("status") status: String?,
        @Field("tempReport") tempReport: Boolean,
        @Field("type") type: String?,
        @Field("companyId") companyId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("language") language: String?
    ): Call<DashboardResponse>

    /** A report's rows for the user and range (travel, stoppage, distance summary, vehicle expiry). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getReport(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("companyId") companyId: String?,
        @Field("from") from: String?,
        @Field("to") to: String?,
        @Field("type") type: String?
    ): Call<DashboardResponse>

    /** Ends the session ("doLogout"). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun request(
        @Field("action") action: String,
        @Field("userId") userId: String?,
        @Field("app") app: String?,
        @Field("token") token: String?,
        @Field("type") type: String?,
        @Field("page") page: String?,
        @Field("module") module: String?,
        @Field("count") count: Int,
        @Field("deviceId") deviceId: String?
    ): Call<DashboardResponse>

    /** The settings screen's password change ("changePassword"). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun updatePassword(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("password") password: String?,
        @Field("oldPassword") oldPassword: String?,
        @Field("newPassword") newPassword: String?,
        @Field("type") type: String?,
        @Field("page") page: String?,
        @Field("module") module: String?,
        @Field("updatedBy") updatedBy: String?,
        @Field("deviceId") deviceId: String?
    ): Call<DashboardResponse>

    /** Stores one of the user's mobile settings ("setMobilesetting"): "port_info" or "startupscreen". */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun requestSetting(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("setting") setting: String?,
        @Field("value") value: String?,
        @Field("type") type: String?,
        @Field("page") page: String?,
        @Field("module") module: String?,
        @Field("updatedBy") updatedBy: String?,
        @Field("deviceId") deviceId: String?
    ): Call<DashboardResponse>
    /** The user's vehicles, rows {VEHICLEID, VEHICLENO, SPEED_UNIT}; user by name, id or token. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getVehicleList(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("type") type: String?,
        @Field("screenId") screenId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("companyId") companyId: String?
    ): Call<DashboardResponse>

    /** A vehicle's daily travel rows between two times ("dd-MM-yyyy HH:mm:ss"). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getGarteDorDetail(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("vehicleId") vehicleId: Int,
        @Field("from") from: String?,
        @Field("to") to: String?,
        @Field("type") type: String?,
        @Field("screenId") screenId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("companyId") companyId: String?
    ): Call<DashboardResponse>

    /** The user's vehicles (user by id, or token) for a report's picker: rows as getVehicleList. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun postVehicleList(
        @Field("action") action: String,
        @Field("user") userId: String?,
        @Field("report") report: String?,
        @Field("type") type: String?,
        @Field("screenId") screenId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("token") token: String?
    ): Call<DashboardResponse>

    /** A vehicle's fuel samples from the first day to the last ("dd-MM-yyyy"), oldest first. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun postChartData(
        @Field("action") action: String,
        @Field("vehicleId") vehicleId: Int,
        @Field("user") userId: String?,
        @Field("from") from: String?,
        @Field("to") to: String?,
        @Field("type") type: String?,
        @Field("screenId") screenId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("token") token: String?
    ): Observable<ApiResponse<ArrayList<FuelGraphData>>>

    /** The machine summary records between two times (ms), of one vehicle or of all. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun requestObservable(
        @Field("action") action: String,
        @Field("token") token: String?,
        @Field("from") from: Long,
        @Field("to") to: Long,
        @Field("vehicleId") vehicleId: String?,
        @Field("screenId") screenId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("user") userId: String?
    ): Observable<ApiResponse<ArrayList<MachineItems>>>

    /** Each vehicle's digital ports between two times ("dd-MM-yyyy HH:mm:ss"). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun call(
        @Field("action") action: String,
        @Field("user") userId: Int,
        @Field("from") from: String?,
        @Field("to") to: String?,
        @Field("vehicleId") vehicleId: String?,
        @Field("type") type: String?,
        @Field("screenId") screenId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("token") token: String?,
        @Field("reportType") reportType: String?
    ): Single<ApiResponse<ArrayList<GarviVoSummaryItem>>>

    /**
     * Only the three named fields are sent, and a null token or companyId drops that field. On
     * subscription the Observable runs the request, emits one ApiResponse for a successful HTTP
     * answer and completes, or signals an error instead.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun fetchCompanies(
        @Field("action") action: String,
        @Field("token") token: String?,
        @Field("companyId") companyId: String?
    ): Observable<ApiResponse<ArrayList<CompanyItem>>>

    /** The branches of the companies (ids comma-separated). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun fetchBranches(
        @Field("action") action: String,
        @Field("token") token: String?,
        @Field("companyIds") companyIds: String?
    ): Observable<ApiResponse<ArrayList<BranchItem>>>

    /**
     * Sends just the action. The payload type is a single JalbeRixReportExceptionFilterItem rather
     * than a list, so Gson expects "data" to be one JSON object, not an array.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun fetchExceptionalFilter(@Field("action") action: String): Observable<ApiResponse<JalbeRixReportExceptionFilterItem>>

    /** The patrols of a day ("dd-MM-yyyy"), narrowed by the chosen ids (comma-separated, "" for all). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun fetchJalberixReport(
        @Field("action") action: String,
        @Field("token") token: String?,
        @Field("vehicle") vehicle: String?,
        @Field("date") date: String?,
        @Field("companyIds") companyIds: String?,
        @Field("branchIds") branchIds: String?,
        @Field("speed") speed: String?,
        @Field("trips") trips: String?,
        @Field("kms") kms: String?,
        @Field("type") type: String?,
        @Field("screenId") screenId: String?,
        @Field("module") module: String?,
        @Field("language") language: String?,
        @Field("page") page: Int
    ): Observable<ApiResponse<ArrayList<JalbeRixReportItem>>>

    /**
     * Here page is a nullable String, unlike the Int page of most calls, so a null page is left
     * out instead of always being sent. The emitted list holds LiveTrackingItem, the type
     * VehicleListAdapter.setItems and updateItems take; updateItems matches these rows to the
     * shown ones by vehicleId.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getLiveTracking(
        @Field("action") action: String,
        @Field("token") token: String?,
        @Field("fromDate") fromDate: String?,
        @Field("toDate") toDate: String?,
        @Field("vehicleFilter") vehicleFilter: String?,
        @Field("sortOrder") sortOrder: String?,
        @Field("type") type: String?,
        @Field("companyId") companyId: String?,
        @Field("module") module: String?,
        @Field("page") page: String?,
        @Field("mapTypeId") mapTypeId: String?
    ): Observable<ApiResponse<ArrayList<LiveTrackingItem>>>

    /**
     * Both flags are Booleans, so they are always sent as "true" or "false". The answer is read as
     * DashboardResponse and comes wrapped in an Observable rather than a Call.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun setGeofenceTooltip(
        @Field("action") action: String,
        @Field("token") token: String?,
        @Field("geofence") geofence: Boolean,
        @Field("tooltip") tooltip: Boolean
    ): Observable<DashboardResponse>


    /**
     * Takes the same nine fields as getDashboard, in the same order and under the same names, so
     * for the same arguments the request body is identical; only the Kotlin method name differs.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getDashboardData(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("status") status: String?,
        @Field("tempReport") tempReport: Boolean,
        @Field("type") type: String?,
        @Field("companyId") companyId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("language") language: String?
    ): Call<DashboardResponse>

    /**
     * Repeats getDashboard's exact field list and Call return type. A change to the fields of one
     * of these three methods is not carried over to the others.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun fetchDashboard(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("status") status: String?,
        @Field("tempReport") tempReport: Boolean,
        @Field("type") type: String?,
        @Field("companyId") companyId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("language") language: String?
    ): Call<DashboardResponse>

    /**
     * Same fields as getDashboard, but the DashboardResponse comes in an Observable, so the
     * request starts when something subscribes rather than through enqueue or execute.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getData(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("status") status: String?,
        @Field("tempReport") tempReport: Boolean,
        @Field("type") type: String?,
        @Field("companyId") companyId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("language") language: String?
    ): Observable<DashboardResponse>

    /** The drivers of the fleet (the user id) whose user this is. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getDriverInfo(
        @Field("action") action: String,
        @Field("fleetId") fleetId: Int,
        @Field("active") active: Boolean
    ): Single<ApiResponse<ArrayList<DriverBean>>>

    /** The user's alerts between two times (epoch ms). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getAlerts(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("from") from: Long,
        @Field("to") to: Long
    ): Call<DashboardResponse>

    /** The vehicle status list: the counts, and the rows of the status as "records". */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun fetch(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("status") status: String?,
        @Field("tempReport") tempReport: Boolean,
        @Field("map") map: String?,
        @Field("type") type: String?,
        @Field("reportCode") reportCode: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("sortOrder") sortOrder: String?
    ): Call<DashboardResponse>

    /** The playback list: the rows of the vehicles in the status, as "data". */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun requestCall(
        @Field("action") action: String,
        @Field("user") user: String?,
        @Field("listStatus") status: String?,
        @Field("tempReport") tempReport: Boolean
    ): Call<DashboardResponse>

    // GPS devices.

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getProjectData(
        @Field("action") action: String,
        @Field("userId") userId: String?
    ): Observable<ApiResponse<ArrayList<ProjectFilterItem>>>

    /**
     * As a suspend function this must be called from a coroutine. It returns the parsed
     * ApiResponse directly, and a non-2xx HTTP answer is thrown as retrofit2.HttpException instead
     * of being returned, so callers need try/catch. Rows come back as raw JsonObject, for the
     * caller to read field by field.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    suspend fun getGpsDeviceData(
        @Field("action") action: String,
        @Field("userId") userId: String?,
        @Field("type") type: String?,
        @Field("screenId") screenId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("companyId") companyId: String?,
        @Field("projectId") projectId: String?
    ): ApiResponse<ArrayList<JsonObject>>

    /**
     * The answer is a DashboardResponse in an Observable. resellerId and sessionId are nullable
     * Strings, so either one is left out of the body when null.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getDeviceModelDetails(
        @Field("action") action: String,
        @Field("userId") userId: String?,
        @Field("resellerId") resellerId: String?,
        @Field("type") type: String?,
        @Field("screenId") screenId: String?,
        @Field("module") module: String?,
        @Field("page") page: Int,
        @Field("sessionId") sessionId: String?
    ): Observable<DashboardResponse>

    /**
     * Sends only the action. The Single either emits the one ApiResponse or signals an error, so
     * callers handle exactly those two outcomes.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getTimeZoneData(@Field("action") action: String): Single<ApiResponse<ArrayList<TimeZoneBean>>>

    /**
     * The declared return type is nullable, so Kotlin callers must check the Call or use ?. before
     * enqueueing it.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getCompany(
        @Field("action") action: String,
        @Field("userId") userId: String?,
        @Field("resellerId") resellerId: String?
    ): Call<DashboardResponse>?

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getGpsDeviceModel(@Field("action") action: String, @Field("resellerId") resellerId: String?): Call<DashboardResponse>

    /**
     * companyId is an Int, so it is always sent as decimal text and cannot be left out the way a
     * null String field is.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getLocation(@Field("action") action: String, @Field("companyId") companyId: Int): Call<DashboardResponse>

    /**
     * companyId and branchId are Ints and are always sent; only resellerId, a nullable String, can
     * be left out of the body.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getUsers(
        @Field("action") action: String,
        @Field("resellerId") resellerId: String?,
        @Field("companyId") companyId: Int,
        @Field("branchId") branchId: Int
    ): Call<DashboardResponse>

    /**
     * Sends the action and resellerId, leaving resellerId out when it is null; the answer is read
     * as a DashboardResponse.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getTheme(@Field("action") action: String, @Field("resellerId") resellerId: String?): Call<DashboardResponse>

    /**
     * deviceModelId is a non-null String, so Kotlin callers must supply one and the field is
     * always in the body.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getPortSpecification(@Field("action") action: String, @Field("deviceModelId") deviceModelId: String): Call<DashboardResponse>

    /** The one call with a JSON body: {"user_id", "project_id"}. */
    @POST("$ENDPOINT/getDefaultItems")
    fun getDefaultItems(@Body body: JsonObject): Observable<ApiResponse<ArrayList<DefaultItem>>>

    /** Saves a new device (SaveDeviceWorker); the answer's data is the saved device's id. */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun saveGpsDevice(@Field("action") action: String, @FieldMap fields: Map<String, String>): Call<ApiResponse<String>>

    // The account: sign-in, password change, sign-out, and the user's geofences.

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun login(
        @Field("action") action: String,
        @Field("user") userName: String?,
        @Field("password") password: String?,
        @Field("deviceToken") deviceToken: String?,
        @Field("deviceId") deviceId: String?,
        @Field("version") version: String?,
        @Field("packageName") packageName: String?,
        @Field("platform") platform: String?,
        @Field("otpLogin") otpLogin: Boolean,
        @Field("imeiLogin") imeiLogin: Boolean,
        @Field("activationKey") activationKey: String?,
        @Field("serverName") serverName: String?,
        @Field("imei") imei: String?,
        @Field("count") count: Int,
        @Field("otp") otp: String?,
        @Field("projectId") projectId: String?,
        @Field("deviceInfo") deviceInfo: String?
    ): Observable<ApiResponse<ArrayList<LoginDetail>?>>

    /**
     * The Kotlin parameter userId goes out as the field "user", while userName has a field of its
     * own. The answer is read as StatusResponse, whose language, status, message and localMessage
     * may each be null.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun changePassword(
        @Field("action") action: String,
        @Field("user") userId: String?,
        @Field("userName") userName: String?,
        @Field("oldPassword") oldPassword: String?,
        @Field("newPassword") newPassword: String?,
        @Field("type") type: String?,
        @Field("page") page: String?,
        @Field("module") module: String?,
        @Field("updatedBy") updatedBy: String?,
        @Field("timeZone") timeZone: String?
    ): Call<StatusResponse>

    /** Ends the session of the device ("doLogout"). */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun logout(
        @Field("action") action: String,
        @Field("deviceId") deviceId: String?,
        @Field("app") app: String?,
        @Field("deviceToken") deviceToken: String?,
        @Field("type") type: String?,
        @Field("page") page: String?,
        @Field("module") module: String?,
        @Field("count") count: Int,
        @Field("timeZone") timeZone: String?
    ): Call<StatusResponse>

    /**
     * userId is posted as "user". The payload type is a nullable list, so callers must allow
     * getData() to return null, which is what Gson leaves when "data" is absent or null.
     */
    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getGeofenceData(
        @Field("action") action: String,
        @Field("user") userId: String?,
        @Field("type") type: String?,
        @Field("page") page: String?,
        @Field("module") module: String?,
        @Field("count") count: Int,
        @Field("filter") filter: String?
    ): Observable<ApiResponse<ArrayList<GeofenceDataBean>?>>

    companion object {
        // A relative path with no leading slash, so Retrofit resolves it against the base URL:
        // requests go to "api" under a base that ends in "/", and getDefaultItems goes to
        // "api/getDefaultItems". Retrofit rejects a base URL whose path lacks that trailing slash.
        const val ENDPOINT = "api"
    }
}
