/*
 * Sets up the application: logging, crash handling, dependency injection and third-party SDKs,
 * then runs one-time settings and data migrations inside onCreate. Services come either from Koin
 * get calls or from lazy properties, some of which resolve from Koin on first read, so none of
 * those may be touched before startKoin has run. Most migrations are guarded by stored flags so
 * they run once per install. isNewInstall is read from firstOpenTime before that value is written
 * later in onCreate. Deferred work is posted to the main handler, and process-wide values such as
 * the user agent, user id and install id are kept in the companion object.
 */
package ai.syrania.browser.android.app

import ai.syrania.browser.android.R
import ai.syrania.browser.android.BuildConfig
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.bookmark.BookmarkType
import ai.syrania.browser.android.services.apiservice.apis.getDableCookieUserID
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.services.appsettings.prefs.MigrationSettings
import ai.syrania.browser.android.ui.crash.CrashActivity
import analytics2.AnalyticsEvents
import analytics2.EventKey
import android.app.Application
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.webkit.CookieManager
import androidx.core.app.NotificationManagerCompat
import androidx.work.Configuration
import androidx.work.WorkManager
import com.facebook.FacebookSdk
import app.api.ApiRepository
import app.bookmark2.BookmarkRepository
import app.bookmark2.DefaultBookmarks
import app.browser.tab.BrowserWebView
import app.cookies.CookieDataSwitcher
import app.di.appModule
import app.notify.NotificationHelper
import app.prefs.AppContextInitializer
import app.settings.AppSettingsModule
import app.startup.ApplicationLogTree
import app.startup.CrashlyticsLogTree
import app.startup.StartupRunnable
import app.startup.TaskCompleteListener
import app.startup.UiTask
import app.util.ContextUtils
import app.buttons.model.ActionType
import app.buttons.model.ButtonListViewModel
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import cat.ereza.customactivityoncrash.config.CaocConfig
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.jakewharton.threetenabp.AndroidThreeTen
import com.kakao.auth.KakaoSDK
import cookies.ChromiumCookieReader
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kakao.BlokeeKakaoAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.get
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit
import repository.AppJustOpenRepository
import timber.log.Timber
import uisettings.UISettingsHolder
import utils.versionName
import java.text.SimpleDateFormat
import java.util.Locale

open class SyraniaApp : Application() {

    /**
     * With a SupervisorJob, one failed child does not cancel the scope or its other children. With
     * no dispatcher given, launch runs on Dispatchers.Default.
     */
    private val appScope = CoroutineScope(SupervisorJob())

    /**
     * The first use is the postDelayed call in onCreate, which runs on the main thread, so the
     * no-argument Handler binds to the main Looper.
     */
    private val mainHandler: Handler by lazy(MainHandlerFactory)

    /**
     * Holds application-level subscriptions, such as the user id request started in onCreate.
     */
    val disposables: CompositeDisposable by lazy(DisposablesFactory)

    /**
     * Resolved from Koin on first read, so it must not be read before startKoin in onCreate.
     */
    val apiService: ApiRepository by lazy(ApiServiceProvider(this))

    private val settingsHolder: AppSettingsModule by lazy(SettingsProvider(this))

    /**
     * Read-only access to the lazily resolved settings module; the first read triggers the Koin
     * lookup.
     */
    val settings: AppSettingsModule
        get() = this.settingsHolder

    /**
     * Resolves the BookmarkRepository from Koin on first read.
     */
    val appComponent: BookmarkRepository by lazy(ComponentProvider(this))

