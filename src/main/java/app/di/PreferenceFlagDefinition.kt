package app.di

import app.settings.AppSettingsModule

/**
 * Returns the settings module's webViewSettings, so AppSettingsModule must be bound.
 */
internal val PreferenceFlagDefinition: BeanDefinition = {
   get<AppSettingsModule>().webViewSettings
}
