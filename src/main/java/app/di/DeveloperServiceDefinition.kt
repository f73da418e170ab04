package app.di

import org.koin.core.parameter.DefinitionParameters
import developer.DeveloperService
import org.koin.core.scope.Scope

/**
 * DeveloperService singleton, built from the injected Context
 * and the developer settings.
 */
val DeveloperServiceDefinition:
    Scope.(DefinitionParameters) -> DeveloperService =
    {
        DeveloperService(
            context = get<android.content.Context>(),
            developerSettings = get()
        )
    }
