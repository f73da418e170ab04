package app.di

import app.settings.AppSettingsModule

/**
 * Returns the settings module's sharedSettings, so AppSettingsModule must be bound.
 */
internal val PreferenceIntDefinition: BeanDefinition = { get<AppSettingsModule>().sharedSettings }
