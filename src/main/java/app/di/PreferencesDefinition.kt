/*
 * Builds the AppSettingsModule from the application context; the settings definitions that call
 * get<AppSettingsModule>() read from it.
 */
package app.di

import org.koin.core.definition.Definition
import app.settings.AppSettingsModule
import org.koin.android.ext.koin.androidApplication

internal val PreferencesDefinition: Definition<Any> = {
    AppSettingsModule(context = androidApplication())
}
