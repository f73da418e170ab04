package app.di

import lang.args.VarargHolder
import developer.DeveloperService
import app.scope.Scope2

/**
 * DeveloperService singleton, built from the injected Context
 * and the developer settings.
 */
val DeveloperServiceDefinition:
    Scope2.(VarargHolder) -> DeveloperService =
    {
        DeveloperService(
            context = get<android.content.Context>(),
            developerSettings = get()
        )
    }
