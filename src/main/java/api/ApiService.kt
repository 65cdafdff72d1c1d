package api

import com.taltator.flitrack.vts.models.LiveTrackingItem
import io.reactivex.Observable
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

    @FormUrlEncoded
    @POST(ENDPOINT)
    fun setGeofenceTooltip(
        @Field("action") action: String,
        @Field("token") token: String?,
        @Field("geofence") geofence: Boolean,
        @Field("tooltip") tooltip: Boolean
    ): Observable<DashboardResponse>

    companion object {
        const val ENDPOINT = "api"
    }
}
