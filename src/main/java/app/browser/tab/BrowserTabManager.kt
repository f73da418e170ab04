/*
 * Keeps two tab collections, one normal and one secret, and creates their WebViews and tab objects
 * through one shared factory. When the active tab moves to the other session, it swaps the cookie
 * and WebView storage. setActiveTab finds the session from the tab id prefix, calls
 * activateSession when that session changes, and then calls cleanupSecretSessionIfNeeded.
 * tryRestoreStateFromDisk rebuilds only normal tabs from saved JSON, and saveStateToDisk writes
 * only normal tabs back. The factory and the session methods share knownTabIds, activeTabId and
 * currentSessionType as state.
 */
package app.browser.tab

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import android.content.Context
import android.content.MutableContextWrapper
import android.content.SharedPreferences
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewDatabase
import app.history.BrowsingHistoryRepository
import app.favicon.FaviconManager
import app.download2.FileDownloadManager
import app.callbacks.FileDownloadHistoryRepository
import app.cookies.CookieDataSwitcher
import app.resources.StringResources
import app.tabs.BrowserTabSavedData
import app.tabs.BrowserTabSavedRootData
import app.tabs.BrowserTabStore
import app.tabs.WebViewDataDirectory
import app.tab.action.TabAction
import com.google.firebase.crashlytics.FirebaseCrashlytics
import contentblock.ContentBlocker
import home.HomeUrl
import app.util.FileUtils
import io.reactivex.Completable
import tabid.TabIdUtils
import logging.AppLog
import java.util.UUID

