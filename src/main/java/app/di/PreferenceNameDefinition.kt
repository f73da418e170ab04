package app.di

import app.settings.AppSettingsModule

/**
 * Returns the settings module's ixtaLioSettings, so AppSettingsModule must be bound.
 */
internal val PreferenceNameDefinition: BeanDefinition = { get<AppSettingsModule>().ixtaLioSettings }
