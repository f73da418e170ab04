package app.di

import ai.syrania.browser.android.data.db.AppDatabase
import appcontext.ContextProvider
import lang.args.VarargHolder
import app.scope.Scope2

/**
 * AppDatabase singleton.
 *
 * The browsing history, file download history, bookmark and
 * ad block filter DAO definitions are taken from it.
 */
val AppDatabaseDefinition:
    Scope2.(VarargHolder) -> AppDatabase =
    {
        AppDatabase.buildDatabase(
            context = ContextProvider
                .contextOf(this)
        )
    }
