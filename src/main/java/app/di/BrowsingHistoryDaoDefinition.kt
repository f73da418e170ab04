package app.di

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryDao
import ai.syrania.browser.android.data.db.AppDatabase
import lang.args.VarargHolder
import app.scope.Scope2

/**
 * Browsing history DAO, taken from the AppDatabase singleton so it shares that database.
 */
val BrowsingHistoryDaoDefinition:
    Scope2.(VarargHolder) -> BrowsingHistoryDao =
    {
        get<AppDatabase>().browsingHistoryDao()
    }
