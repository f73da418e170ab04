package app.di

import org.koin.core.definition.Definition
import app.settings.AppSettingsModule

/**
 * Returns the settings module's ixtaLioSettings, so AppSettingsModule must be bound.
 */
internal val PreferenceNameDefinition: Definition<Any> = { get<AppSettingsModule>().getIxtaLioSettings() }
