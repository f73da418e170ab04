package app.di

import app.settings.AppSettingsModule

/**
 * Returns the settings module's contentBlockerSettings, so AppSettingsModule must be bound.
 */
internal val PreferenceBoolDefinition: BeanDefinition = { get<AppSettingsModule>().contentBlockerSettings }
