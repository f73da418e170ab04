/*
 * Builds a BrowsingDataClearer from the application context and four container-resolved
 * collaborators (history, favicon, content blocker and tab managers); each must have a binding.
 */
package app.di

import org.koin.core.definition.Definition
import app.browsing.BrowsingDataClearer
import org.koin.android.ext.koin.androidApplication

internal val DownloadManagerDefinition: Definition<Any> = {
    BrowsingDataClearer(
        context = androidApplication(),
        browsingHistoryManager = get(),
        faviconManager = get(),
        contentBlocker = get(),
        browserTabManager = get()
    )
}
