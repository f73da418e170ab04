package ai.syrania.browser.android.ui

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.prefs.AppSharedSettings
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.ui.main.AskReviewFeature
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope as coroutineScope
import app.activity.ActivityServices
import app.browser.observers.BrowserTabFragmentArgs
import app.browser.tab.BrowserTabManager
import app.browser.tab.SaveStateFinishedCallback
import app.browser.tab.SessionType
import app.browser.tab.WebViewPool
import app.callback.CallbackDispatcher
import app.download.BackPressHandler
import app.tab.action.LoadUrlAction
import app.ui.host.ToolbarHost
import app.vpn2.VpnController
import host.TabWindowHost
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.mainui.runIxtaLioTasks
import app.ui.host.ControllerProvider
import contentblock.ContentBlocker
import ixtalio.IxtaLioManager
import kotlinx.coroutines.launch
import navigation.NavigationController
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.lifecycleScope
import org.koin.core.parameter.parametersOf
import t4.BaseActivity
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import ui.statusbar.StatusBarTinter

/**
 * The browser's host activity. Its screens are fragments shown in the fragmentHost container and
 * moved between through [controller]; its Koin scope (AppModule `scope<MainActivity>`) holds the
 * activity's own objects such as the status bar tinter.
 */
class MainActivity : BaseActivity(), ControllerProvider, TabWindowHost, ToolbarHost {

    companion object {
        /** Read by the callback hub (CallbackDispatcher case 10) before it touches this class. */
        @JvmField
        val `$r8$clinit`: Int = 0

        /** Away longer than this, the app comes back on a new home tab ("Open home tab" setting). */
        val HOME_TAB_AFTER_IDLE_MILLIS = TimeUnit.MINUTES.toMillis(30)
    }

    /** Filter lists and files, checked once at start by runIxtaLioTasks. */
    val filterManager: IxtaLioManager by inject()

    /** The content blocker, loaded lazily: runIxtaLioTasks reloads its filters after the check. */
    val contentBlocker: Lazy<ContentBlocker> = inject()

    /** Tints the status bar; set in onCreate from the activity scope. */
    lateinit var statusBarController: StatusBarTinter

    private val tabManager: BrowserTabManager by inject()
    private val sharedSettings: AppSharedSettings by inject()
    private val disposables = CompositeDisposable()
    private val overlayHost: FrameLayout get() = findViewById(R.id.overlayHost)

    override val controller: NavigationController by lazy {
        NavigationController(supportFragmentManager, R.id.fragmentHost)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Tab WebViews are made on this activity's context (BrowserTabManager's createSession).
        get<WebViewPool>().context = WeakReference(this)

        statusBarController = lifecycleScope.get { parametersOf(this) }
        // The status bar takes the tint while the HTTPS VPN runs.
        get<VpnController>().getRunningState().subscribe(CallbackDispatcher(this)).addTo(disposables)

        // A recreated activity (e.g. after the dark-mode change) gets its screens back from the
        // fragment manager. A start (not a recreation) counts toward the review prompt.
        if (savedInstanceState == null) {
            coroutineScope.launch { showTab(SessionType.Normal, pageUrl(intent)) }
            AskReviewFeature(this, supportFragmentManager, get(), get())
        }

        // Filters are checked in the background; a failed download leaves the blocker with the
        // filters it has and is tried again at the next start.
        coroutineScope.launch {
            try {
                runIxtaLioTasks()
            } catch (e: Exception) {
                Timber.w(e, "runIxtaLioTasks failed")
            }
        }
    }

    /**
     * Shows the session's active tab, else its last one, else a new one (at start the tabs saved on
     * disk are restored first); with a url, a new tab that loads it. The browser is the root
     * screen: it has no back-stack entry.
     */
    private suspend fun showTab(sessionType: SessionType, url: String? = null, newTab: Boolean = false) {
        tabManager.tryRestoreStateFromDisk()
        val sessionTabs = tabManager.getSessionTabs(sessionType)
        val tab = when {
            url != null -> sessionTabs.addTab(initializer = LoadUrlAction(url))
            newTab -> sessionTabs.addTab()
            else -> sessionTabs.activeTabId?.let { sessionTabs.findTab(it) }
                ?: tabManager.activeTabId?.let { sessionTabs.findTab(it) }
                ?: sessionTabs.getOpenTabs().lastOrNull()
                ?: sessionTabs.addTab()
        }
        tabManager.setActiveTab(tab.getId())
        controller.popToRootNavTree()
        controller.replace(BrowserTabFragment.newInstance(BrowserTabFragmentArgs(tab.getId())))
    }

    /** A pinned page's shortcut, or a notification's url, reaches the running activity here. */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        pageUrl(intent)?.let { url -> coroutineScope.launch { showTab(tabManager.currentSessionType, url) } }
    }

    /** The page a launch asks for: a pinned page's contentURL or a notification's url. */
    private fun pageUrl(intent: Intent): String? = intent.getStringExtra("contentURL") ?: intent.getStringExtra("url")

    override fun switchSession(sessionType: SessionType) {
        coroutineScope.launch { showTab(sessionType) }
    }

    /** The shown screen handles back first, then the back stack, then the activity closes. */
    override fun onBackPressed() {
        if ((controller.currentFragment() as? BackPressHandler)?.onBackPressed() == true) return
        if (controller.navigateBack()) return
        super.onBackPressed()
    }

    /** The system's VPN consent asked by VpnController.requestStart: given, the VPN starts. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != VpnController.VPN_REQUEST_CODE) return
        val vpnController = get<VpnController>()
        if (resultCode == RESULT_OK) vpnController.startVpnService()
        vpnController.permissionCallback?.invoke(resultCode == RESULT_OK)
        vpnController.permissionCallback = null
    }

    /** When the app leaves the screen is kept, for the "Open home tab" setting. */
    override fun onPause() {
        super.onPause()
        sharedSettings.lastAppPauseTime = System.currentTimeMillis()
    }

    /** Back after being away longer than HOME_TAB_AFTER_IDLE_MILLIS, with the setting on, a new home tab shows. */
    override fun onRestart() {
        super.onRestart()
        val pausedAt = sharedSettings.lastAppPauseTime
        if (sharedSettings.shouldOpenHomeTabAfterSleep && pausedAt > 0 && System.currentTimeMillis() - pausedAt > HOME_TAB_AFTER_IDLE_MILLIS) {
            coroutineScope.launch { showTab(tabManager.currentSessionType, newTab = true) }
        }
    }

    /** The open tabs are written to disk whenever the browser leaves the screen. */
    override fun onStop() {
        super.onStop()
        tabManager.saveStateToDisk().subscribeOn(Schedulers.io()).subscribe(SaveStateFinishedCallback.instance) { Timber.w(it) }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    override fun setFullscreen(fullscreen: Boolean) {
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun addOverlayView(view: View) {
        overlayHost.addView(view)
    }

    override fun removeOverlayView(view: View) {
        overlayHost.removeView(view)
    }

    /** The system bars show unless the screen is fullscreen. */
    override fun setBarsVisible(visible: Boolean, animated: Boolean) {
        setFullscreen(!visible)
    }

    /** Screens keep their toolbars in their own toolbarContainer: the host shows it over them. */
    override fun setToolbar(view: View) {
        addOverlayView(view)
    }

    /** The menu's Quit: ActivityServices clears what the clear-on-quit setting names, then finishes. */
    fun quit() {
        ActivityServices(this, get(), get()).quit()
    }
}
