package app.di

import app.browsing.BrowsingDataClearer
import org.koin.android.ext.koin.androidApplication

/**
 * Needs history, favicon, content blocker and tab manager bindings registered, or resolution fails
 * when this runs.
 */
internal val DownloadManagerDefinition: BeanDefinition = {
    BrowsingDataClearer(
        context = androidApplication(),
        historyRepository = get(),
        faviconManager = get(),
        contentBlocker = get(),
        browserTabManager = get()
    )
}
