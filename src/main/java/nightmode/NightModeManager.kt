/*
 * Keeps the dark-mode flag in AppUISettings and maps it onto AppCompat's default night mode.
 */
package nightmode

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import androidx.appcompat.app.AppCompatDelegate

class NightModeManager(val uiSettings: AppUISettings) {
    fun applyDefaultNightMode() {
        val nightMode = if (isNightModeEnabled()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }
    // 是否开启深色模式
    fun isNightModeEnabled(): Boolean {
        return uiSettings.darkMode
    }
    fun isLightModeForWebPage(): Boolean {
        return uiSettings.lightModeForWebPage
    }
    fun setNightModeEnabled(enabled: Boolean, restart: Boolean) {
        uiSettings.darkMode = enabled
        // With restart false the setting is only saved; the mode changes at the next
        // applyDefaultNightMode call.
        if (restart) applyDefaultNightMode()
    }
}
