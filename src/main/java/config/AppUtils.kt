package config

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.taltator.tcsgps.vts.R
import org.osmdroid.events.MapListener
import org.osmdroid.views.MapView
import utils.PreferenceManager

/**
 * Small helpers the screens share.
 */
class AppUtils(private val context: Context) {

    companion object {
        /** Shows a short message at the bottom of the screen that holds the view. */
        fun showMessage(view: View, message: String) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
        }

        /** True when every one of the permissions is granted. */
        fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        /** Remembers the box's state under its id's name. */
        fun saveCheckbox(context: Context, checkBox: CheckBox) {
            PreferenceManager(context).setFlag(context.resources.getResourceEntryName(checkBox.id), checkBox.isChecked)
        }

        /** Makes the listener (the only one of its kind) hear the camera moves of the activity's map. */
        fun attachMapListener(activity: Activity, listener: MapListener) {
            activity.findViewById<MapView>(R.id.mapView)?.apply {
                removeMapListener(listener)
                addMapListener(listener)
            }
        }
    }
}
