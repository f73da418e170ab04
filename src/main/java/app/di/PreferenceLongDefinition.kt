/*
 * Exposes AppSettingsModule's developer settings as their own container binding.
 */
package app.di

import org.koin.core.definition.Definition
import app.settings.AppSettingsModule

internal val PreferenceLongDefinition: Definition<Any> = { get<AppSettingsModule>().getDeveloperSettings() }
