/*
 * Koin definition returning the ixtaLio DAO of the resolved AppDatabase.
 */
package app.di

import ai.syrania.browser.android.data.db.AppDatabase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val IxtaLioDaoDefinition =
    fun Scope.(it: DefinitionParameters) =
        get<AppDatabase>().ixtaLioDao()
