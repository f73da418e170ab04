/*
 * Exposes AppSettingsModule's UI settings as a separate container binding.
 */
package app.di

import org.koin.core.definition.Definition
import app.settings.AppSettingsModule

internal val PreferenceStringDefinition: Definition<Any> = { get<AppSettingsModule>().getUiSettings() }
