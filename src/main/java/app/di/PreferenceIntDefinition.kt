/*
 * Exposes the shared settings from AppSettingsModule as their own container binding.
 */
package app.di

import org.koin.core.definition.Definition
import app.settings.AppSettingsModule

internal val PreferenceIntDefinition: Definition<Any> = { get<AppSettingsModule>().getSharedSettings() }
