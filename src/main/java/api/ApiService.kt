package api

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

    companion object {
        const val ENDPOINT = "api"
    }
}
