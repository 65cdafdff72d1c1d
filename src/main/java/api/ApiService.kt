package api

import com.google.gson.JsonObject
import com.taltator.flitrack.vts.models.DefaultItem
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

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getTimeZoneData(@Field("action") action: String): Single<ApiResponse<ArrayList<TimeZoneBean>>>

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

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getLocation(@Field("action") action: String, @Field("companyId") companyId: Int): Call<DashboardResponse>

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getUsers(
        @Field("action") action: String,
        @Field("resellerId") resellerId: String?,
        @Field("companyId") companyId: Int,
        @Field("branchId") branchId: Int
    ): Call<DashboardResponse>

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun getTheme(@Field("action") action: String, @Field("resellerId") resellerId: String?): Call<DashboardResponse>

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

    companion object {
        const val ENDPOINT = "api"
    }
}
