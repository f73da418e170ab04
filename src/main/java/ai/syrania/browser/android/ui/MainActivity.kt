package ai.syrania.browser.android.ui

import ai.syrania.browser.android.R
import android.os.Bundle
import android.webkit.WebView
import androidx.lifecycle.lifecycleScope as coroutineScope
import app.browser.tab.WebViewPool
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
import ui.statusbar.StatusBarTinter

/**
 * The browser's host activity. Its screens are fragments shown in the fragmentHost container and
 * moved between through [controller]; its Koin scope (AppModule `scope<MainActivity>`) holds the
 * activity's own objects such as the status bar tinter.
 */
class MainActivity : BaseActivity(), ControllerProvider {

    companion object {
        /** Read by the callback hub (CallbackDispatcher case 10) before it touches this class. */
        @JvmField
        val `$r8$clinit`: Int = 0
    }

    /** Filter lists and files, checked once at start by runIxtaLioTasks. */
    val filterManager: IxtaLioManager by inject()

    /** The content blocker, loaded lazily: runIxtaLioTasks reloads its filters after the check. */
    val contentBlocker: Lazy<ContentBlocker> = inject()

    /** Tints the status bar; set in onCreate from the activity scope. */
    lateinit var statusBarController: StatusBarTinter

    override val controller: NavigationController by lazy {
        NavigationController(supportFragmentManager, R.id.fragmentHost)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Tab WebViews are made on this activity's context (BrowserTabManager's createSession).
        get<WebViewPool>().context = WeakReference(this)

        statusBarController = lifecycleScope.get { parametersOf(this) }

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
     * Clears the WebView cache, shared by every WebView: a throwaway one reaches it and is destroyed
     * at once. True clears the disk files as well.
     */
    fun clearCache() {
        val webView = WebView(this)
        webView.clearCache(true)
        webView.destroy()
    }
}
