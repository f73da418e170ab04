/*
 * Gives one entry point to nine preference groups, each built from the same Context. Each group is
 * created by a lazy delegate on its first read and reused after that, so a group nobody reads
 * never builds its settings object.
 */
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
 * The Context is kept for the module's whole lifetime because a lazy group may be built at any
 * time after construction.
 */
class AppSettingsModule(val context: Context) {
  // Each group can be read as a property (settings.sharedSettings) or through its getter below;
  // both give the same cached object. The JVM name keeps the property's getter apart from the
  // getter function.
  @get:JvmName("sharedSettings")
  val sharedSettings: AppSharedSettings by lazy {
    AppSharedSettings(context)
  }
  @get:JvmName("uiSettings")
  val uiSettings: AppUISettings by lazy {
    AppUISettings(context)
  }
  @get:JvmName("webViewSettings")
  val webViewSettings: AppWebViewSettings by lazy {
    AppWebViewSettings(context)
  }
  @get:JvmName("contentBlockerSettings")
  val contentBlockerSettings: ContentBlockerSettings by lazy {
    ContentBlockerSettings(context)
  }
  @get:JvmName("developerSettings")
  val developerSettings: DeveloperSettings by lazy {
    DeveloperSettings(context)
  }
  @get:JvmName("brabeVelSettings")
  val brabeVelSettings: BrabeVelSettings by lazy {
    BrabeVelSettings(context)
  }
  @get:JvmName("migrationSettings")
  val migrationSettings: MigrationSettings by lazy {
    MigrationSettings(context)
  }
  @get:JvmName("ixtaLioSettings")
  val ixtaLioSettings: IxtaLioSettings by lazy {
    IxtaLioSettings(context)
  }
  @get:JvmName("bookmarkPref")
  val bookmarkPref: DefaultBookmarkPref by lazy {
    DefaultBookmarkPref(context)
  }

  /**
   * These getters just return the property, so a first call through either route builds that
   * group.
   */
  fun getIxtaLioSettings() = ixtaLioSettings
  fun getContentBlockerSettings() = contentBlockerSettings
  fun getDeveloperSettings() = developerSettings
  fun getSharedSettings() = sharedSettings
  fun getUiSettings() = uiSettings
  fun getWebViewSettings() = webViewSettings
  fun getBrabeVelSettings() = brabeVelSettings
  fun getMigrationSettings() = migrationSettings
  fun getBookmarkPref() = bookmarkPref
}
