package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import app.favicon.FaviconManager
import org.koin.core.scope.Scope

/**
 * FaviconManager singleton.
 */
val ConnectionSettingsDefinition:
    Scope.(DefinitionParameters) -> FaviconManager =
    {
        FaviconManager(
            context = androidContext()
        )
    }
