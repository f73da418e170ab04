package app.di

import ai.syrania.browser.android.data.db.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * File download history DAO, taken from the AppDatabase singleton.
 */
val FileDownloadHistoryDaoDefinition =
    fun Scope.(it: DefinitionParameters) =
        get<AppDatabase>().fileDownloadHistoryDao()
