/*
 * Declares the application's Koin dependency graph: which classes are built, how their constructor
 * arguments are supplied and how long each instance lives. Definitions made with single are
 * created on first request and then shared for the container's lifetime, while factory definitions
 * produce a fresh object on every injection. Each get() is resolved by the expected parameter type
 * when the instance is created, so the order of definitions inside the block does not affect
 * resolution. Settings groups are pulled from one AppSettingsModule and the DAOs from one
 * AppDatabase, so consumers of those types share the same underlying objects.
 */
package app.di

import ixtalio.IxtaLioManager
import ixtalio.FilterDownloader
import ixtalio.FilterDownloaderImpl
import ixtalio.FilterRetentionScheduler
import ixtalio.FilterUpdateInstaller
import ai.syrania.browser.android.data.ixtalio.IxtaLioDao
import ai.syrania.browser.android.data.bookmark.BookmarkDao
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryDao
import ai.syrania.browser.android.data.db.AppDatabase
import ai.syrania.browser.android.data.filedownloadhistory.FileDownloadHistoryDao
import ai.syrania.browser.android.services.appsettings.prefs.IxtaLioSettings
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import ai.syrania.browser.android.services.appsettings.prefs.ContentBlockerSettings
import ai.syrania.browser.android.services.appsettings.prefs.DefaultBookmarkPref
import ai.syrania.browser.android.services.appsettings.prefs.DeveloperSettings
import ai.syrania.browser.android.services.appsettings.prefs.BrabeVelSettings
import ai.syrania.browser.android.services.appsettings.prefs.MigrationSettings
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryState
import ai.syrania.browser.android.ui.homefeed.CategoryTabStates
import ai.syrania.browser.android.ui.homefeed.SavedStateRegistry
import ads.AdSlotProvider
import analytics.AdFilterAnalytics
import app.api.ApiRepository
import app.badges.BadgeManager
import app.bookmark2.BookmarkRepository
import app.bookmark2.DefaultBookmarks
import developer.DeveloperService
import app.browsing.BrowsingDataClearer
import cleanup.ClearDataExecutor
import app.buttons.model.ActionFactory
import app.buttons.model.ButtonDefaults
import app.buttons.model.ButtonListViewModel
import app.buttons.model.IconCache
import app.cache.CacheInitializer
import contentblock.ContentBlocker
import contentcheck.ContentNecessityChecker
import app.cookies.CookieDataSwitcher
import app.date.LocalizedDateFormatter
import app.callbacks.FileDownloadHistoryRepository
import app.download2.FileDownloadManager
import app.favicon.FaviconManager
import app.history.BrowsingHistoryRepository
import home.HomeUrl
import kotlinx.coroutines.CoroutineScope
import nightmode.NightModeManager
import app.notify.NotificationHelper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import permissions.PermissionManager
import repository.AppJustOpenRepository
import app.resources.StringResources
import app.search.BookmarkSuggestionProvider
import app.search.BrowsingHistorySuggestions
import app.search.SearchQuerySuggestions
import app.search.SearchSuggestionProvider
import app.search.UrlSuggestionProvider
import app.browser.search.SearchProviderManager
import session.SessionManager
import app.settings.AppSettingsModule
import app.suggest.SuggestionManager
import app.browser.tab.BrowserTabManager
import app.browser.tab.WebViewPool
import app.network.NetworkStatusManager
import app.thumbnails.ThumbnailStorage
import app.vpn2.VpnController
import kotlin.math.min

/**
 * Loading this module only records the definitions; no constructor runs until a consumer first
 * asks for that type, since no definition here sets createdAtStart.
 */
