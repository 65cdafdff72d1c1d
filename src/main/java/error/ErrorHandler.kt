package error

import android.app.Activity
import android.widget.Toast
import com.taltator.tcsgps.vts.R
import network.DeviceModelAdapter

/** Tells the user why a sign-in step failed. */
object ErrorHandler {
    @JvmStatic
    fun show(error: DeviceModelAdapter.Error, activity: Activity) {
        val message = error.error.message?.takeIf { it.isNotBlank() }
            ?: activity.getString(R.string.oops_something_wrong_server)
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
