package config

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.taltator.tcsgps.vts.R

/**
 * The device's location switch.
 */
object GpsUtils {
    @JvmStatic
    fun isGpsEnabled(context: Context): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    @JvmStatic
    fun isEnabled(context: Context) = isGpsEnabled(context)

    fun showGpsDialog(activity: FragmentActivity) = enableGps(activity)
    /** Whether the device is on a network. */
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Asks the user to turn location on, and opens the location settings if they agree. */
    fun enableGps(activity: FragmentActivity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.gps_disabled)
            .setMessage(R.string.enable_gps_message)
            .setPositiveButton(R.string.enable) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }
}

/** Whether the device's location is on (GPS provider). */
fun Context.isGpsEnabled(): Boolean = GpsUtils.isGpsEnabled(this)
