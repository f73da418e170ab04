/*
 * Creates an IconCache from the Android context Koin was started with.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import app.buttons.model.IconCache
import org.koin.core.scope.Scope

/**
 * Being internal, it is visible only inside this module.
 */
internal val FactoryDownloaderDefinition:
    Scope.(DefinitionParameters) -> IconCache =
    {
        IconCache(
            context = androidContext()
        )
    }
