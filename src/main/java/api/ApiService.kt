package api

import com.taltator.flitrack.vts.models.DriverBean
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Field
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

    companion object {
        const val ENDPOINT = "api"
    }
}
