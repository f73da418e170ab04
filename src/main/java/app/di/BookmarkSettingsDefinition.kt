/*
 * Builds DefaultBookmarks from the application context plus pref and bookmarkManager, both
 * resolved from the Koin container.
 */
package app.di

import org.koin.core.definition.Definition
import app.bookmark2.DefaultBookmarks
import org.koin.android.ext.koin.androidApplication

internal val BookmarkSettingsDefinition: Definition<Any> = {
    DefaultBookmarks(
        context = androidApplication(),
        pref = get(),
        bookmarkManager = get()
    )
}
