package app.di

import lang.args.VarargHolder
import app.badges.BadgeManager
import app.scope.Scope2

/**
 * BadgeManager singleton, built from the shared settings.
 */
val SharedSettingsDefinition:
    Scope2.(VarargHolder) -> BadgeManager =
    {
        BadgeManager(
            sharedSettings = get()
        )
    }
