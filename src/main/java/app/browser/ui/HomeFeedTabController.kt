/*
 * Hosts the home feed as a child fragment of the tab and relays between that feed and the tab's
 * view models. activate attaches the toolbar, subscribes to session changes and shows the feed.
 * showFeed either re-shows an added feed or creates one, and bindFragment wires the feed's
 * listener and streams into toolbar, loading, navigation and custom-view updates. deactivate
 * undoes this: it clears the session subscription, removes the feed fragment, clears the feed
 * subscriptions and restores the content frame. A feed may swap the content for its own custom
 * view inside the root frame.
 */
package app.browser.ui

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.browsertab.BrowserTabFragment
import ai.syrania.browser.android.ui.browsertab.BrowserTabScrollToTopViewModel
import ai.syrania.browser.android.ui.browsertab.BrowserTabToolbarFeature
import ai.syrania.browser.android.ui.browsertab.BrowserTabViewModel
import ai.syrania.browser.android.ui.homefeed.BaseHomeFeedCompatFragment
import ai.syrania.browser.android.ui.homefeed.BaseHomeFeedCompatFragmentArgs
import ai.syrania.browser.android.ui.homefeed.BaseHomeFeedFragment
import ai.syrania.browser.android.ui.homefeed.FeedListener
import ai.syrania.browser.android.ui.homefeed.HomeFeedFragment
import ai.syrania.browser.android.ui.homefeed.category.CategoryFeedTabFragment
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.config.RemoteDefaults
import app.extensions.runAfterDelay
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.dialog.DialogHelper
import io.reactivex.disposables.CompositeDisposable
import logging.AppLog
import com.airbnb.mvrx.withState
import java.util.Locale