val appModule = module {
  single { CookieDataSwitcher(androidContext()) }
  single { BadgeManager(get()) }
  single { BookmarkRepository(get()) }
  // The default bookmarks SyraniaApp installs on first launch
  single { DefaultBookmarks(androidContext(), get(), get()) }
  single { BrowsingDataClearer(androidContext(), get(), get(), get(), get()) }
  single { ClearDataExecutor(get()) }
  single { FileDownloadManager(androidContext(), get()) }
  single { CacheInitializer(get()) }
  // Source of every preference group bound further down; androidContext() here and elsewhere
  // requires the Android context to have been supplied when Koin was started.
  single { AppSettingsModule(androidContext()) }
  single { ApiRepository(androidContext(), get(), get()) }
  single { NetworkStatusManager(androidContext()) }
  single { FaviconManager(androidContext()) }
  single { BrowsingHistoryRepository(get()) }
  single { NotificationHelper(androidContext(), get()) }
  single { SuggestionManager() }
  single { ContentBlocker(androidContext(), get()) }
  single { SearchProviderManager(androidContext(), get()) }
  // The second argument is one fifteenth of the heap limit in KiB, capped at 12288: a 256 MiB
  // limit gives 262144 / 15 = 17476, clamped to 12288, while a 128 MiB limit gives 131072 / 15 =
  // 8738, which passes through. As a single, the figure is computed once, when ThumbnailStorage is
  // first requested.
  single { ThumbnailStorage(androidContext(), min(12288, (Runtime.getRuntime().maxMemory() / 1024).toInt() / 15)) }
  single { CategoryTabStates() }
  single { SavedStateRegistry() }
  // The home feeds' native ad slot (ads load nothing in this build).
  single { AdSlotProvider(androidContext(), get()) }
  // Declared as a factory, so each injection gets its own FileDownloadHistoryRepository object;
  // only the repository itself is new each time, its argument is still resolved through the
  // container.
  factory { FileDownloadHistoryRepository(get()) }
  single { SessionManager(androidContext()) }
  single { VpnController(androidContext(), get()) }
  single { NightModeManager(get()) }
  single<FilterDownloader> { FilterDownloaderImpl() }
  // The five get() calls are resolved by the parameter types of IxtaLioManager's
  // constructor. FilterDownloader is bound above to FilterDownloaderImpl, so that implementation
  // is the one injected here.
  single { IxtaLioManager(androidContext(), get(), get(), get(), get(), get() ) }
  single { FilterUpdateInstaller(androidContext(), get(), get()) }
  single { PermissionManager(get()) }
  single { DeveloperService(androidContext(), get()) }
  single { HomeUrl(get()) }
  // These helpers are factories, so every get() builds a new instance rather than reusing one.
  factory { LocalizedDateFormatter(androidContext()) }
  factory { StringResources(androidContext()) }
  factory { ActionFactory() }
  single { AdFilterAnalytics(androidContext(), get(), get()) }
  single { ContentNecessityChecker(get()) }
  factory { FilterRetentionScheduler(androidContext()) }
  single { ButtonDefaults(get(), get()) }
  single { IconCache(androidContext()) }
  // Declared with single, so every consumer that injects ButtonListViewModel receives the same
  // instance for the life of the Koin container.
  single { ButtonListViewModel(get(), get(), get()) }
  single { AppJustOpenRepository() }

  // Preference groups are created lazily by AppSettingsModule
  single<BrabeVelSettings> { get<AppSettingsModule>().getBrabeVelSettings() }
  // Each settings binding calls its AppSettingsModule getter on first request only; being single,
  // later requests reuse that first result.
  single<AppWebViewSettings> { get<AppSettingsModule>().getWebViewSettings() }
  single<AppUISettings> { get<AppSettingsModule>().getUiSettings() }
  single<AppSharedSettings> { get<AppSettingsModule>().getSharedSettings() }
  single<ContentBlockerSettings> { get<AppSettingsModule>().getContentBlockerSettings() }
  single<DeveloperSettings> { get<AppSettingsModule>().getDeveloperSettings() }
  single<IxtaLioSettings> { get<AppSettingsModule>().getIxtaLioSettings() }
  single<MigrationSettings> { get<AppSettingsModule>().getMigrationSettings() }
  single<DefaultBookmarkPref> { get<AppSettingsModule>().getBookmarkPref() }

  single { WebViewPool(get()) }
  // Eleven get() calls, each matched to a BrowserTabManager constructor parameter type; if any of
  // those types lacks a definition in a loaded module, Koin fails when BrowserTabManager is first
  // requested, not when the module loads.
  single { BrowserTabManager(androidContext(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }

  // Scope bound to MainActivity
  scope<MainActivity>(ScopeRegistrationDefinition)

  single<AppDatabase> { AppDatabase.buildDatabase(androidContext()) }
  // All four DAOs come from the one AppDatabase single, so every consumer of a DAO works against
  // the same database instance.
  single<BrowsingHistoryDao> { get<AppDatabase>().browsingHistoryDao() }
  single<FileDownloadHistoryDao> { get<AppDatabase>().fileDownloadHistoryDao() }
  single<BookmarkDao> { get<AppDatabase>().bookmarkDao() }
  single<IxtaLioDao> { get<AppDatabase>().ixtaLioDao() }
  factory { FileDownloadHistoryState() }
  // Any constructor above that takes a CoroutineScope receives this one shared instance, as it is
  // the only CoroutineScope binding in this module.
  single<CoroutineScope> { AppWideCoroutineScope() }
  // Suggestion providers are factories: each injector receives a separate provider object.
  factory { BookmarkSuggestionProvider(get()) }
  factory { UrlSuggestionProvider(get()) }
  factory { SearchSuggestionProvider(androidContext(), get()) }
  factory { BrowsingHistorySuggestions(get()) }
  factory { SearchQuerySuggestions(get(), get()) }
}
