/*
 * Switches the app's language by setting the default locale and updating the given context's
 * resources; setLocale only forwards to update.
 */
package config

import android.content.Context
import java.util.Locale

/** Switches the app's language: the default locale and the context's resources. */
class LocaleUpdater {

    fun update(context: Context, language: String) {
        // The language code is taken as given, with no country, such as "hi".
        val locale = Locale(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    fun setLocale(context: Context, language: String) = update(context, language)
}
