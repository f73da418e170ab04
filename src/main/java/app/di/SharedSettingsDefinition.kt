package app.di

import org.koin.core.parameter.DefinitionParameters
import app.badges.BadgeManager
import org.koin.core.scope.Scope

/**
 * BadgeManager singleton, built from the shared settings.
 */
val SharedSettingsDefinition:
    Scope.(DefinitionParameters) -> BadgeManager =
    {
        BadgeManager(
            sharedSettings = get()
        )
    }
