package config

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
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
    }
}
