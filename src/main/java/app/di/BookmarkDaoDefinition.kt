package app.di

import ai.syrania.browser.android.data.db.AppDatabase
import lang.args.VarargHolder
import app.scope.Scope2

/**
 * Bookmark DAO, taken from the AppDatabase singleton.
 */
val BookmarkDaoDefinition =
    fun Scope2.(it: VarargHolder) =
        get<AppDatabase>().bookmarkDao()
