package app.di

import appcontext.ContextProvider
import lang.args.VarargHolder
import app.buttons.model.IconCache
import app.scope.Scope2

/**
 * IconCache, built from the context of this scope.
 */
val FactoryDownloaderDefinition:
    Scope2.(VarargHolder) -> IconCache =
    {
        IconCache(
            applicationContext = ContextProvider
                .contextOf(this)
        )
    }
