package developer

import ai.syrania.browser.android.services.appsettings.prefs.DeveloperSettings
import android.content.Context

/**
 * Singleton bound in Koin (DeveloperServiceDefinition), built from the injected Context and the
 * developer settings. Nothing resolves it yet, so it only holds the two.
 */
class DeveloperService(
    val context: Context,
    val developerSettings: DeveloperSettings
)
