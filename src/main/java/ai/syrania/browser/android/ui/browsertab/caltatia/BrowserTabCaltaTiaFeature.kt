/*
 * Shows and dismisses a popup-blocked snackbar for a browser tab, tied to the owner's lifecycle.
 * onCreate sets up three subscriptions. Blocked-popup events go to a CallbackDispatcher built on
 * this feature. Scroll events add up in pendingPopupCount and hide the snackbar once the total
 * passes 1000. Any change of URL or tab mode also hides it. All handlers run on the main thread
 * and share caltaTiaSubscription and pendingPopupCount. onDestroy hides the snackbar and disposes
 * the Rx subscriptions.
 */
package ai.syrania.browser.android.ui.browsertab.caltatia

import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.ui.browsertab.BrowserTabState
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.UniqueOnly
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import caltatia.CaltaTiaSnackbar
import app.callback.CallbackDispatcher

class BrowserTabCaltaTiaFeature(
    private val lifecycleOwner: LifecycleOwner,
    @JvmField val rootView: ViewGroup,
    private val viewModel: BrowserTabViewModel,
    val webViewSettings: AppWebViewSettings,
) : LifecycleAwareFeature(lifecycleOwner) {

    /**
     * Holds both Rx subscriptions so onDestroy can dispose them together; the selectSubscribe
     * binding is tied to lifecycleOwner instead.
     */
    private val disposables = CompositeDisposable()
    @JvmField var caltaTiaSubscription: CaltaTiaSnackbar? = null
    @JvmField var pendingPopupCount = 0

    override fun onCreate() {
        viewModel.popupBlockedEvents.observeOn(AndroidSchedulers.mainThread())
            .subscribe(CallbackDispatcher(this)).addTo(disposables)
        viewModel
            .scrollEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                if (pendingPopupCount > 0) {
                    // Counting only starts once the value is already positive. For example, a
                    // count of 1 plus a scroll of x=600 and y=500 gives 1101, which passes the
                    // 1000 limit.
                    pendingPopupCount += state.x + state.y

                    if (pendingPopupCount > 1000) {
                        caltaTiaSubscription?.hide(true)
                        // Cleared after hiding so later scrolls, state changes or onDestroy do not
                        // call hide on the same snackbar again.
                        caltaTiaSubscription = null
                    }
                }
            }
            .addTo(disposables)

        // dismiss the snackbar whenever the page or the tab mode changes
        viewModel.selectSubscribe(
            lifecycleOwner,
            BrowserTabState::currentUrl,
            BrowserTabState::currentMode,
            UniqueOnly("popup-block-${System.currentTimeMillis()}"),
        ) { _, _ ->
            caltaTiaSubscription?.hide(false)
            // The subscription id carries the creation time, so each instance of this feature
            // registers under a different id.
            caltaTiaSubscription = null
        }
    }

    override fun onDestroy() {
        caltaTiaSubscription?.hide(false)
        caltaTiaSubscription = null
        // Hides the snackbar before disposing, so a visible snackbar does not outlive the feature.
        disposables.dispose()
    }
}
