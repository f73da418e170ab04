package app.di

import ixtalio.FilterUpdateInstaller
import appcontext.ContextProvider
import lang.args.VarargHolder
import app.scope.Scope2

/**
 * FilterUpdateInstaller singleton, built from the application context, the content blocker
 * settings and the developer settings.
 */
val SettingsManagerDefinition:
    Scope2.(VarargHolder) -> FilterUpdateInstaller =
    {
        FilterUpdateInstaller(
            applicationContext = ContextProvider
                .contextOf(this),
            contentBlockerSettings = get(),
            developerSettings = get()
        )
    }
