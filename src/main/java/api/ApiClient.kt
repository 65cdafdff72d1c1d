package api

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import utils.PreferenceManager

/**
 * Builds the backend service for the stored server address (BuildConfig's first address until
 * another is stored), and builds it again when the address changes.
 */
object ApiClient {
    private var baseUrl: String? = null
    private var service: ApiService? = null

    @JvmStatic
    @Synchronized
    fun service(context: Context): ApiService {
        val url = PreferenceManager(context).serverUrl
        if (url != baseUrl || service == null) {
            service = Retrofit.Builder()
                .baseUrl(url)
                // Callbacks run on the main thread, as on a device.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
            baseUrl = url
        }
        return service!!
    }
}
