package app.di

import app.settings.AppSettingsModule

/**
 * Returns the settings module's developerSettings, so AppSettingsModule must be bound.
 */
internal val PreferenceLongDefinition: BeanDefinition = { get<AppSettingsModule>().developerSettings }
