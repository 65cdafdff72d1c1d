package config

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.taltator.tcsgps.vts.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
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

        fun showSnackbar(view: View, message: String) = showMessage(view, message)
        fun showSnackBar(view: View, message: String) = showMessage(view, message)

        fun hideKeyboard(context: Context?, view: View) {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        /** True when the field's text holds a space. */
        fun hasSpace(field: EditText) = field.text.toString().contains(' ')

        fun isValidPassword(field: EditText) = hasSpace(field)

        /** True for a language other than English, whose server messages come localized. */
        fun isNonEnglish(language: String) = !language.equals("en", ignoreCase = true)

        fun usesLocalizedMessage(language: String) = isNonEnglish(language)

        /** The brands (application ids) of the build groups whose settings hide rows; this build's is in none. */
        private val buildGroupA = setOf<String>()
        private val buildGroupB = setOf<String>()
        private val buildGroupC = setOf<String>()

        fun isBuildA(appId: String) = appId in buildGroupA
        fun isBuildB(appId: String) = appId in buildGroupB
        fun isBuildC(appId: String) = appId in buildGroupC

        fun showToast(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        // Dates: the device's clock and zone, English month names.

        fun getCalendar(context: Context): Calendar = Calendar.getInstance()

        fun getCurrentCalendar(context: Context) = getCalendar(context)

        /** The earliest day a report may start on: a year ago. */
        fun getMinCalendar(context: Context): Calendar = getCalendar(context).apply { add(Calendar.YEAR, -1) }

        fun getDateFormat(context: Context, pattern: String) = SimpleDateFormat(pattern, Locale.ENGLISH)

        fun getDateFormatter(context: Context, pattern: String) = getDateFormat(context, pattern)

        fun createDateFormat(context: Context, pattern: String) = getDateFormat(context, pattern)

        fun formatDate(pattern: String, millis: Long): String = SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(millis))

        /** "from - to" in the user's date format, such as "01-03-2024 - 07-03-2024". */
        fun formatDateRange(context: Context, from: Calendar, to: Calendar): String {
            val format = getDateFormat(context, PreferenceManager(context).dateFormat)
            return format.format(from.time) + " - " + format.format(to.time)
        }

        fun getDateRangeLabel(context: Context, from: Calendar, to: Calendar) = formatDateRange(context, from, to)

        /** False, with a message, when the range ends before it starts. */
        fun isValidRange(to: Calendar, from: Calendar, context: Context): Boolean {
            if (!to.before(from)) return true
            showToast(context, context.getString(R.string.invalid_date_range))
            return false
        }

        /** Shows the text with the part from start to end in bold red. */
        fun highlightText(text: String, start: Int, end: Int, view: TextView) {
            val spannable = SpannableString(text)
            spannable.setSpan(ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            view.setText(spannable, TextView.BufferType.SPANNABLE)
        }

        // Multiple-choice lists: the values and the names of the checked rows, comma-separated.

        fun getCheckedIds(list: ListView, ids: ArrayList<String>): String? {
            val checked = list.checkedItemPositions ?: return ""
            return ids.indices.filter { checked[it] }.joinToString(",") { ids[it] }
        }

        fun getCheckedNames(list: ListView): String? {
            val checked = list.checkedItemPositions ?: return ""
            return (0 until list.count).filter { checked[it] }.joinToString(",") { list.getItemAtPosition(it).toString() }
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

        /** False, with the message shown at [anchor], when the field is empty. */
        fun validateField(field: EditText, message: String, anchor: View): Boolean {
            if (field.text.toString().trim().isNotEmpty()) return true
            field.requestFocus()
            showMessage(anchor, message)
            return false
        }

        /** Asks the user to rate the app; "Rate now" opens the app's store page. */
        fun showRatingDialog(activity: Activity) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.rate_app_title)
                .setMessage(R.string.rate_app_message)
                .setPositiveButton(R.string.rate_now) { _, _ ->
                    try {
                        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                    } catch (e: ActivityNotFoundException) {
                        activity.startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
                    }
                }
                .setNegativeButton(R.string.later, null)
                .show()
        }

        /** The device's maker, model and Android version, as sign-in reports them. */
        fun getDeviceInfo(): String? = "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}"

        /** Dials the number at once (needs CALL_PHONE). */
        fun callNumber(context: Context, number: String) {
            context.startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))
        }
    }

    /** Counts one more opening of the main screen, for the rating prompt. */
    fun updateReviewCount() {
        val session = PreferenceManager(context)
        session.appReviewCount = session.appReviewCount + 1
    }

    /** What the user may do on a screen. */
    class Rights(private val addDelete: Boolean) {
        fun isAddDelete() = addDelete
    }

    fun getScreenRights(screenId: Int) = Rights(PreferenceManager(context).addDeleteIds.contains(screenId.toString()))
}
