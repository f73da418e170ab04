package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.widgets.SwipeNavigationLayout
import analytics.events.Analytics
import analytics.events.AnalyticsEvent
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.withState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import functions.SwipeResetFunction
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.browser.observers.GestureNavigationReleaseAction
import sources.SwipeResetSource
import java.util.concurrent.TimeUnit

class BrowserTabGestureNavigationFeature(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: BrowserTabViewModel,
    private val swipeNavigationLayout: SwipeNavigationLayout,
    private val uiSettings: AppUISettings
) : LifecycleAwareFeature(lifecycleOwner) {

    private val compositeDisposable = CompositeDisposable()

    /**
     * Swipe navigation is allowed only when the tab state permits it and the user setting is on;
     * each direction is also gated by its own back or forward flag.
     */
    override fun onCreate() {
        swipeNavigationLayout.setSwipeHandler(object : SwipeNavigationLayout.SwipeHandler {
            override fun canSwipeNavigate(): Boolean {
                return withState(viewModel) { it.canSwipeNavigation }
                    && uiSettings.gestureNavigationEnabled
            }

            override fun canSwipeForward(): Boolean {
                return withState(viewModel) { it.canGoForward }
            }

            // Each completed swipe logs the shared paging event plus one direction-specific event,
            // so forward and back counts together equal the paging count.
            override fun onSwipeForward() {
                viewModel.tab.onDetach()
                scheduleSwipeReset()

                Analytics.tracker.log(event = AnalyticsEvent.paging_gesture).send()
                Analytics.tracker.log(event = AnalyticsEvent.fwd_paging_gesture).send()
            }

            override fun canSwipeBack(): Boolean {
                return withState(viewModel) { it.canGoBack }
            }

            override fun onSwipeBack() {
                viewModel.tab.loadBlankPage()
                scheduleSwipeReset()

                Analytics.tracker.log(event = AnalyticsEvent.paging_gesture).send()
                Analytics.tracker.log(event = AnalyticsEvent.back_paging_gesture).send()
            }
        })
    }

    private fun scheduleSwipeReset() {
        // Clears any pending reset from an earlier swipe so that two quick swipes never fire two
        // release actions.
        compositeDisposable.clear()

        swipeNavigationLayout.hideChild()

        // Races a fixed 3-second timer against a stream from SwipeResetSource debounced by 35 ms;
        // whichever emits first wins, and taking only one item means the release action runs
        // exactly once per swipe.
        Observable.ambArray(
            *arrayOf<ObservableSource<*>>(
                Observable.timer(3, TimeUnit.SECONDS),
                Observable.create(SwipeResetSource(this)).h(SwipeResetFunction).delay(35, TimeUnit.MILLISECONDS, Schedulers.computation(), false)
            )
        )
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GestureNavigationReleaseAction(this))
            .addTo(compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here drops a reset that is still pending once the feature is destroyed.
        compositeDisposable.dispose()
    }
}