    /**
     * Adds the locale's default bookmarks once per installation. Each url is recorded as it is
     * exported, and installedVersion is set to 1 only when every export has completed, so later
     * launches skip the whole step.
     */
    fun installDefaultBookmarks() {
        val installer = get<DefaultBookmarks>()
        val hasInstalledBookmarks = installer.pref.installedBookmarks.isNotEmpty()
        // Earlier installs recorded bookmarks without a version
        if (installer.pref.installedVersion == 0 && hasInstalledBookmarks) {
            // Setting version 1 here makes the check below skip the install entirely for these
            // older installs.
            installer.pref.installedVersion = 1
            Timber.d("installedVersion has been migrated to version 1")
        }
        // A version below 1 means the install never completed. When nothing is pending, an
        // already-completed Completable keeps the subscribe call below the same in both branches.
        val completable = if (installer.pref.installedVersion < 1) {
            Timber.d("installing default bookmarks...")
            val now = Instant.now()
            // The Korean list is chosen when the installer's context has a Korean locale; every
            // other locale gets the global list.
            val bookmarks = if (ContextUtils.isKoreanLocale(installer.context)) {
                DefaultBookmarks.koreanDefaults
            } else {
                DefaultBookmarks.globalDefaults
            }
            // Merge subscribes to all exports at once, each on the io scheduler. If any export
            // fails, the merge errors and doOnComplete does not run, so installedVersion stays 0.
            // The next launch then tries again, skipping the urls already recorded.
            Completable.merge(bookmarks.mapIndexed { index, bookmark ->
                val name = installer.context.getString(bookmark.nameResId)
                val url = bookmark.url
                // Older entries get earlier times so the list keeps its order
                val time = now.minusSeconds(index.toLong())
                // A url recorded by an earlier, partly failed run is skipped so it is not exported
                // twice.
                if (url in installer.pref.installedBookmarks) {
                    Timber.d("installDefaultBookmark: already installed: $url")
                    Completable.complete()
                } else {
                    // createdTime is the real moment of this call, while orderedTime is shifted by
                    // the index. For three bookmarks, the ordered times are now, now minus 1s and
                    // now minus 2s.
                    val installTime = Instant.now()
                    val entity = BookmarkEntity(
                        id = BookmarkEntity.buildDefaultBookmarkId(url),
                        type = BookmarkType.Bookmark,
                        createdTime = installTime,
                        orderedTime = time,
                        name = name,
                        url = url
                    )
                    // The url is recorded only after its export succeeds, so a failed export is
                    // retried on a later launch.
                    installer.bookmarkManager.exportBookmark(entity)
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess { installer.pref.installedBookmarks.add(url) }
                        .ignoreElement()
                }
            }).doOnComplete { installer.pref.installedVersion = 1 }
        } else {
            Completable.complete()
        }
        // The subscription is not kept. With no error callback, a failure goes to the RxJava error
        // handler, which onCreate sets before calling this method.
        completable.subscribe()
    }

    /**
     * Order matters here. Logging and crash handling come first so later failures are recorded,
     * and Koin must start before any get call or Koin-backed lazy property is used.
     */
    override fun onCreate() {
        super.onCreate()

        // Internal builds and application ids ending in ".nightly" (ignoring case) log through
        // ApplicationLogTree; every other build logs through CrashlyticsLogTree.
        if (BuildConfig.IS_INTERNAL_BUILD || BuildConfig.APPLICATION_ID.endsWith(".nightly", true)) {
            Timber.plant(ApplicationLogTree())
        } else {
            Timber.plant(CrashlyticsLogTree())
        }

        // The library's init provider is not in this manifest, so its crash handler is installed here.
        CustomActivityOnCrash.install(this)
        // In silent background mode, a crash while the app is in the background does not launch
        // CrashActivity.
        CaocConfig.Builder.create()
            .backgroundMode(CaocConfig.BACKGROUND_MODE_SILENT)
            .errorActivity(CrashActivity::class.java)
            .apply()

        // Initializes the ThreeTen backport before its date-time types are used below and in
        // installDefaultBookmarks.
        AndroidThreeTen.init(this)

        // Every later get call, and the lazy apiService, settings and appComponent properties,
        // depend on this having run first.
        startKoin {
            // At INFO and below Koin 2.1 times the module loading with a kotlin.time call that
            // newer Kotlin runtimes no longer have, so only errors are logged.
            androidLogger(Level.ERROR)
            androidContext(this@SyraniaApp)
            modules(listOf(appModule))
        }
        // The app's own manifest names no WorkManager start-up provider, so it starts here.
        WorkManager.initialize(this, Configuration.Builder().build())
        // Nor the Facebook SDK's init provider and app id: the login and logout need the SDK started.
        FacebookSdk.setApplicationId(getString(R.string.facebook_app_id))
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)

        // AsyncTask.execute runs UiTask on AsyncTask's shared serial executor, off the main
        // thread, so onCreate does not wait for it.
        AsyncTask.execute(
            UiTask(
                applicationContext
            )
        )

