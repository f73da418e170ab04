package app.di

import appcontext.ContextProvider
import lang.args.VarargHolder
import app.favicon.FaviconManager
import app.scope.Scope2

/**
 * FaviconManager singleton.
 */
val ConnectionSettingsDefinition:
    Scope2.(VarargHolder) -> FaviconManager =
    {
        FaviconManager(
            applicationContext = ContextProvider
                .contextOf(this)
        )
    }
