/*
 * Exposes the content blocker settings held by AppSettingsModule as a separate binding.
 */
package app.di

import org.koin.core.definition.Definition
import app.settings.AppSettingsModule

internal val PreferenceBoolDefinition: Definition<Any> = { get<AppSettingsModule>().getContentBlockerSettings() }
