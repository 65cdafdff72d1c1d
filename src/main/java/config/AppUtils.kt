package config

import android.content.Context
import android.view.View
import com.google.android.material.snackbar.Snackbar

/**
 * Small helpers the screens share.
 */
class AppUtils(private val context: Context) {

    companion object {
        /** Shows a short message at the bottom of the screen that holds the view. */
        fun showMessage(view: View, message: String) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show()
        }
    }
}
