/*
 * Exposes AppSettingsModule's WebView settings as a separate binding; resolving it needs
 * AppSettingsModule bound.
 */
package app.di

import org.koin.core.definition.Definition
import app.settings.AppSettingsModule

internal val PreferenceFlagDefinition: Definition<Any> = {
   get<AppSettingsModule>().getWebViewSettings()
}