        // Stored in the companion so other code can read it statically; it is also sent to
        // Crashlytics further down.
        userAgent = BrowserWebView.getUserAgent(this)

        // The stored id uses "none" to mean not yet known. A known id is copied to the companion.
        // Otherwise the id is requested from the API, and on the main thread the result is kept
        // only in the companion, falling back to "none" when the response has no uid. Until the
        // request finishes, userId keeps its initial empty string.
        settings.sharedSettings.dableCookieUserId.also {
            if (it != "none") {
                Companion.userId = settings.sharedSettings.dableCookieUserId
            } else {
                apiService
                        .getDableCookieUserID()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = { Timber.d("An error occured when fetching user id: $it") },
                            onSuccess = { userID -> Companion.userId = userID.uid ?: "none" }
                        ).addTo(disposables)
            }
        }

        // True only while firstOpenTime has never been stored. It is written later in this method,
        // so the migrations below see the value from before this launch.
        val isNewInstall = get<AppSharedSettings>().firstOpenTime == null
        val sharedSettings = get<AppSettingsModule>().sharedSettings
        val installedVersion = sharedSettings.firstInstallAppVersion
        // A null or empty value means no version was stored yet; an existing value is never
        // overwritten here.
        if (installedVersion.isNullOrEmpty()) {
            val version = versionName()
            sharedSettings.firstInstallAppVersion = version
            Timber.d("firstInstallVersion set: $version")
        }

        val appSettings = get<AppSettingsModule>()
        val uiSettings = appSettings.uiSettings
        val appMigrationSettings = appSettings.migrationSettings
        // Runs once per install. Existing users who never touched the option get true, while new
        // installs and users who set it keep their current value.
        if (!appMigrationSettings.didGestureNavigationEnabled) {
            // A stored key means the value has been touched by the user
            val valueTouched = uiSettings.preferences.all.containsKey("gestureNavigationEnabled")
            Timber.tag("SettingMigrations")
                .d("migrateGestureNavigationEnabled: valueTouched: $valueTouched")
            if (!valueTouched) {
                if (!isNewInstall) {
                    // Set default true
                    uiSettings.gestureNavigationEnabled = true
                    Timber.tag("SettingMigrations")
                        .d("migrateGestureNavigationEnabled: change value to true")
                }
            }
            // The flag is set in every branch, so the migration does not run again even when no
            // value changed.
            appMigrationSettings.didGestureNavigationEnabled = true
            Timber.tag("SettingMigrations").d("migrateGestureNavigationEnabled: migrated")
        }

        val migrationSettings = get<MigrationSettings>()
        // Copies cookies from the old chromium_view cookie store into the WebView CookieManager,
        // once and only for existing installs; new installs just set the flag.
        if (migrationSettings.didWebViewFromChromiumView) {
            Timber.d("WebView migration has already been run")
        } else {
            if (isNewInstall) {
                Timber.d("No need to run WebView migration for first-open users")
                migrationSettings.didWebViewFromChromiumView = true
            } else {
                Timber.d("Running WebView migration")

                val cookieManager = CookieManager.getInstance()
                // If finding the cookie file throws, the error is logged and treated as no
                // cookies. In that case, or when no file is found, the migration is still marked
                // done.
                val cookieFile = try {
                    val file = CookieDataSwitcher.findCookieFile(this, "chromium_view")
                    file
                } catch (e: Exception) {
                    Timber.e(e, "Failed to find cookie file for ChromiumView migration")
                    null
                }

                if (cookieFile != null) {
                    val cookieReader = ChromiumCookieReader(cookieFile)
                    // runBlocking holds the main thread until every cookie is copied, so onCreate
                    // waits for the whole file.
                    runBlocking {
                        // The US locale keeps day and month names in English whatever the device
                        // locale, matching the expires attribute format of a cookie string.
                        val df = SimpleDateFormat("EEE, d-MMM-yyyy HH:mm:ss z", Locale.US)
                        // Each entry is set under its host and port, with key, value, path, domain
                        // and formatted expiry as cookie attributes.
                        cookieReader.asSequence()
                            .forEach { entry ->
                                cookieManager.setCookie("${entry.urlHost}:${entry.port}", "${entry.key}=${entry.value}; path=${entry.path}; domain=${entry.domain}; expires=${df.format(entry.expiry)}")
                            }
                    }
                }

                Timber.d("WebView migration finished")
                migrationSettings.didWebViewFromChromiumView = true
            }
        }

        // If all three stored button lists are null, the user has no saved layout and there is
        // nothing to migrate.
        get<ButtonListViewModel>().let { buttonsSettings ->
            val buttonsUISettings = buttonsSettings.uiSettings
            if (buttonsUISettings.toolbarButtons == null &&
                    buttonsUISettings.trashButtons == null &&
                    buttonsUISettings.menuButtons == null) {
                Timber.d("No need to migrate buttons")
            } else {
                var editSave = false
                // Translate is put at the front of the menu unless it already appears in any list.
                // The flag is set only when it is added, so this check repeats on later launches
                // while Translate is already present.
                if (!buttonsSettings.migrationSettings.didTranslateButton &&
                        ActionType.Translate !in buttonsSettings.allButtons) {
                    buttonsSettings.menuButtons.add(0, ActionType.Translate)
                    buttonsSettings.migrationSettings.didTranslateButton = true
                    editSave = true
                }
                // All three lists are saved together, and only when something changed.
                if (editSave) {
                    buttonsSettings.buttonCustomizationManager.saveButtons(
                        buttonsSettings.trashButtons,
                        buttonsSettings.menuButtons,
                        buttonsSettings.toolbarButtons
                    )
                    Timber.d("Migrated buttons saved.")
                }
            }
        }

        val openTimeSettings = get<AppSettingsModule>()
        // Stored as whole seconds since the epoch, as a string: 1700000000123 ms becomes
        // "1700000000". An existing value is kept, so the user property always carries the first
        // launch time.
        val firstOpenTime = openTimeSettings.sharedSettings.firstOpenTime ?: (System.currentTimeMillis().div(1000L)).toString().also {
            openTimeSettings.sharedSettings.firstOpenTime = it
        }
        FirebaseAnalytics.getInstance(this)
            .setUserProperty("custom_first_open_time", firstOpenTime)
        Timber.d("firstOpenTime: $firstOpenTime")

        // Launched on the app scope, so onCreate does not wait for the cleanup.
        appScope.launch { cleanupOldUAR1SettingsFilesIfExists(this@SyraniaApp) }

        AppContextInitializer.init(applicationContext)
        KakaoSDK.init(BlokeeKakaoAdapter(this))

        // RxJava errors that reach the global handler, including those from subscribe calls
        // without an error callback, are logged instead of being rethrown.
        RxJavaPlugins.setErrorHandler { Timber.e(it) }

        // Analytics start enabled, and the check below may then turn them off, so this must come
        // first.
        AnalyticsEvents.analytics = FirebaseAnalytics.getInstance(applicationContext)
        AnalyticsEvents.enabled = true

        // Analytics stay off on Firebase Test Lab devices
        try {
            // Any exception while reading the setting is only printed, leaving analytics enabled.
            if (Settings.System.getString(contentResolver, "firebase.test.lab") == "true") {
                AnalyticsEvents.analytics?.setAnalyticsCollectionEnabled(false)
                AnalyticsEvents.enabled = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // userAgent was set above, so Crashlytics receives the real WebView value rather than
        // "none".
        FirebaseCrashlytics.getInstance().apply {
            log("userAgent: $userAgent")
            setCustomKey("userAgent", userAgent)
        }

        UISettingsHolder.appUISettings = AppUISettings(this)

        /**
         * Reports the notification state once a day and
         * recreates the notification channels when they no longer match the configurations.
         */
        val notificationSettings = get<NotificationHelper>()
        // Notification channels exist only from API 26, so both the daily report and the channel
        // check are skipped on older devices.
        if (Build.VERSION.SDK_INT >= 26) {
            // The start of the current UTC day in millis. Comparing it with the stored value sends
            // the report at most once per UTC day.
            val today = Instant.now().truncatedTo(ChronoUnit.DAYS).toEpochMilli()
            if (notificationSettings.appSettingsManager.sharedSettings.lastLoggingTime != today) {
                notificationSettings.appSettingsManager.sharedSettings.lastLoggingTime = today
                // The overall state is "off" only when the app's notifications are blocked
                // entirely. Per-channel events are sent only when it is not "off".
                val appNotificationState =
                    if (notificationSettings.notificationManager.importance != NotificationManagerCompat.IMPORTANCE_NONE) "on" else "off"
                AnalyticsEvents.Events.factory.createValueEvent(49, EventKey.show_noti, appNotificationState).send()
                if (notificationSettings.notificationManager.importance != NotificationManagerCompat.IMPORTANCE_NONE) {
                    for (channel in notificationSettings.notificationManager.notificationChannels) {
                        val channelName = channel.name.toString()
                        val state = if (channel.importance != NotificationManagerCompat.IMPORTANCE_NONE) "on" else "off"
                        // Channels are matched by display name against the configurations keyed
                        // 4096 to 4099. A channel that matches none of them is not reported.
                        if (channelName == notificationSettings.notificationConfigurations[4098]?.channelName) {
                            AnalyticsEvents.Events.factory.createValueEvent(49, EventKey.bloket, state).send()
                        } else if (channelName == notificationSettings.notificationConfigurations[4099]?.channelName) {
                            AnalyticsEvents.Events.factory.createValueEvent(49, EventKey.ad_block, state).send()
                        } else if (channelName == notificationSettings.notificationConfigurations[4097]?.channelName) {
                            AnalyticsEvents.Events.factory.createValueEvent(49, EventKey.version, state).send()
                        } else if (channelName == notificationSettings.notificationConfigurations[4096]?.channelName) {
                            AnalyticsEvents.Events.factory.createValueEvent(49, EventKey.contents, state).send()
                        }
                    }
                }
            }

            val channels = notificationSettings.notificationManager.notificationChannels
            val hasFallbackChannel = channels.any { it.id == "fcm_fallback_notification_channel" }
            // The FCM fallback channel is not one of the configured channels
            val channelCount = if (hasFallbackChannel) channels.size - 1 else channels.size
            // The channels are intact only when the counts match and the names are the same set,
            // leaving out the fallback. Any missing, extra or renamed channel makes ensureChannels
            // run.
            val isIntact = if (channelCount == notificationSettings.notificationConfigurations.size) {
                val channelNames = channels
                    .filter { it.id != "fcm_fallback_notification_channel" }
                    .map { it.name.toString() }
                val configuredNames = notificationSettings.notificationConfigurations.map { it.value.channelName }
                channelNames.containsAll(configuredNames) && configuredNames.containsAll(channelNames)
            } else {
                false
            }
            if (!isIntact) {
                notificationSettings.ensureChannels()
            }
        }

        // Delayed so it runs after onCreate returns: registers the suggestion engines, loads the
        // search providers and bookmarks, and reports the ad filter level.
        mainHandler.postDelayed(StartupRunnable(this, 1), 250)

        // Install default bookmarks
        installDefaultBookmarks()

        // call post open task only for new install users
        if (isNewInstall) {
            // Runs only on the first launch, one second after startup: schedules the retention
            // notification for tomorrow.
            mainHandler.postDelayed(StartupRunnable(this, 0), 1000)
        }

        val appJustOpenRepository = get<AppJustOpenRepository>()
        appJustOpenRepository.onAppOpen()

        // installId stays "none" until Firebase delivers the instance id asynchronously; a failed
        // request leaves it at "none".
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener {
            Companion.installId = it.id
        }
        // The push token reaches the API once Firebase hands it over.
        FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(TaskCompleteListener(this) as OnCompleteListener<InstanceIdResult>)
    }

    /**
     * Holds process-wide values filled in during onCreate and read statically elsewhere; each
     * holds its initial value until it is set.
     */
    companion object {
        /**
         * Computed once, on first read, from the Firebase instance id through CacheNameProvider.
         */
        @JvmStatic
        val cacheName: String by lazy(CacheNameProvider)

        /**
         * The Firebase instance id of this installation.
         */
        @JvmField
        var installId: String = "none"

        /**
         * Empty until onCreate copies the stored id or the API request returns; "none" means no id
         * was available.
         */
        @JvmField
        var userId: String = ""

        /**
         * Replaced early in onCreate with the WebView user agent.
         */
        @JvmField
        var userAgent: String = "none"
    }

}
