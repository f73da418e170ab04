/*
 * Koin definition returning the bookmark DAO of the AppDatabase the scope resolves.
 */
package app.di

import ai.syrania.browser.android.data.db.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val BookmarkDaoDefinition =
    fun Scope.(it: DefinitionParameters) =
        get<AppDatabase>().bookmarkDao()
