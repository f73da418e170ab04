/*
 * Exposes AppSettingsModule's getBrabeVelSettings() result as its own binding, so
 * AppSettingsModule must be bound.
 */
package app.di

import org.koin.core.definition.Definition
import app.settings.AppSettingsModule

internal val BrabeVelSettingsDefinition: Definition<Any> = {
    get<AppSettingsModule>().getBrabeVelSettings()
}