class BrowserTabManager(
    val context: Context,
    val webViewPool: WebViewPool,
    val browsingHistoryManager: BrowsingHistoryRepository,
    val faviconManager: FaviconManager,
    val fileDownloadManager: FileDownloadManager,
    val fileDownloadHistoryManager: FileDownloadHistoryRepository,
    val webViewSettings: AppWebViewSettings,
    val uiSettings: AppUISettings,
    val contentBlocker: ContentBlocker,
    val nativePagesManager: HomeUrl,
    val cookieDataSwitcher: CookieDataSwitcher,
    val resourceProvider: StringResources
) :
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Chooses which of the two TabManagers getCurrentSessionTabs and getActiveTab read; only
     * activateSession changes it.
     */
    var currentSessionType = SessionType.Normal
    /**
     * Holds every id that createTab has handed out or restored; the code here only adds to it, so
     * a freshly drawn id can never repeat one already known.
     */
    val knownTabIds = mutableSetOf<String>()

    val webViewDatabase = WebViewDatabase.getInstance(context)
    private val diskStorage = BrowserTabStore(context)

    private val tabCleaner = WebViewDataDirectory(context)

    /**
     * Both TabManagers below use this single factory, so normal and secret tabs share knownTabIds
     * and the same WebView pool.
     */
    private val tabFactory: TabFactory = object : TabFactory {
        // Throws when the pool holds no activity. The secret flag only turns off DOM storage, app
        // cache and geolocation and forces LOAD_NO_CACHE; every other setting is the same for both
        // sessions.
        override fun createSession(secret: Boolean): BrowserWebView {
            val activity =
                webViewPool.context?.get()
                    ?: throw Exception("Can't find an activity for WebView")
            // The mutable wrapper lets the WebView's base context be swapped later without
            // recreating the view.
            val webView = BrowserWebView(MutableContextWrapper(activity))

            val networkStatus = webViewPool.networkStatusManager
            webView.pendingFlag = secret

            // Example: secret = true gives allowConfig = false, which disables DOM storage, app
            // cache and geolocation.
            val allowConfig = secret.not()

            val webSettings = webView.settings

            webSettings.domStorageEnabled = allowConfig

            //application cache
            webSettings.setAppCacheEnabled(allowConfig)
            webSettings.cacheMode =
                if (secret) WebSettings.LOAD_NO_CACHE else WebSettings.LOAD_DEFAULT

            //database
            webSettings.databaseEnabled = true

            //javascript
            webSettings.javaScriptEnabled = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true

            //other settings
            webSettings.setSupportMultipleWindows(true)
            webSettings.mediaPlaybackRequiresUserGesture = true
            webSettings.loadsImagesAutomatically = true

            webSettings.blockNetworkImage = false
            webSettings.blockNetworkLoads = false
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            //other view settings
            webSettings.setSupportZoom(true)
            webSettings.builtInZoomControls = true
            webSettings.displayZoomControls = false //we use pinch to zoom

            //access
            webSettings.allowContentAccess = true
            webSettings.allowFileAccess = true
            // File access stays on, but pages loaded from file URLs cannot read other files or
            // other origins.
            webSettings.allowFileAccessFromFileURLs = false
            webSettings.allowUniversalAccessFromFileURLs = false

            //charset
            webSettings.defaultTextEncodingName = "UTF-8"

            //location
            webSettings.setGeolocationEnabled(allowConfig)

            //layout
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            webSettings.textZoom = 100

            //agent
            val userAgent = BrowserWebView.getUserAgent(webView.context)
            webSettings.userAgentString = userAgent

            //cookies
            val cookieManager = CookieManager.getInstance()
            // Third-party cookies are accepted per WebView, in secret views as well.
            cookieManager.setAcceptThirdPartyCookies(webView, true)

            webView.networkStatus = networkStatus

            webView.setNetworkAvailable(true)
            webView.startNetworkListening()

            // Registering the view in the pool and giving it a destroy reference lets the pool
            // keep track of every view this factory builds.
            webView.onDestroyForPool = WebViewDestroyRef(webViewPool)
            webViewPool.webViews += webView
            return webView
        }

        override fun createTab(
            tabContext: TabCollection,
            sessionType: SessionType,
            parentId: String?,
            initializer: TabAction,
            geoPermissionsCache: TabFlagStore,
            savedData: BrowserTabSavedData?
        ): BrowserTab {
            // A restored tab keeps its saved id. Otherwise UUIDs are drawn until one is not in
            // knownTabIds, and the session prefix is put in front; setActiveTab later reads that
            // prefix to pick the session.
            val tabId = savedData?.tabId
                ?: generateSequence {
                    sessionType.tabIdPrefix + UUID.randomUUID().toString()
                }.first { it !in knownTabIds }
            // Restored ids are recorded too, so a later random id cannot collide with them.
            knownTabIds += tabId

            val tabSettings = BrowserTabSettings.create(webViewSettings, uiSettings)

            val tab = BrowserTab2(
                tabContext,
                sessionType,
                parentId,
                tabId,
                savedData,
                tabSettings,
                tabCleaner,
                browsingHistoryManager,
                faviconManager,
                fileDownloadManager,
                contentBlocker,
                nativePagesManager,
                geoPermissionsCache,
                resourceProvider
            )
            // The initializer runs on the fully built tab before the caller receives it.
            initializer.apply(tab)

            return tab
        }
    }

    private val normalSessionTabs: TabManager = TabManager(tabFactory, SessionType.Normal)
    private val secretSessionTabs: TabManager = TabManager(tabFactory, SessionType.Secret)

    /**
     * This manager listens to both preference stores, so a change in either one triggers
     * onSharedPreferenceChanged.
     */
    init {
        webViewSettings.preferences.registerOnSharedPreferenceChangeListener(this)
        uiSettings.preferences.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * This id can point to a tab in either session; getActiveTab only looks it up in the current
     * session.
     */
    var activeTabId: String? = null

    suspend fun activateSession(oldSession: SessionType, newSession: SessionType) {
        currentSessionType = newSession

        // an empty secret session has no cookies worth saving
        val oldSessionTabs = getSessionTabs(oldSession)
        // Leaving the normal session always saves cookies; leaving a secret session with zero tabs
        // skips the save.
        val canSnapshotCookies =
            oldSession.isSecret.not() || oldSessionTabs.getTabCount() > 0

        if (canSnapshotCookies) {
            cookieDataSwitcher.saveCookies(oldSession.id)
        }

        // Auth credentials, form data and cache are wiped on every switch, so none of them carries
        // from one session to the other.
        webViewDatabase.clearHttpAuthUsernamePassword()
        webViewDatabase.clearFormData()

        // This throwaway WebView exists only to reach the shared cache; with false, cache files on
        // disk are not included in the clear.
        val tempWebView = WebView(context)
        tempWebView.clearCache(false)
        tempWebView.destroy()

        // The jar is emptied first, so appending the new session's saved cookies leaves only that
        // session's cookies.
        cookieDataSwitcher.clearCookies()
        cookieDataSwitcher.restoreCookiesByAppend(newSession.id)

        // This flag is persisted and read by tryRestoreStateFromDisk on the next launch.
        webViewSettings.secretSessionActivated = newSession.isSecret
        AppLog.debug("session activated: ${newSession.id}")

        // The saved copy is deleted only after it has been restored. A failure is logged and
        // swallowed, so the tabs below still reload.
        try {
            cookieDataSwitcher.deleteSavedCookies(newSession.id)
        } catch (e: Exception) {
            val crashReporter = FirebaseCrashlytics.getInstance()
            crashReporter.log("failed to switch cookies")
            crashReporter.recordException(e)
        }

        val sessionTabs = getSessionTabs(newSession)
        // Reloading makes the open pages pick up the cookie jar that was just switched in.
        sessionTabs.getAllTabs().forEach { it.reload() }
    }

    /**
     * Acts only when the normal session is current and no secret tabs remain. It then deletes the
     * saved secret cookies and starts deleting secret download history on the io scheduler without
     * waiting for it.
     */
    suspend fun cleanupSecretSessionIfNeeded() {
        if (currentSessionType.isSecret) {
            return
        }
        if (secretSessionTabs.getTabCount() > 0) {
            return
        }

        cookieDataSwitcher.deleteSavedCookies(SessionType.Secret.id)

        fileDownloadHistoryManager.historyDao.deleteSecretHistories()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe()

        AppLog.debug("Secret session data is cleaned up")
    }

    fun findTab(tabId: String): BrowserTab? {
        // Normal tabs are searched first, then secret tabs.
        return normalSessionTabs.getTabById(tabId) ?: secretSessionTabs.getTabById(tabId)
    }

    fun getCurrentSessionTabs(): TabManager {
        return getSessionTabs(currentSessionType)
    }

    fun getActiveTab(): BrowserTab? {
        // Returns null when no id is set, and also when the id belongs to the other session, since
        // only the current session is searched.
        val activeId = activeTabId ?: return null
        return getCurrentSessionTabs().findTab(activeId)
    }

    fun getSessionTabs(sessionType: SessionType): TabManager {
        return when (sessionType) {
            SessionType.Normal -> normalSessionTabs
            SessionType.Secret -> secretSessionTabs
        }
    }

    fun getAllTabs(): Collection<BrowserTab> {
        return normalSessionTabs.getAllTabs() + secretSessionTabs.getAllTabs()
    }

    /**
     * Only open normal tabs are saved, and the active id is written as null while the secret
     * session is current. With andThen, the directory cleanup runs only after the save completes;
     * if the save fails, the cleanup is skipped.
     */
    fun saveStateToDisk(): Completable {
        val tabs = normalSessionTabs.getOpenTabs()

        val backupDirCleaning = tabCleaner.cleanupAsync(tabs.map { it.getId() })

        val stateSaving = diskStorage.saveToDiskAsync(
            tabs,
            if (currentSessionType.isSecret) null else activeTabId
        )

        return stateSaving
            .andThen(backupDirCleaning)
            .doOnComplete { AppLog.debug("saveStateToDisk: finished") }
    }

    suspend fun setActiveTab(tabId: String?) {
        activeTabId = tabId

        // Ids carrying the secret prefix select the Secret session; every other value selects
        // Normal.
        val sessionType = when {
            tabId.orEmpty().startsWith(SessionType.Secret.tabIdPrefix) -> SessionType.Secret
            else -> SessionType.Normal
        }
        val oldSession = currentSessionType
        if (oldSession != sessionType) {
            activateSession(oldSession, sessionType)
        }

        //try to clean up session data
        cleanupSecretSessionIfNeeded()

        if (tabId != null) {
            val sessionTabs = getSessionTabs(sessionType)
            // The id is stored as that manager's last active tab only when TabIdUtils agrees on
            // its session; otherwise it is only logged.
            if (TabIdUtils.getSessionType(tabId) != sessionTabs.sessionType) {
                //tab is from another session.
                AppLog.log("Tab $tabId is not my session")
            } else {
                AppLog.debug("ActiveTab ${tabId} is stored as last active tab")
                sessionTabs.activeTabId = tabId
            }
        }
    }

    suspend fun tryRestoreStateFromDisk() {
        // Returns early once normal tabs exist, so calling this again does not register the saved
        // tabs twice.
        if (normalSessionTabs.getTabCount() > 0) {
            //already restored
            return
        }

        // The last run ended in a secret session. Switching Secret to Normal skips the cookie
        // save, because no secret tabs exist yet, then wipes storage and brings back the normal
        // cookies; the cleanup below deletes the saved secret cookies.
        if (webViewSettings.secretSessionActivated) {
            AppLog.debug("Clearing secret session before restoring data...")

            //clear secret session at launch
            activateSession(SessionType.Secret, SessionType.Normal)
            AppLog.debug("Secret session has been cleared")
        }

        cleanupSecretSessionIfNeeded()

        val json = FileUtils.readText(diskStorage.tabsFile.value)
        // A missing file, blank text, a null parse result or malformed JSON each yield empty root
        // data, so the restore ends with zero tabs instead of failing.
        val rootData = if (json != null && json.isNotBlank()) {
            try {
                val jsonData = diskStorage
                    .rootAdapter
                    .value
                    .fromJson(json)
                if (jsonData == null) {
                    BrowserTabSavedRootData()
                } else {
                    BrowserTabSavedRootData(
                        jsonData.activeTabId,
                        jsonData.tabs.map {
                            // Each parsed entry is copied field by field into a fresh saved-data
                            // object for the factory.
                            BrowserTabSavedData(it.tabId, it.parentId, it.url, it.title, it.isDesktopMode)
                        }
                    )
                }
            } catch (e: Exception) {
                val crashReporter = FirebaseCrashlytics.getInstance()
                crashReporter.log("restoreFromDiskSync: json size: ${json.length}")
                crashReporter.log("restoreFromDiskSync: json: ${json}")
                crashReporter.recordException(e)
                BrowserTabSavedRootData()
            }
        } else {
            BrowserTabSavedRootData()
        }

        // The active id is assigned directly rather than through setActiveTab, so restoring never
        // triggers a session switch.
        activeTabId = rootData.activeTabId
        rootData.tabs.forEach {
            normalSessionTabs.registerTab(it)
        }

        AppLog.debug("restoreFromRootData: restored: ${normalSessionTabs.getTabCount()} tabs")
    }

    /**
     * Holds the settings last pushed to the tabs, built once when the manager is created.
     */
    private var appliedSettings = BrowserTabSettings.create(webViewSettings, uiSettings)

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        AppLog.debug("applyAppSettingsToTabs")

        val newSettings = BrowserTabSettings.create(webViewSettings, uiSettings)
        // Compares with ==; when the result is unchanged, it returns early, so keys that don't
        // change these settings leave the tabs alone.
        if (appliedSettings == newSettings) {
            AppLog.debug("No need to apply changes to tabs")
            return
        }

        appliedSettings = newSettings

        // Every tab in both sessions receives the new settings through setDownloadListener.
        getAllTabs().forEach { it.setDownloadListener(newSettings) }
    }

}
