package app.di

import appcontext.ContextProvider
import lang.args.VarargHolder
import app.scope.Scope2
import tabs.BrowserTabManager

/**
 * BrowserTabManager singleton.
 *
 * Built from the application context, the WebView pool, the history,
 * favicon, download, content blocker, home URL, cookie and string
 * services and the WebView and UI settings.
 */
val BrowserCoreDefinition:
    Scope2.(VarargHolder) -> BrowserTabManager =
    {
        BrowserTabManager(
            applicationContext = ContextProvider
                .contextOf(this),
            webViewPool = get(),
            historyRepository = get(),
            faviconManager = get(),
            fileDownloadManager = get(),
            fileDownloadHistoryRepository = get(),
            webViewSettings = get(),
            uiSettings = get(),
            contentBlocker = get(),
            homeUrlRepo = get(),
            cookieService = get(),
            stringResources = get()
        )
    }
