package app.di

import app.bookmark2.DefaultBookmarks
import org.koin.android.ext.koin.androidApplication

/**
 * Needs the default bookmark preference and the bookmark repository bound, plus the application
 * context.
 */
internal val BookmarkSettingsDefinition: BeanDefinition = {
    DefaultBookmarks(
        context = androidApplication(),
        defaultBookmarkPref = get(),
        bookmarkRepository = get()
    )
}