class HomeFeedTabController(
    private val fragment: BrowserTabFragment,
    val viewModel: BrowserTabViewModel,
    private val scrollToTopViewModel: BrowserTabScrollToTopViewModel,
    private val toolbarFeature: BrowserTabToolbarFeature,
) : BrowserTabFeature() {
    /**
     * The root frame holds the content frame and, when a feed supplies one, its custom view; only
     * one of the two is visible at a time.
     */
    private var rootLayout: FrameLayout? = null
    private var contentLayout: FrameLayout? = null
    /**
     * Kept after deactivate removes it from the fragment manager; showFeed then sees isAdded as
     * false and builds a replacement.
     */
    var homeFeedFragment: BaseHomeFeedCompatFragment? = null
    private var customView: View? = null
    /**
     * Feed-bound subscriptions are cleared on each deactivate, and the session subscription lives
     * in its own set; both are disposed only in onDestroy, after which RxJava disposes anything
     * added at once.
     */
    private val feedSubscriptions = CompositeDisposable()
    private val subscriptions = CompositeDisposable()
    /**
     * Time of the last saved thumbnail; starting at 0 lets the first onHide proceed.
     */
    private var lastRefreshTime: Long = 0

    override fun createView(context: Context): View {
        return FrameLayout(context).also { rootLayout = it }
            .also {
                contentLayout = FrameLayout(context)
                // The content frame fills the width and wraps its height (-1, -2).
                it.addView(contentLayout, -1, -2)
            }
    }

    override fun onDestroy() {
        feedSubscriptions.dispose()
        subscriptions.dispose()
    }

    override fun activate() {
        toolbarFeature.attachToolbar(contentLayout)
        viewModel.showToolbar()
        subscriptions.add(viewModel.sessionChangeEvents.subscribe { updateScrollState() })
        showFeed()
    }

    override fun deactivate() {
        toolbarFeature.attachToolbar(null)
        subscriptions.clear()
        homeFeedFragment?.also {
            // The listener is cleared before removal so the detached feed no longer drives this
            // tab's view model.
            it.startRefreshTimer()
            it.listener = null
            // From the tab's onStop the child manager is already stopped and refuses a plain commit.
            fragment.childFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        feedSubscriptions.clear()
        setCustomView(null)
        scrollToTopViewModel.finishDragging()
        fragment.setToolbarVisible(true)
    }

    override fun reload() {
        if (isActive) {
            showFeed()
        }
    }

    override fun isBackHandled(): Boolean {
        homeFeedFragment?.also {
            // While the feed is in edit mode, back leaves it and the tab stays where it is.
            if (it.isVisible && it.shouldShowHeader()) {
                return true
            }
        }
        // Going back from the feed walks the page history.
        if (withState(viewModel) { it.canGoBack }) {
            viewModel.tab.goBack()
            return true
        }
        return false
    }

    override fun onHide() {
        // A hide within 350 ms of the last saved thumbnail is skipped, e.g. a save at 10000 ms and
        // a hide at 10300 ms; a missing feed or bitmap leaves the timestamp unchanged, so the next
        // hide tries again.
        if (System.currentTimeMillis() - lastRefreshTime <= 350) {
            AppLog.info("Skipping refreshing tab thumbnail")
            return
        }
        val bitmap = homeFeedFragment?.getPlaceholderBitmap()
        if (bitmap != null) {
            viewModel.saveThumbnail(bitmap)
            lastRefreshTime = System.currentTimeMillis()
            AppLog.info("Thumbnail is refreshed")
        }
    }

    override fun scrollToTop() {
        homeFeedFragment?.getItemDecoration()?.setEditable(true)
        AnalyticsEvents.Events.factory.createEvent(7, EventKey.scroll_top_btn).send()
    }

    fun updateScrollState() {
        // No feed or no item decoration counts as not editing.
        val editMode = homeFeedFragment?.getItemDecoration()?.isEditMode() ?: false
        viewModel.setEditingState(editMode)
    }

    fun setCustomView(view: View?) {
        // A repeated call with the same view is ignored, which also keeps a view already in the
        // root from being added again.
        if (customView == view) {
            return
        }

        // A custom view replaces the content frame: the content is hidden while it is shown and
        // restored when null clears it.
        contentLayout?.visibility = if (view == null) View.VISIBLE else View.GONE

        rootLayout?.also {
            it.removeView(customView)
            if (view != null) {
                it.addView(view, -1, -2)
            }
        }
        customView = view
        fragment.setToolbarVisible(true, false)
    }

    private fun showFeed() {
        val fm = fragment.childFragmentManager

        // An existing feed is bound again and shown rather than created anew; one that deactivate
        // removed is replaced by a new one.
        homeFeedFragment?.takeIf { it.isAdded }?.also {
            bindFragment(it)
            val transaction = fm.beginTransaction().show(it)
            // runOnCommit reads the editing state only after the transaction has taken effect.
            transaction.runOnCommit { updateScrollState() }
            transaction.commit()
        } ?: kotlin.run {
            // Korean users get the category feed when the remote flag is on
            val newHomeFeedFragment = if (DialogHelper.getCountryCode() == Locale.KOREA.country && RemoteDefaults.extraAdBlockForYoutube.value) {
                val arg = BaseHomeFeedCompatFragmentArgs(viewModel.tabId)
                CategoryFeedTabFragment().also {
                    it.arguments = bundleOf("mvrx:arg" to arg)
                }
            } else {
                createHomeFeed()
            }
            bindFragment(newHomeFeedFragment)
            homeFeedFragment = newHomeFeedFragment
            val transaction = fm.beginTransaction()
                .add(R.id.homeFeedContainer, newHomeFeedFragment, "HomeFeedFragment")
            transaction.runOnCommit { updateScrollState() }
            transaction.commit()
        }
    }

    private fun bindFragment(fragment: BaseHomeFeedCompatFragment) {
        fragment.listener = callbacks
        // The feed reports visibility; the view model stores the inverse as hidden.
        feedSubscriptions.add(fragment.toolbarVisibleSubject.subscribe { visible ->
            viewModel.updateToolbarHidden(hidden = !visible)
        })

        feedSubscriptions.add(fragment.shouldShowToolbarSubject.subscribe {
            viewModel.showToolbar()
        })

        // The subject wraps the view; a null value restores the content frame.
        feedSubscriptions.add(fragment.viewSubject.subscribe { view ->
            setCustomView(view.value)
        })
    }

    private val callbacks = object : FeedListener {
        override fun setLoading(loading: Boolean) {
            viewModel.setLoadingState(loading)
        }

        override fun openUrl(url: String) {
            // Loading the URL is deferred by 300 ms.
            runAfterDelay(300) {
                viewModel.loadUrl(url, false)
            }
        }

        override fun onScrollToTop() {
            // The view model's pending subscriptions are cleared before dragging is set and a new
            // scroll is scheduled 600 ms out.
            scrollToTopViewModel.compositeDisposable.clear()
            scrollToTopViewModel.setDragging(true)
            scrollToTopViewModel.scheduleScrollToTop(600)
        }

        override fun setTitle(title: String) {
            // After 300 ms this clears the error state, sets consumeHomeFeedContext and navigates
            // the tab to the given string.
            runAfterDelay(300) {
                viewModel.clearErrorState()
                viewModel.appSettingsManager.uiSettings.also {
                    it.consumeHomeFeedContext = true
                    viewModel.tab.navigateTo(title)
                }
            }
        }

        override fun setRefreshEnabled(enabled: Boolean) {
            // The flag is ignored; the editing state is recomputed from the feed instead.
            updateScrollState()
        }

        override fun onSearchClick() {
            fragment.openOmnibox()
        }
    }

    private fun createHomeFeed(): BaseHomeFeedFragment {
        // The feed reads its tab id from arguments stored under the mvrx:arg key.
        val arg = BaseHomeFeedCompatFragmentArgs(viewModel.tabId)
        return HomeFeedFragment().also {
            it.arguments = bundleOf("mvrx:arg" to arg)
        }
    }
}
