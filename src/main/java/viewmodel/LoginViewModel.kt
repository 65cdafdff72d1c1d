/*
 * Runs both sign-in paths through one request builder and delivers results on the main thread. The
 * password path saves the first login detail only when the status is SUCCESS. A failed request
 * goes to loginResult rather than versionResult, so a screen using login must observe both
 * LiveData.
 */
package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiClient
import api.ApiResponse
import com.taltator.flitrack.vts.extra.VTSApplication
import com.taltator.flitrack.vts.models.LoginDetail
import com.taltator.tcsgps.vts.BuildConfig
import config.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.ApiObserver
import network.DeviceModelAdapter
import utils.PreferenceManager

/**
 * Sign-in against the backend. [login] (user name and password) reports the server's version check
 * on [versionResult]: Success with the pair (answer, "SUCCESS" | "UPDATE" | "BLOCK"), or Error with
 * the server's refusal; a request that fails reports on [loginResult]. [requestLogin] (activation
 * key) reports on [loginResult] only: Success when the key is accepted, else Error.
 */
class LoginViewModel : ViewModel() {

    private val login = MutableLiveData<DeviceModelAdapter>()
    private val version = MutableLiveData<DeviceModelAdapter>()

    val loginResult: LiveData<DeviceModelAdapter>
        get() = login
    val versionResult: LiveData<DeviceModelAdapter>
        get() = version

    /**
     * Builds a new PreferenceManager on each access; every instance reads the same stored file.
     */
    private val session: PreferenceManager
        get() = PreferenceManager(VTSApplication.instance)

    fun login(userName: String?, password: String?, appUtils: AppUtils, otpLogin: Boolean) {
        request(userName, password, null, otpLogin).subscribe(object : ApiObserver<ApiResponse<ArrayList<LoginDetail>?>>(this) {
            override fun onNext(t: ApiResponse<ArrayList<LoginDetail>?>) {
                val status = t.status
                if (status == "SUCCESS" || status == "UPDATE" || status == "BLOCK") {
                    // UPDATE and BLOCK still reach versionResult but store nothing; for SUCCESS
                    // only the first detail is saved, and an empty list saves nothing.
                    if (status == "SUCCESS") t.data?.firstOrNull()?.let { session.saveLoginDetail(it) }
                    version.value = DeviceModelAdapter.Success(Pair(t, status))
                } else {
                    // Any other status, null included, becomes an Error carrying the server's
                    // message.
                    version.value = DeviceModelAdapter.Error(IllegalArgumentException(t.message))
                }
            }

            override fun onError(e: Throwable) {
                login.value = DeviceModelAdapter.Error(e)
            }
        })
    }

    fun requestLogin(activationKey: String?) {
        request(null, null, activationKey, false).subscribe(object : ApiObserver<ApiResponse<ArrayList<LoginDetail>?>>(this) {
            override fun onNext(t: ApiResponse<ArrayList<LoginDetail>?>) {
                // Unlike login, nothing is saved here; the whole response goes to the observer.
                login.value = if (t.isSuccess) DeviceModelAdapter.Success(t)
                else DeviceModelAdapter.Error(IllegalArgumentException(t.message))
            }

            override fun onError(e: Throwable) {
                login.value = DeviceModelAdapter.Error(e)
            }
        })
    }

    /**
     * Password login passes a null key, and key login passes null credentials. The work runs on
     * the io scheduler, and results return to the main thread, where LiveData.value must be set.
     */
    private fun request(userName: String?, password: String?, activationKey: String?, otpLogin: Boolean) =
        ApiClient.service(VTSApplication.instance).login(
            "doLogin", userName, password, session.deviceToken, session.deviceId, BuildConfig.VERSION_NAME,
            BuildConfig.APPLICATION_ID, "android", otpLogin, false, activationKey, null, null, 0, null, "16",
            AppUtils.getDeviceInfo()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
