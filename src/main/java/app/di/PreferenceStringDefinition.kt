package app.di

import app.settings.AppSettingsModule

/**
 * Returns the settings module's uiSettings, so AppSettingsModule must be bound.
 */
internal val PreferenceStringDefinition: BeanDefinition = { get<AppSettingsModule>().uiSettings }
