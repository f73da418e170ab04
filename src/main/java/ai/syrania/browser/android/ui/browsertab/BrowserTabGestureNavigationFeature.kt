package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.widgets.SwipeNavigationLayout
import analytics.events.Analytics
import analytics.events.AnalyticsEvent
import androidx.lifecycle.LifecycleOwner
import dh.h_2
import dh.k_2
import functions.SwipeResetFunction
import io.reactivex.rxkotlin.addTo
import app.browser.observers.GestureNavigationReleaseAction
import oh.b_2
import oh.d_2
import oh.f_2
import sources.SwipeResetSource
import x6.n
import java.util.concurrent.TimeUnit

class BrowserTabGestureNavigationFeature(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: BrowserTabViewModel,
    private val swipeNavigationLayout: SwipeNavigationLayout,
    private val uiSettings: AppUISettings
) : LifecycleAwareFeature(lifecycleOwner) {

    private val compositeDisposable = gh.a_2()

    /**
     * Swipe navigation is allowed only when the tab state permits it and the user setting is on;
     * each direction is also gated by its own back or forward flag.
     */
    override fun onCreate() {
        swipeNavigationLayout.setSwipeHandler(object : SwipeNavigationLayout.SwipeHandler {
            override fun canSwipeNavigate(): Boolean {
                return viewModel.n { it.canSwipeNavigation }
                    && uiSettings.gestureNavigationEnabled
            }

            override fun canSwipeForward(): Boolean {
                return viewModel.n { it.canGoForward }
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
                return viewModel.n { it.canGoBack }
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
        compositeDisposable.d()

        swipeNavigationLayout.hideChild()

        // Races a fixed 3-second timer against a stream from SwipeResetSource debounced by 35 ms;
        // whichever emits first wins, and taking only one item means the release action runs
        // exactly once per swipe.
        b_2(
            arrayOf<k_2<*>>(
                h_2.w(3, TimeUnit.SECONDS),
                f_2(d_2(SwipeResetSource(this)).h(SwipeResetFunction), 35, TimeUnit.MILLISECONDS, wh.a_2.b, false)
            ),
            null
        )
            .v(1)
            .p(fh.a_2.a())
            .s(GestureNavigationReleaseAction(this), jh.a_2.e, jh.a_2.c_4, jh.a_2.d)
            .addTo(compositeDisposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here drops a reset that is still pending once the feature is destroyed.
        compositeDisposable.k()
    }
}
