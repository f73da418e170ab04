package app.di

import ai.syrania.browser.android.data.db.AppDatabase
import lang.args.VarargHolder
import app.scope.Scope2

/**
 * Ad block filter DAO, taken from the AppDatabase singleton.
 */
val IxtaLioDaoDefinition =
    fun Scope2.(it: VarargHolder) =
        get<AppDatabase>().ixtaLioDao()
