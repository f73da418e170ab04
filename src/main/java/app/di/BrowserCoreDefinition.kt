package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import app.browser.tab.BrowserTabManager

/**
 * BrowserTabManager singleton.
 *
 * Built from the application context, the WebView pool, the history,
 * favicon, download, content blocker, home URL, cookie and string
 * services and the WebView and UI settings.
 */
val BrowserCoreDefinition:
    Scope.(DefinitionParameters) -> BrowserTabManager =
    {
        BrowserTabManager(
            context = androidContext(),
            webViewPool = get(),
            browsingHistoryManager = get(),
            faviconManager = get(),
            fileDownloadManager = get(),
            fileDownloadHistoryManager = get(),
            webViewSettings = get(),
            uiSettings = get(),
            contentBlocker = get(),
            nativePagesManager = get(),
            cookieDataSwitcher = get(),
            resourceProvider = get()
        )
    }
