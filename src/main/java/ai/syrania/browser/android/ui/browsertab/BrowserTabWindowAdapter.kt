/*
 * Connects the tab controller interface to a browser tab fragment, its view model and the hosting
 * window. At construction, three view-model state fields are mirrored into BehaviorSubjects, so
 * observers get the content-block flag, the filter level and the bookmark status, with repeated
 * equal values dropped. Action methods do one of three things: dispatch state changes to the view
 * model, push screens or dialogs through the fragment's navigation controller, or load URLs into
 * the current tab. Screens are pushed only when the fragment has a navigation controller.
 */
package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.appsettings.constants.FilterLevel
import ai.syrania.browser.android.shared.LifecycleAwareFeature
import ai.syrania.browser.android.ui.MainActivity
import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryFragment
import ai.syrania.browser.android.ui.zalnozo.ZalnoZoFragment
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import ai.syrania.browser.android.ui.menubottomsheet.MenuBottomSheetDialogFragment
import ai.syrania.browser.android.ui.settings.SettingsFragment
import ai.syrania.browser.android.ui.tabs.TabsFragment
import ai.syrania.browser.android.ui.weblinkshortcut.WebLinkShortCutDialogFragment
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.bookmark2.BookmarkFolderBreadCrumb
import app.browser.observers.BrowserTabEventConsumer
import app.browser.observers.CurrentUrlSelector
import com.airbnb.mvrx.withState
import fragmentutils.buildUrl
import app.dialog.DialogHelper
import host.TabWindowHost
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import app.menu.MenuBottomSheetDialogFragmentArgs
import navigation.FragmentTransition
import app.browser.tab.BrowserTab
import app.browser.tab.SessionType
import tabs.TabController
import app.tabs.ui.TabsFragmentArgs

/**
 * Implements TabController by mapping each interface method onto a browser-tab action.
 */
