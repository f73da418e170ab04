/*
 * Positions the page content relative to the address bar, sizes the bar while the swipe
 * translation moves, and decides when pull-to-refresh is allowed. Translation callbacks and
 * view-model subscriptions all lead into updateRefreshEnabled, which reads the current state and
 * the topScrollable flag set when a translation ends. onCreate wires the listeners, syncs the bar
 * to the current progress and applies the address-bar state. onDestroy detaches the translation
 * listener and stops the spinner.
 */
package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.R
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.ui.browsertab.widgets.BrowserTabAddressBar
import ai.syrania.browser.android.widgets.FixedSwipeRefreshLayout
import ai.syrania.browser.android.widgets.SwipeTranslationLayout
import analytics2.AnalyticsEvents
import android.content.res.Resources
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.LifecycleOwner
import com.airbnb.mvrx.withState
import app.util.AppSettingsHolder
import app.browser.observers.AddressBarStateApplier
import app.adblock.filter.CallbackDispatcher

class BrowserTabViewContainerFeature(resources: Resources,
                                     private val lifecycleOwner: LifecycleOwner,
                                     private val viewModel: BrowserTabViewModel,
                                     private val contentContainer: ViewGroup,
                                     val translationContainer: SwipeTranslationLayout,
                                     private val refreshLayout: FixedSwipeRefreshLayout,
                                     val addressBar: BrowserTabAddressBar) : LifecycleAwareFeature(lifecycleOwner), SwipeTranslationLayout.TranslationListener {

    companion object {

        @JvmStatic
        fun animateContentTranslation(feature: BrowserTabViewContainerFeature, slideVisible: Boolean, animate: Boolean) {
            // The cached values start null, so the first call always applies; a later call with an
            // unchanged flag does nothing.
            if (feature.lastSlideVisible != slideVisible) {
                feature.lastSlideVisible = slideVisible

                val translationY = if (slideVisible) feature.getAddressBarHeight().toFloat() else 0f
                // A running animation is cancelled so it cannot overwrite the new target, whether
                // the change is animated over 150 ms or set at once.
                feature.contentContainer.animate().cancel()
                if (animate) {
                    feature.contentContainer.animate().translationY(translationY).setDuration(150).start()
                } else {
                    feature.contentContainer.translationY = translationY
                }
            }
        }

        @JvmStatic
        fun updateBottomPadding(feature: BrowserTabViewContainerFeature, address_bar_auto_hide: Boolean) {
            if (feature.lastToolbarVisible != address_bar_auto_hide) {
                feature.lastToolbarVisible = address_bar_auto_hide

                // When the bar auto-hides, no space is reserved; otherwise the bottom padding
                // equals the address bar height.
                feature.contentContainer.setPadding(0, 0, 0, if (address_bar_auto_hide) 0 else feature.getAddressBarHeight())
            }
        }
    }

    private var lastSlideVisible: Boolean? = null

    private var lastToolbarVisible: Boolean? = null

    var lastHomeFeedFlag: Boolean? = null

    private var lastProgressTime = 0L

    var enabled: Boolean? = null

    private var topScrollable: Boolean = false

    /**
     * Read once; with no settings loaded, the static toolbar and its maximum height are assumed.
     */
    private val addressBarHeight = lazy {
        val appliedStaticToolbar = AppSettingsHolder.settings?.appliedStaticToolbar ?: true
        if (appliedStaticToolbar) {
            resources.getDimensionPixelSize(R.dimen.address_bar_height_max)
        } else {
            resources.getDimensionPixelSize(R.dimen.address_bar_height)
        }
    }

    // Update swipe refresh layout enablement
    private fun updateRefreshEnabled() {
        withState(viewModel) { state ->
            val refreshEnabled = if (state.isHomeFeed) {
                state.isHomeFeedReloadable && state.isHomeFeedScrollReachedToTop
            } else {
                topScrollable
            }
            // Enablement is left unchanged while a refresh runs, so toggling it cannot disturb a
            // refresh in progress.
            if (!refreshLayout.isRefreshing) {
                refreshLayout.isEnabled = refreshEnabled
            }
        }
    }

    override fun onTranslationStart() {
        updateRefreshEnabled()
    }

    fun getAddressBarHeight(): Int = addressBarHeight.value

    override fun onTranslationChanged(progress: Float) {
        val settings = AppSettingsHolder.settings
        val appliedStaticToolbar = settings?.appliedStaticToolbar ?: true
        if (!appliedStaticToolbar) {
            addressBar.updateLayoutParams {
                // The height follows the translation: with a base of 150 px and a translationY of
                // -40, the bar becomes 110 px.
                height = getAddressBarHeight() + translationContainer.translationY.toInt()
            }
            addressBar.setMotionProgress(progress)
        }

        val currentTime = System.currentTimeMillis()
        val deltaTime = currentTime - lastProgressTime
        // Progress reaching 1 sends the event at most once per second; lastProgressTime starts at
        // 0, so the first time always sends.
        if (progress >= 1 && deltaTime >= 1000) {
            AnalyticsEvents.Events.factory.createSimpleEvent(39).send()
            lastProgressTime = currentTime
        }

        // While the bar is moving, refresh is disabled outside the home feed; onTranslationEnd
        // restores topScrollable from webViewTopSwipeable.
        topScrollable = false
        updateRefreshEnabled()
    }

    /**
     * Pull-to-refresh: loads the tab's current page again; the spinner stops when loading ends.
     */
    fun refresh() {
        viewModel.tab.reload()
    }

    override fun onCreate() {
        refreshLayout.setOnRefreshListener(CallbackDispatcher(this))

        viewModel.selectSubscribe(lifecycleOwner, BrowserTabState::isWebViewLoading) {
            // Only the change to not loading stops a running spinner, which ends a pull-to-refresh
            // once the reload finishes.
            if (refreshLayout.isRefreshing && !it) {
                refreshLayout.isRefreshing = false
            }
        }
        viewModel.selectSubscribe(
                lifecycleOwner,
                BrowserTabState::isHomeFeed,
                BrowserTabState::isHomeFeedScrollReachedToTop,
                BrowserTabState::isHomeFeedReloadable
        ) { isHomeFeed, isScrollReachedTop, isReloadable ->
            updateRefreshEnabled()
        }
        viewModel.subscribe(lifecycleOwner) {
            withState(viewModel, AddressBarStateApplier(this))
        }

        translationContainer.translationListener = this
        // Registering the listener and replaying the current progress brings the bar in line with
        // the layout's present position before any swipe.
        onTranslationChanged(translationContainer.progress)

        val appliedStaticToolbar = AppSettingsHolder.settings?.appliedStaticToolbar ?: true
        if (appliedStaticToolbar) {
            // A static toolbar keeps its full height and is pinned at progress 1.
            addressBar.updateLayoutParams {
                height = getAddressBarHeight()
            }
            addressBar.setMotionProgress(1.0f)
        }

        // Apply state again
        withState(viewModel, AddressBarStateApplier(this))
    }

    override fun onDestroy() {
        // Clearing the listener stops translation callbacks from reaching this feature after it is
        // destroyed.
        translationContainer.translationListener = null
        refreshLayout.isRefreshing = false
    }

    override fun onTranslationEnd() {
        // Outside the home feed, refresh is allowed again only if the page reports that it can be
        // swiped from the top.
        topScrollable = withState(viewModel) { it.webViewTopSwipeable }
        updateRefreshEnabled()
    }
}
