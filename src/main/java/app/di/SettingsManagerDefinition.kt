/*
 * Creates a FilterUpdateInstaller from the Android context and the content blocker and developer
 * settings.
 */
package app.di

import ixtalio.FilterUpdateInstaller
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Both settings come from get(), so they must be defined before the first resolution.
 */
val SettingsManagerDefinition:
    Scope.(DefinitionParameters) -> FilterUpdateInstaller =
    {
        FilterUpdateInstaller(
            context = androidContext(),
            contentBlockerSettings = get(),
            developerSettings = get()
        )
    }
