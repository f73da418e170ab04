package app.di

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryDao
import lang.args.VarargHolder
import app.history.BrowsingHistoryRepository
import app.scope.Scope2

/**
 * BrowsingHistoryRepository, built from the browsing history DAO resolved from the AppDatabase.
 */
val BrowsingHistoryServiceDefinition:
    Scope2.(VarargHolder) -> BrowsingHistoryRepository =
    {
        BrowsingHistoryRepository(get<BrowsingHistoryDao>())
    }
