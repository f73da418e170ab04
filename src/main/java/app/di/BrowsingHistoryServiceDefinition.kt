/*
 * Builds the BrowsingHistoryRepository on the browsing history DAO that Koin resolves.
 */
package app.di

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryDao
import org.koin.core.parameter.DefinitionParameters
import app.history.BrowsingHistoryRepository
import org.koin.core.scope.Scope

/**
 * The type argument ties the lookup to BrowsingHistoryDao.
 */
val BrowsingHistoryServiceDefinition:
    Scope.(DefinitionParameters) -> BrowsingHistoryRepository =
    {
        BrowsingHistoryRepository(get<BrowsingHistoryDao>())
    }