class BrowserTabWindowAdapter(
    private val fragment: BrowserTabFragment,
    private val viewModel: BrowserTabViewModel,
    private val browserHostActivity: TabWindowHost
) : LifecycleAwareFeature(fragment), TabController {

    private val disposables = CompositeDisposable()

    /**
     * Read once when the adapter is built; getSessionType returns this captured value instead of
     * asking the view model again.
     */
    private val currentTab: SessionType = viewModel.sessionType

    override fun getSessionType(): SessionType = currentTab

    /**
     * Starts as false so a subscriber receives a value at once, before the first state update
     * arrives from the init block.
     */
    private val contentBlockEnabledState = BehaviorSubject.createDefault(false)

    /**
     * Holds Optimal until the view model's ixtaLioLevel is first delivered.
     */
    private val ixtaLioLevelState = BehaviorSubject.createDefault(FilterLevel.Optimal)

    /**
     * Derived from siteBookmarkId in the init block rather than copied from state.
     */
    private val siteBookmarkedState = BehaviorSubject.createDefault(false)

    /**
     * Each subscription is bound to the fragment's lifecycle by selectSubscribe and forwards a
     * value only when it differs from the subject's current one; for example, Optimal arriving
     * while the subject already holds Optimal is dropped.
     */
    init {
        viewModel.selectSubscribe(
            fragment,
            BrowserTabState::contentBlockEnabled
        ) { enabled ->
            if (contentBlockEnabledState.value != enabled) {
                contentBlockEnabledState.onNext(enabled)
            }
        }

        viewModel.selectSubscribe(
            fragment,
            BrowserTabState::ixtaLioLevel
        ) { level ->
            if (ixtaLioLevelState.value != level) {
                ixtaLioLevelState.onNext(level)
            }
        }

        viewModel.selectSubscribe(
            fragment,
            BrowserTabState::siteBookmarkId
        ) { id ->
            val siteBookmarked = !id.isNullOrEmpty()
            if (siteBookmarkedState.value != siteBookmarked) {
                siteBookmarkedState.onNext(siteBookmarked)
            }
        }
    }

    /**
     * Emits whether content blocking is enabled.
     */
    override fun observeContentBlockEnabled(): BehaviorSubject<Boolean> = contentBlockEnabledState

    /**
     * Emits the current ad-block filter level.
     */
    override fun observeFilterLevel(): BehaviorSubject<FilterLevel> = ixtaLioLevelState

    /**
     * Emits whether the current site is bookmarked.
     */
    override fun observeSiteBookmarked(): BehaviorSubject<Boolean> = siteBookmarkedState

    override fun getTab(): BrowserTab = viewModel.tab

    override fun switchSession(sessionType: SessionType) {
        browserHostActivity.switchSession(sessionType)
    }

    override fun setBookmarked(bookmarked: Boolean) {
        if (bookmarked) {
            val model = fragment.viewModel
            // A bookmark is added to ROOT_FOLDER only for a non-empty URL outside incognito;
            // otherwise the fixed INVALID_BOOKMARK id is used and the repository is not touched.
            val bookmarkId = if (model.getUrl().isNotEmpty() && !model.isIncognito()) {
                // onErrorReturnItem sits before doOnSuccess, so the siteBookmarkId dispatched into
                // state is either the new id or INVALID_BOOKMARK.
                model.bookmarkRepository.addBookmark(model.getTitle(), model.getUrl(), "ROOT_FOLDER", false)
                    .onErrorReturnItem("INVALID_BOOKMARK")
                    .doOnSuccess { id -> model.dispatch { copy(siteBookmarkId = id) } }
            } else {
                Single.just("INVALID_BOOKMARK")
            }
            // The id is delivered on the main thread to BrowserTabEventConsumer, and the
            // subscription is owned by the fragment's compositeDisposable, not by this adapter.
            bookmarkId.observeOn(AndroidSchedulers.mainThread())
                .subscribe(BrowserTabEventConsumer(fragment, 4))
                .addTo(fragment.compositeDisposable)
        } else {
            // Unbookmarking is delegated entirely to the fragment's deleteBrowsingEntry.
            fragment.deleteBrowsingEntry()
        }
    }

    override fun openTabs() {
        // The current mode is deactivated, a preview image is shown and the WebView is detached
        // before navigating, and these steps run even when there is no navigation controller.
        fragment.modeContainer.withCurrentMode { deactivate() }
        fragment.showPreviewImage()
        fragment.viewModel.detachWebView()
        val tabsArgs = TabsFragmentArgs(fragment.viewModel.sessionType, fragment.viewModel.tabId)
        val navigationController = fragment.navigationController
        if (navigationController != null) {
            val tabsFragment = TabsFragment.newInstance(tabsArgs)
            // Reordering is allowed, and contentContainer is registered as a shared element under
            // its own transitionName so the transition can match it on the tabs screen.
            val transition = FragmentTransition.Builder().apply {
                reorderingAllowed = true
                addSharedElement(
                    Pair(
                        fragment.view?.findViewById<View>(R.id.contentContainer),
                        (fragment.view?.findViewById<View>(R.id.contentContainer) as FrameLayout).transitionName
                    )
                )
            }.build()
            navigationController.navigate(tabsFragment, transition)
        }
    }

    override fun openOmnibox() {
        fragment.openOmnibox()
    }

    override fun showMenu() {
        val menuFragment = MenuBottomSheetDialogFragment().apply {
            // "mvrx:arg" is the key MvRx reads fragment arguments from; the menu is given false as
            // its single argument.
            arguments = bundleOf("mvrx:arg" to MenuBottomSheetDialogFragmentArgs(false))
        }
        // The menu takes the fragment's action button context and targets the fragment before it
        // is shown, and skipToolbarSync is set only after showing.
        menuFragment.actionButtonContext = fragment.actionButtonContext
        DialogHelper.setTarget(menuFragment, fragment)
        DialogHelper.show(menuFragment, fragment.requireFragmentManager(), "menu_bottom_sheet")
        fragment.skipToolbarSync = true
    }

    override fun openSettings() {
        // Like openZalnoZoSettings and openDownloads, this does nothing when the fragment has no
        // navigation controller.
        fragment.navigationController?.let { it.push(SettingsFragment()) }
    }

    override fun openZalnoZoSettings() {
        val settingsFragment = ZalnoZoFragment()
        fragment.navigationController?.let { it.push(settingsFragment) }
    }

    override fun reportAd() {
        val settings = viewModel.appSettingsManager.ixtaLioSettings
        val filterLevel = settings.filterLevel.name
        // The extra filter id is sent only when extra filters are enabled and an id is set; if
        // they are enabled but the id is null, the value is still "none".
        val extraFilter = if (settings.extraFilterEnabled) {
            settings.activeExtraFilterId ?: "none"
        } else {
            "none"
        }
        // The query carries the page URL, the filter level's enum name and the extra filter, and
        // the resulting page is loaded into this tab in place of the current one.
        val reportUrl = buildUrl(
            fragment.requireContext(),
            "https://app.example/reportad.html",
            mapOf(
                "url" to viewModel.getUrl(),
                "filter_level" to filterLevel,
                "extra_filter" to extraFilter
            )
        )
        viewModel.tab.loadUrl(reportUrl)
    }

    override fun openDownloads() {
        val downloadHistoryFragment = FileDownloadHistoryFragment()
        fragment.navigationController?.let { it.push(downloadHistoryFragment) }
    }

    /**
     * Quits only when the hosting activity is MainActivity; with any other activity this is a
     * no-op.
     */
    override fun quit() {
        (fragment.activity as? MainActivity)?.quit()
    }

    override fun openFindInPage() {
        fragment.viewModel.dispatch { copy(isFindInPageActive = true) }
    }

    override fun openHistory() {
        val historyFragment = BrowsingHistoryFragment()
        // The history screen gets this fragment as its target before it is pushed.
        DialogHelper.setTarget(historyFragment, fragment)
        fragment.navigationController?.let { it.push(historyFragment) }
    }

    override fun sharePage() {
        fragment.shareCurrentPage()
    }

    override fun openBookmarks() {
        val bookmarkRepository = fragment.viewModel.bookmarkRepository
        // Clearing and then pushing ROOT leaves exactly one breadcrumb entry when the bookmark
        // screen is pushed, whatever folders were visited before.
        bookmarkRepository.breadCrumbStack.clear()
        bookmarkRepository.breadCrumbStack.push(BookmarkFolderBreadCrumb.ROOT)
        val bookmarkFragment = BookmarkFragment()
        DialogHelper.setTarget(bookmarkFragment, fragment)
        fragment.navigationController?.let { it.push(bookmarkFragment) }
    }

    override fun showWebLinkShortcut() {
        // A missing favicon is passed as an empty string.
        val dialog: DialogFragment = WebLinkShortCutDialogFragment(
            fragment.viewModel.getUrl(),
            fragment.viewModel.getTitle(),
            fragment.viewModel.tab.getFavicon() ?: "",
        )
        val navigationController = fragment.navigationController
        if (navigationController != null) {
            // Any dialog the navigation controller already holds is dismissed first, and the new
            // dialog is recorded as currentDialog before show is attempted.
            navigationController.dismissDialog()
            val fragmentManager = navigationController.fragmentManager
            navigationController.currentDialog = dialog
            try {
                dialog.show(fragmentManager, WebLinkShortCutDialogFragment::class.java.name)
            } catch (e: IllegalStateException) {
                // the dialog is silently skipped when it cannot be shown
            }
        }
    }

    override fun onDestroy() {
        // The parent's teardown runs before this adapter releases its own disposables.
        super.onDestroy()
        disposables.dispose()
    }

    override fun copyUrl() {
        // withState reads the view-model state synchronously, and CurrentUrlSelector picks the URL
        // out of it.
        fragment.copyUrlToClipboard(withState(fragment.viewModel, CurrentUrlSelector))
    }
}
