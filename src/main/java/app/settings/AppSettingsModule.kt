package app.settings

import ai.syrania.browser.android.services.appsettings.prefs.IxtaLioSettings
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import ai.syrania.browser.android.services.appsettings.prefs.ContentBlockerSettings
import ai.syrania.browser.android.services.appsettings.prefs.DefaultBookmarkPref
import ai.syrania.browser.android.services.appsettings.prefs.DeveloperSettings
import ai.syrania.browser.android.services.appsettings.prefs.BrabeVelSettings
import ai.syrania.browser.android.services.appsettings.prefs.MigrationSettings

import android.content.Context

/**
 * Each settings object is built on first use from the same context, so unused groups cost nothing.
 * Kotlin's default lazy is synchronized, so concurrent first calls share one instance.
 */
class AppSettingsModule(val context: Context) {
  private val sharedSettings = lazy {
    AppSharedSettings(context)
  }
  private val uiSettings = lazy {
    AppUISettings(context)
  }
  private val webViewSettings = lazy {
    AppWebViewSettings(context)
  }
  private val contentBlockerSettings = lazy {
    ContentBlockerSettings(context)
  }
  private val developerSettings = lazy {
    DeveloperSettings(context)
  }
  private val brabeVelSettings = lazy {
    BrabeVelSettings(context)
  }
  private val migrationSettings = lazy {
    MigrationSettings(context)
  }
  private val ixtaLioSettings = lazy {
    IxtaLioSettings(context)
  }
  private val bookmarkPref = lazy {
    DefaultBookmarkPref(context)
  }

  /**
   * Each getter forces its lazy and then returns that same cached object.
   */
  fun getIxtaLioSettings() = ixtaLioSettings.value
  fun getContentBlockerSettings() = contentBlockerSettings.value
  fun getDeveloperSettings() = developerSettings.value
  fun getSharedSettings() = sharedSettings.value
  fun getUiSettings() = uiSettings.value
  fun getWebViewSettings() = webViewSettings.value
  fun getBrabeVelSettings() = brabeVelSettings.value
  fun getMigrationSettings() = migrationSettings.value
  fun getBookmarkPref() = bookmarkPref.value
}
