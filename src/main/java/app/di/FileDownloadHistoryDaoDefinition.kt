package app.di

import ai.syrania.browser.android.data.db.AppDatabase
import lang.args.VarargHolder
import app.scope.Scope2

/**
 * File download history DAO, taken from the AppDatabase singleton.
 */
val FileDownloadHistoryDaoDefinition =
    fun Scope2.(it: VarargHolder) =
        get<AppDatabase>().fileDownloadHistoryDao()
