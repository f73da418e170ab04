package app.di

import ai.syrania.browser.android.data.db.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AppDatabase singleton.
 *
 * The browsing history, file download history, bookmark and
 * ad block filter DAO definitions are taken from it.
 */
val AppDatabaseDefinition:
    Scope.(DefinitionParameters) -> AppDatabase =
    {
        AppDatabase.buildDatabase(
            context = androidContext()
        )
    }
