package config

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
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

        fun showSnackbar(view: View, message: String) = showMessage(view, message)
        fun showSnackBar(view: View, message: String) = showMessage(view, message)

        fun hideKeyboard(context: Context?, view: View) {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** True when every one of the permissions is granted. */
        fun hasPermissions(context: Context, permissions: Array<String>) = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        /** Dials the number at once (needs CALL_PHONE). */
        fun callNumber(context: Context, number: String) {
            context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
        }
    }
}
