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

    companion object {
        const val ENDPOINT = "api"
    }
}
