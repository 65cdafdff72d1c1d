package config

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import com.google.android.material.snackbar.Snackbar
import utils.PreferenceManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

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

        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /** False, with the message shown at [anchor], when the field is empty. */
        fun validateField(field: EditText, message: String, anchor: View): Boolean {
            if (field.text.toString().trim().isNotEmpty()) return true
            field.requestFocus()
            showMessage(anchor, message)
            return false
        }

        fun hideKeyboard(context: Context?, view: View) {
            val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            manager?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun getCalendar(context: Context): Calendar = Calendar.getInstance()

        fun getDateFormat(context: Context, pattern: String) = SimpleDateFormat(pattern, Locale.getDefault())
    }

    /** What the user may do on a screen. */
    class Rights(private val addDelete: Boolean) {
        fun isAddDelete() = addDelete
    }

    fun getScreenRights(screenId: Int) = Rights(PreferenceManager(context).addDeleteIds.contains(screenId.toString()))
}
