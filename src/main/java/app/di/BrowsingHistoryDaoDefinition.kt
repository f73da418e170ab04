/*
 * Koin definition returning the browsing history DAO of the AppDatabase resolved from the scope.
 */
package app.di

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryDao
import ai.syrania.browser.android.data.db.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The declared type lets other definitions fetch it with get<BrowsingHistoryDao>().
 */
val BrowsingHistoryDaoDefinition:
    Scope.(DefinitionParameters) -> BrowsingHistoryDao =
    {
        get<AppDatabase>().browsingHistoryDao()
    }
