package config

import androidx.appcompat.app.AppCompatDelegate

/** Day or night for the whole app. */
class ThemeManager {
    companion object {
        /** 1 applies the dark theme, 0 the light one. */
        fun apply(mode: Int) {
            AppCompatDelegate.setDefaultNightMode(
                if (mode == 1) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
            )
        }
    }
}
