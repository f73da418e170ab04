/*
 * Connects a swipe layout to the tab's back and forward navigation. The handler installed in
 * onCreate allows a swipe only when view-model state and a UI setting both agree. Each finished
 * gesture moves the tab, schedules a reset and sends two analytics events. scheduleSwipeReset
 * hides the layout's child, waits for the first of two sources, then runs
 * GestureNavigationReleaseAction on the main thread. Its subscription is kept in
 * compositeDisposable, so at most one reset is pending.
 */
package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.widgets.SwipeNavigationLayout
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.adblock.filter.CallbackDispatcher
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.withState
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.browser.observers.GestureNavigationReleaseAction
import java.util.concurrent.TimeUnit

class BrowserTabGestureNavigationFeature(
    val lifecycleOwner: LifecycleOwner,
    val viewModel: BrowserTabViewModel,
    val swipeNavigationLayout: SwipeNavigationLayout,
    private val uiSettings: AppUISettings
) : LifecycleAwareFeature(lifecycleOwner) {

    /**
     * Holds the single pending reset subscription. It is cleared at the start of each
     * scheduleSwipeReset and disposed in onDestroy.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate() {
        swipeNavigationLayout.swipeHandler = object : SwipeNavigationLayout.SwipeHandler {
            override fun isSwipeEnabled(): Boolean {
                // withState reads the current state at once, and both the state flag and the user
                // setting must be true.
                return withState(viewModel) { it.canSwipeNavigation }
                    && uiSettings.gestureNavigationEnabled
            }

            override fun canSwipeForward(): Boolean {
                return withState(viewModel) { it.canGoForward }
            }

            // Forward gesture: navigates forward, schedules the reset, then logs the generic event
            // and the forward-specific one.
            override fun onSwipeCompleted() {
                viewModel.tab.goForward()
                scheduleSwipeReset()

                AnalyticsEvents.Events.factory.createEvent(7, EventKey.paging_gesture).send()
                AnalyticsEvents.Events.factory.createEvent(7, EventKey.fwd_paging_gesture).send()
            }

            override fun canSwipeBack(): Boolean {
                return withState(viewModel) { it.canGoBack }
            }

            // Back direction: calls goBack, schedules the reset, then logs the generic event and
            // back_paging_gesture.
            override fun onSwipeReset() {
                viewModel.tab.goBack()
                scheduleSwipeReset()

                AnalyticsEvents.Events.factory.createEvent(7, EventKey.paging_gesture).send()
                AnalyticsEvents.Events.factory.createEvent(7, EventKey.back_paging_gesture).send()
            }
        }
    }

    private fun scheduleSwipeReset() {
        // Clearing first cancels any earlier pending reset, so quick repeated swipes restart the
        // wait instead of stacking actions.
        compositeDisposable.clear()

        swipeNavigationLayout.hideChild()

        // ambArray follows whichever source emits first and drops the other. For example, a true
        // value at 1 s reaches the action at about 1.035 s and the timer is discarded. With no
        // true value, the 3 s timer wins, and take(1) lets only one value through.
        Observable.ambArray(
            *arrayOf<ObservableSource<*>>(
                Observable.timer(3, TimeUnit.SECONDS),
                Observable.create(CallbackDispatcher(this)).filter { it }.delay(35, TimeUnit.MILLISECONDS, Schedulers.computation(), false)
            )
        )
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(GestureNavigationReleaseAction(this))
            .addTo(compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }
}
