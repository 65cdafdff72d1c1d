package error

import android.app.Activity
import android.widget.Toast
import com.taltator.tcsgps.vts.R
import network.DeviceModelAdapter
import java.io.IOException

/** Tells the user why a sign-in step failed. */
object ErrorHandler {
    @JvmStatic
    fun show(error: DeviceModelAdapter.Error, activity: Activity) {
        // A request that did not reach the server says so plainly; a refusal shows the server's words.
        val message = error.error.message?.takeIf { it.isNotBlank() && error.error !is IOException }
            ?: activity.getString(R.string.oops_something_wrong_server)
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }
}
