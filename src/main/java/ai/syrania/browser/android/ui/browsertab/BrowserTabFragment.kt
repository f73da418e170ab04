/*
 * Hosts one browser tab as a fragment. onCreate builds the tab's features and mode container,
 * onViewCreated inflates the layout and wires the view-bound features, and onDestroyView and
 * onDestroy tear them down again. On each state change, invalidate calls render, which switches
 * the active mode, toolbar visibility, fullscreen, and whether the web view or the home feed
 * container shows. Subscriptions that last as long as the fragment go into compositeDisposable,
 * and those tied to the view go into viewCompositeDisposable. Dialog, picker and event-bus
 * callbacks are passed to the chrome client or view model, and the event bus registration is held
 * only between onResume and onPause.
 */
package ai.syrania.browser.android.ui.browsertab

import ai.syrania.browser.android.R
import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import ai.syrania.browser.android.data.bookmark.BookmarkType
import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import ai.syrania.browser.android.services.appsettings.prefs.IxtaLioSettings
import ai.syrania.browser.android.services.appsettings.prefs.AppUISettings
import ai.syrania.browser.android.services.appsettings.prefs.AppWebViewSettings
import ai.syrania.browser.android.shared.SyraniaMvRxFragment
import ai.syrania.browser.android.shared.fragmentmode.FragmentModeContainer
import ai.syrania.browser.android.ui.browsertab.fullscreen.BrowserTabFullscreenFeature
import ai.syrania.browser.android.ui.browsertab.caltatia.BrowserTabCaltaTiaFeature
import ai.syrania.browser.android.ui.browsertab.widgets.BrowserTabAddressBar
import ai.syrania.browser.android.ui.filedownloadhistory.FileDownloadHistoryFragment
import ai.syrania.browser.android.ui.menubottomsheet.MenuBottomSheetDialogFragment
import ai.syrania.browser.android.ui.omnibox.OmniboxFragment
import ai.syrania.browser.android.widgets.DraggableContainer
import ai.syrania.browser.android.widgets.FadeImageButton
import ai.syrania.browser.android.widgets.FadeProgressBar
import ai.syrania.browser.android.widgets.FixedSwipeRefreshLayout
import ai.syrania.browser.android.widgets.SwipeNavigationLayout
import ai.syrania.browser.android.widgets.SwipeTranslationLayout
import analytics2.AnalyticsEvents
import analytics2.AnalyticsParams
import analytics2.EventKey
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.transition.TransitionInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.view.doOnPreDraw
import app.bookmark.state.BookmarkEntityCallback
import app.permission.PermissionRequester
import app.buttons.model.ActionContext
import app.buttons.model.ButtonDefaults
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import confirm.ConfirmDialogListener
import dialogs.AlertDialogListener
import app.download.BackPressHandler
import app.download.FileState
import app.download2.FileDownloadRequest
import ai.syrania.browser.android.ui.askfiledownloadbottomsheet.AskFileDownloadBottomSheetDialogFragment
import history.EntityCallback
import app.ui.host.ToolbarHost
import host.TabWindowHost
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import app.menu.MenuBottomSheetDismissListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.scope.lifecycleScope
import app.bookmark2.BookmarkEventHandler
import app.snackbar.Snackbar
import app.snackbar.showSnackbar
import app.util.ContextUtils
import app.browser.events.TabChangeListener
import app.browser.ui.BrowserTabContainerFeature
import app.browser.ui.BrowserTabFeature
import app.browser.ui.ErrorPageTabController
import app.browser.ui.FindInPageFeature
import app.browser.ui.HomeFeedTabController
import app.browser.ui.TabContentType
import app.browser.tab.BrowserTabManager
import app.browser.observers.BrowserTabComponent
import app.browser.observers.BrowserTabChromeClient
import app.browser.observers.BrowserTabEventConsumer
import app.browser.observers.BrowserTabFragmentArgs
import app.browser.observers.DownloadFailedSnackbar
import app.browser.observers.DownloadSnackbarAction
import app.browser.observers.DownloadedSnackbar
import app.browser.observers.ToolbarButtonInvalidator
import app.ui.toolbar.BrowserToolbar
import home.HomeUrl

/**
 * Serves as back handler, dialog listener, bookmark and history picker target, and tab change
 * listener, passing each of these on to the view model or tabClientImpl.
 */
class BrowserTabFragment :
    SyraniaMvRxFragment(),
    BookmarkEntityCallback,
    EntityCallback,
    BackPressHandler,
    MenuBottomSheetDismissListener,
    AlertDialogListener,
    ConfirmDialogListener, TabChangeListener {

    /**
     * Holds the tab state that render reads. The same instance is given to the controllers,
     * features and chrome client built in onCreate and onViewCreated.
     */
    val viewModel: BrowserTabViewModel by fragmentViewModel()
    private val scrollToTopViewModel: BrowserTabScrollToTopViewModel by fragmentViewModel()
    /**
     * Taken from the activity's lifecycle scope rather than the fragment's, and first read in
     * onCreate when the chrome client is built.
     */
    private val tabManager by lazy { requireActivity().lifecycleScope.get<BrowserTabManager>() }
    private val webViewSettings: AppWebViewSettings by inject()
    private val adBlockSettings: IxtaLioSettings by inject()
    private val uiSettings: AppUISettings by inject()
    private val preferenceStore: PermissionRequester by inject()
    private val toolbarButtonContext: ButtonDefaults by inject()
    /**
     * Holds subscriptions that live as long as the fragment, such as tab-open events and bookmark
     * deletion. It is disposed only in onDestroy.
     */
    val compositeDisposable = CompositeDisposable()
    /**
     * Holds subscriptions tied to the view, such as close events. It is cleared in onDestroyView
     * so a recreated view can add new ones, and disposed in onDestroy.
     */
    private val viewCompositeDisposable = CompositeDisposable()
    /**
     * Last contentBlockEnabled value that syncToolbarVisibility acted on. It starts true, so a
     * first state with contentBlockEnabled false still triggers a reload.
     */
    private var toolbarShown = true
    /**
     * The snackbar shown when contentBlockEnabled turns on, kept so it can be dismissed when the
     * value turns off.
     */
    private var contentBlockSnackbar: Snackbar? = null
    /**
     * Bound to the looper of the thread that first reads it, which is the main thread in
     * onViewCreated. It is used to delay attaching the web view.
     */
    private val uiHandler by lazy { Handler() }

    /**
     * Last toolbar visibility that render handled. It is null until the first render, so a first
     * render with shouldToolbarVisible true counts as a change.
     */
    var toolbarVisible: Boolean? = null
    /**
     * While true, syncToolbarVisibility does nothing. onDismissRequested resets it and syncs
     * again.
     */
    var skipToolbarSync = false

    /**
     * These five are set in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionButtonContext: ActionContext
    lateinit var fullscreenFeature: BrowserTabFullscreenFeature
    lateinit var tabClientImpl: BrowserTabChromeClient
    lateinit var modeContainer: FragmentModeContainer<TabContentType, BrowserTabFeature>
    lateinit var toolbarFeature: BrowserTabToolbarFeature
    /**
     * These four are set in onViewCreated. After onDestroyView they still point at the old views
     * until the next onViewCreated.
     */
    lateinit var fragmentRoot: ViewGroup
    lateinit var webViewPreview: ImageView
    lateinit var overlayContainer: FrameLayout
    lateinit var errorPageContainer: ViewGroup

    /**
     * Each of these getters looks the view up on every read, so it needs a live view; requireView
     * throws between onDestroyView and the next onViewCreated.
     */
    private val addressBar: BrowserTabAddressBar get() = requireView().findViewById(R.id.addressBar)
    private val contentContainer: ViewGroup get() = requireView().findViewById(R.id.contentContainer)
    private val homeFeedContainer: ViewGroup get() = requireView().findViewById(R.id.homeFeedContainer)
    private val webViewContainer: ViewGroup get() = requireView().findViewById(R.id.webViewContainer)
    private val progressBar: FadeProgressBar get() = requireView().findViewById(R.id.progressBar)
    private val translationContainer: SwipeTranslationLayout get() = requireView().findViewById(R.id.translationContainer)
    private val refreshLayout: FixedSwipeRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
    private val swipeNavigationLayout: SwipeNavigationLayout get() = requireView().findViewById(R.id.swipeNavigationLayout)
    /**
     * Extension lookups on the overlay view, which sits outside the fragment's own view hierarchy
     * and so cannot go through requireView.
     */
    private val View.scrollToTopButton: FadeImageButton get() = findViewById(R.id.scrollToTopButton)
    private val View.scrollToTopButtonContainer: DraggableContainer get() = findViewById(R.id.scrollToTopButtonContainer)

    /**
     * The mode container builds the view that hosts the per-mode toolbars, so modeContainer from
     * onCreate must already exist.
     */
    override fun createToolbar(): View? {
        return modeContainer.createContainer(requireActivity())
    }

    /**
     * When an activity is attached, puts url on the clipboard as both label and text. It then
     * offers a snackbar whose action opens url in a new tab. With no activity only the snackbar is
     * tried, and showSnackbar drops it if the view is gone.
     */
    fun copyUrlToClipboard(url: String) {
        val activity = activity
        if (activity != null) {
            ContextUtils.getClipboardManager(activity).setPrimaryClip(ClipData.newPlainText(url, url))
        }
        showSnackbar {
            setText2(getString(R.string.urlCopiedSnackbar_title))
            setActionText(getString(R.string.urlCopiedSnackbar_openBtn))
            setAction(OpenNewTabAction(this@BrowserTabFragment, url))
        }
    }

    /**
     * Deletes the bookmark stored for the current url and passes the Boolean outcome to
     * BrowserTabEventConsumer on the main thread. A null or empty url yields false without
     * touching the database. Otherwise the lookup and delete run on the io scheduler, and any
     * error becomes false.
     */
    fun deleteBrowsingEntry() {
        AnalyticsEvents.Events.factory.createEvent(16, EventKey.delete_btn).send()
        val model = viewModel
        val url = withState(model) { it.currentUrl }
        val result: Single<Boolean> = if (url != null) {
            val repository = model.bookmarkRepository
            val deleted: Single<Boolean> = if (url.isEmpty()) {
                Single.just(false)
            } else {
                // Looks the bookmark up by url first so the delete can use the row id, then
                // returns whether a row existed. With no match nothing is deleted and the result
                // is false.
                Single.fromCallable<Boolean> {
                    val bookmark = repository.dao.getBookmarkByUrl(url)
                    bookmark?.let { repository.dao.delete(it.id) }
                    bookmark != null
                }
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess(BookmarkEventHandler<Boolean>(repository, 5))
                    .onErrorReturnItem(false)
            }
            // Clears siteBookmarkId only when a row was actually deleted, so the state no longer
            // holds the removed bookmark's id.
            deleted.doOnSuccess { if (it) model.dispatch { copy(siteBookmarkId = null) } }
        } else {
            Single.just(false)
        }
        // The subscription lives in compositeDisposable, so it is dropped if the fragment is
        // destroyed before the io work finishes.
        result.observeOn(AndroidSchedulers.mainThread())
            .subscribe(BrowserTabEventConsumer(this, 3))
            .addTo(compositeDisposable)
    }

    /**
     * Covers the content with the view model's thumbnail at full opacity. It is called before the
     * web view is detached or handed over, and before it is attached.
     */
    fun showPreviewImage() {
        val imageView = webViewPreview
        imageView.alpha = 1.0f
        imageView.visibility = View.VISIBLE
        imageView.setImageBitmap(viewModel.getThumbnail())
    }

    /**
     * Reads the arguments written by newInstance and returns tabId. Both !! throw if the fragment
     * was created without them.
     */
    fun getTabUrl(): String {
        val parcelable = arguments!!.getParcelable<BrowserTabFragmentArgs>("mvrx:arg")!!
        return parcelable.tabId
    }

    /**
     * Hands this tab to a new fragment for url. First the current mode is deactivated, the
     * thumbnail covers the content and the view model releases the tab. With newTab the navigation
     * controller replaces this fragment. Otherwise a raw transaction replaces it with only a
     * slide-down exit animation, committing even after state was saved. If navigationController is
     * null, the teardown still happens but nothing replaces this fragment.
     */
    fun openUrl(url: String, newTab: Boolean) {
        modeContainer.withCurrentMode { deactivate() }
        showPreviewImage()
        viewModel.releaseTab()
        val fragment = newInstance(BrowserTabFragmentArgs(url))
        if (newTab) {
            navigationController?.replace(fragment)
        } else {
            navigationController?.let { navigation ->
                navigation.fragmentManager.beginTransaction()
                    .setCustomAnimations(0, R.anim.slide_down)
                    .replace(navigation.containerId, fragment, fragment.javaClass.simpleName)
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * Acts only when skipToolbarSync is false and contentBlockEnabled differs from toolbarShown.
     * Each change reloads the tab. Turning on shows a snackbar, but only if this fragment is the
     * navigation controller's current one; turning off dismisses and forgets it. Example:
     * toolbarShown true and state false gives toolbarShown false, a reload, and any stored
     * snackbar dismissed.
     */
    fun syncToolbarVisibility() {
        val contentBlockEnabled = withState(viewModel) { it.contentBlockEnabled }
        if (!skipToolbarSync && toolbarShown != contentBlockEnabled) {
            toolbarShown = contentBlockEnabled
            viewModel.tab.reload()
            if (contentBlockEnabled) {
                if (navigationController?.currentFragment() == this) {
                    contentBlockSnackbar = showSnackbar { setText2(getString(R.string.contentBlockSnackbar_title)) }
                }
            } else {
                contentBlockSnackbar?.dismiss(false)
                contentBlockSnackbar = null
            }
        }
    }

    /**
     * Opens the omnibox prefilled with the current url, except that a home url is passed as empty
     * text. This fragment is set as the target so the omnibox can report back to it.
     */
    fun openOmnibox() {
        var currentUrl = withState(viewModel) { it.currentUrl }
        if (HomeUrl.isHomeUrl(currentUrl)) {
            currentUrl = ""
        }
        val omniboxFragment = OmniboxFragment()
        omniboxFragment.arguments = bundleOf("mvrx:arg" to OmniboxFragment.Arguments(currentUrl))
        omniboxFragment.setTargetFragment(this, 0)
        navigationController?.push(omniboxFragment)
    }

    /**
     * Shares the title as subject and the url as plain text. Only a non-empty title wraps the
     * intent in a chooser; otherwise the intent is started directly.
     */
    fun shareCurrentPage() {
        AnalyticsEvents.Events.factory.createSimpleEvent(21).send()
        val dialogTitle = getString(R.string.shareIntent_title)
        val title = viewModel.getTitle()
        val url = viewModel.getUrl()
        var intent = Intent()
        intent.action = "android.intent.action.SEND"
        intent.putExtra("android.intent.extra.SUBJECT", title)
        intent.putExtra("android.intent.extra.TEXT", url)
        intent.type = "text/plain"
        if (title.length > 0) {
            intent = Intent.createChooser(intent, dialogTitle)
        }
        startActivity(intent)
    }

    /**
     * Returns null when nothing was shown, and callers such as syncToolbarVisibility store that
     * null as is.
     */
    fun showSnackbar(block: Snackbar.() -> Unit): Snackbar? {
        // Only while the fragment has its view, so the overlay container is attached.
        if (!isAdded || view == null) return null
        // Snackbars are placed in the overlay container that the host activity holds, not inside
        // the fragment view.
        return showSnackbar(overlayContainer, block)
    }

    // Applies the current state to the active mode, toolbar, fullscreen and content containers.
    private fun render(state: BrowserTabState) {
        // The active mode is set before onEnter is called, so the callback reaches the mode
        // for this state and not the one it replaces.
        modeContainer.showMode(state.currentMode)
        modeContainer.withCurrentMode { onEnter() }
        // The toolbar is set on every render, but toolbarVisible only tracks changes, so the
        // impression event fires once per switch to visible. Example: null to true sends it, true
        // to true does not, false to true sends it again.
        val shouldToolbarVisible = state.shouldToolbarVisible
        setToolbarVisible(shouldToolbarVisible, true)
        if (toolbarVisible != shouldToolbarVisible) {
            if (shouldToolbarVisible) {
                val event = AnalyticsEvents.Events.factory.createSimpleEvent(6)
                event.putParam(AnalyticsParams.paramKey(2), EventKey.imp.name)
                event.send()
            }
            toolbarVisible = shouldToolbarVisible
        }
        (activity as? ToolbarHost)?.setFullscreen(state.isFullscreenContent)
        // Runs on every render, after the toolbar update, so content block changes in state are
        // picked up here.
        syncToolbarVisibility()
        // Exactly one of the two containers is visible, chosen by isHomeFeed.
        webViewContainer?.visibility = if (!state.isHomeFeed) View.VISIBLE else View.GONE
        homeFeedContainer?.visibility = if (!state.isHomeFeed) View.GONE else View.VISIBLE
    }

    /**
     * A chosen history entry loads in this tab with the flag false, whereas the bookmark path
     * passes true.
     */
    override fun accept(entity: BrowsingHistoryEntity) {
        viewModel.loadUrl(entity.url, false)
    }

    override fun onAlertDialogResult(requestCode: Int, cancelled: Boolean) {
        tabClientImpl.onAlertDialogResult(requestCode, cancelled)
    }

    fun onPagingEvent() {
        AnalyticsEvents.Events.factory.createSimpleEvent(7).send()
    }

    override fun onTabEvent(tabId: Int, visible: Boolean, url: String?) {
        tabClientImpl.onTabEvent(tabId, visible, url)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val clientImpl = tabClientImpl
        // 3235 is the file chooser request
        if (requestCode == 3235) {
            clientImpl.handleFileChooserResult(resultCode, data)
        }
    }

    /**
     * Leaving fullscreen comes first: while a custom view callback is held, back exits fullscreen
     * and is consumed. Otherwise the active mode decides, and with no active mode back is not
     * handled.
     */
    override fun onBackPressed(): Boolean {
        val feature = fullscreenFeature
        if (feature.customViewCallback != null) {
            feature.exitFullscreen()
            return true
        }
        return modeContainer.withCurrentMode { isBackHandled() } ?: false
    }

    /**
     * Builds the non-view parts in dependency order. The action context comes from the window
     * adapter, the toolbar feature needs that context, the mode controllers share the toolbar
     * feature, and the chrome client needs the fullscreen feature.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedElementEnterTransition = TransitionInflater.from(context)
            .inflateTransition(R.transition.default_shared_transition)
        val adapter = BrowserTabWindowAdapter(this, viewModel, requireActivity() as TabWindowHost)
        actionButtonContext = BrowserTabComponent(adapter)
        toolbarFeature = BrowserTabToolbarFeature(this, requireContext(), actionButtonContext, toolbarButtonContext, viewModel)
        // One feature per content type; render switches among them by state.currentMode.
        modeContainer = FragmentModeContainer(
            this, mapOf<TabContentType, BrowserTabFeature>(
                TabContentType.HomeFeed to HomeFeedTabController(this, viewModel, scrollToTopViewModel, toolbarFeature),
                TabContentType.Browser to BrowserTabContainerFeature(viewModel, toolbarFeature),
                TabContentType.PageError to ErrorPageTabController(this, viewModel, toolbarFeature),
                TabContentType.FindInPage to FindInPageFeature(viewModel)
            )
        )
        fullscreenFeature = BrowserTabFullscreenFeature(this, requireActivity())
        tabClientImpl = BrowserTabChromeClient(this, viewModel, tabManager, fullscreenFeature)
        // Tab-opening events are subscribed for the fragment's whole life and without observeOn,
        // so they are handled on the thread that emits them.
        viewModel.openTabEvents.subscribe(BrowserTabEventConsumer(this, 1)).addTo(compositeDisposable)
        viewModel.openBackgroundTabEvents.subscribe(BrowserTabEventConsumer(this, 2)).addTo(compositeDisposable)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_browser_tab, container, false)
    }

    /**
     * Answers every pending chrome client request with a negative or empty result before
     * disposing. This way no file chooser, JS dialog or geolocation request from this fragment
     * stays unanswered.
     */
    override fun onDestroy() {
        val clientImpl = tabClientImpl
        clientImpl.handleFileChooserResult(0, null)
        clientImpl.handleJsAlertResult()
        clientImpl.handleJsConfirmResult(false)
        clientImpl.handleJsPromptResult(null)
        clientImpl.handleJsBeforeUnloadResult(false)
        clientImpl.handleGeolocationPrompt(false)
        compositeDisposable.dispose()
        viewCompositeDisposable.dispose()
        super.onDestroy()
    }

    /**
     * Undoes onViewCreated. View subscriptions are cleared, the chrome client is unset and the
     * mode is deactivated. The fade is stopped after its listener is removed, so the preview
     * cannot be hidden. The thumbnail is shown before the web view is detached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewCompositeDisposable.clear()
        viewModel.tab.setChromeClient(null)
        modeContainer.withCurrentMode { deactivate() }
        val animator = webViewPreview.animate()
        animator.setListener(null)
        animator.cancel()
        showPreviewImage()
        val model = viewModel
        // A pending attachJob is cancelled and cleared before detach, so it cannot run against the
        // old view.
        model.attachJob?.cancel()
        model.attachJob = null
        model.tab.detach()
        // The overlay added to the host in onViewCreated is removed here, and fullscreen is turned
        // off.
        val container = overlayContainer
        (activity as? ToolbarHost)?.removeOverlayView(container)
        (activity as? ToolbarHost)?.setFullscreen(false)
    }

    /**
     * Sticky, so the latest FileState posted before onResume registers is delivered on
     * registering. Identified shows the started snackbar unless its fileId is already pending.
     * WithSize records a completed pair and shows the finished snackbar. Empty shows the failure
     * snackbar.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    internal fun onMessageEvent(event: FileState) {
        if (event is FileState.Identified) {
            if (viewModel.pendingDownloads.none { it.first == event.fileId }) {
                showSnackbar(DownloadSnackbarAction(event.fileName, this, event.fileId))
            }
        } else if (event is FileState.WithSize) {
            if (event.size != null) {
                viewModel.completedDownloads.add(Pair(event.size, event.fileSize))
            }
            // Example: size 7 with pending ids [3] returns after recording the pair, while [7, 3]
            // removes the 7 entry and shows the snackbar. A null size changes neither list and
            // still shows it.
            if (event.size != null && viewModel.pendingDownloads.none { it.first == event.size }) {
                return
            }
            viewModel.pendingDownloads.removeAll { event.size != null && it.first == event.size }
            showSnackbar(DownloadedSnackbar(this, event.fileSize, event.size))
        } else if (event is FileState.Empty) {
            showSnackbar(DownloadFailedSnackbar(this))
        }
    }

    /** A download the settings want confirmed: the ask sheet hands the choice to the manager. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDownloadRequest(request: FileDownloadRequest) {
        // Not sticky, so requests posted while this fragment is paused do not reach it. The sheet
        // is shown on the parent fragment manager.
        val sheet = AskFileDownloadBottomSheetDialogFragment(request)
        sheet.show(parentFragmentManager, null)
    }

    override fun onPause() {
        super.onPause()
        // Register and unregister are guarded by isRegistered, since EventBus throws when an
        // object registers twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        viewModel.tab.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        viewModel.tab.onResume()
    }

    /**
     * Deactivates the active mode whenever the fragment stops; render calls onEnter again on the
     * next state.
     */
    override fun onStop() {
        super.onStop()
        viewModel.tab.getNavigationState().subscribe()
        modeContainer.withCurrentMode { deactivate() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fragmentRoot = view.findViewById(R.id.fragmentRoot)
        // Both transition names include tabId, so the shared-element transition matches this tab's
        // card and image.
        val cardTransitionName = "card-" + viewModel.tabId
        val imageTransitionName = "tab-image-" + viewModel.tabId
        fragmentRoot.transitionName = cardTransitionName
        contentContainer.transitionName = imageTransitionName
        webViewPreview = view.findViewById(R.id.webViewPreview)
        errorPageContainer = view.findViewById(R.id.errorPageContainer)
        // The overlay layout fills a FrameLayout (-1 is MATCH_PARENT for both sides) that is added
        // to the host activity, outside the fragment view.
        val overlayView = View.inflate(requireContext(), R.layout.overlay_browser_tab, null)
        overlayContainer = FrameLayout(requireContext()).apply {
            addView(overlayView, -1, -1)
        }
        (activity as? ToolbarHost)?.addOverlayView(overlayContainer)

        val feature = toolbarFeature
        // Old toolbar items are released first, so a recreated view rebuilds the item map from the
        // current button defaults.
        feature.releaseToolbarItems()
        val buttonDefaults = toolbarButtonContext
        val buttonContext = feature.buttonContext
        val buttons = buttonDefaults.getToolbarButtons().map { buttonDefaults.buttonFactory.createAction(buttonContext, it) }
        for (button in buttons) {
            // Buttons are keyed by actionId, so a duplicate id keeps the last button. Each
            // listener invalidates the toolbar feature.
            feature.toolbarItems[button.actionId] = button
            button.actionListener = ToolbarButtonInvalidator(feature)
        }
        // An item is shown on the toolbar only if its button is visible both on the toolbar and in
        // the menu.
        feature.toolbarView.setItems(buttons.map { button ->
            BrowserToolbar.Item(
                button.actionId,
                button.createTintedIcon(feature.context, feature.tintColor.value),
                button.isVisibleOnToolbar() && button.isVisibleOnMenu(),
                button.isBadgeVisible(),
                button.getTitle(feature.context)
            )
        })

        // These features each receive viewLifecycleOwner and are not stored in fields.
        BrowserTabAddressBarFeature(viewLifecycleOwner, addressBar, this, viewModel)
        // The s icon variant is used when the static toolbar setting is not applied.
        overlayView.scrollToTopButton.setImageResource(
            if (!uiSettings.appliedStaticToolbar) R.drawable.ic_scroll_to_top_s
            else R.drawable.ic_scroll_to_top
        )
        BrowserTabScrollToTopFeature(
            viewLifecycleOwner, this, viewModel, scrollToTopViewModel,
            overlayView.scrollToTopButtonContainer,
            overlayView.scrollToTopButton
        )
        BrowserTabCaltaTiaFeature(viewLifecycleOwner, fragmentRoot, viewModel, webViewSettings)
        BrowserTabProgressBarFeature(viewLifecycleOwner, viewModel, progressBar)
        BrowserTabViewContainerFeature(
            resources, viewLifecycleOwner, viewModel, contentContainer,
            translationContainer, refreshLayout, addressBar
        )
        BrowserTabGestureNavigationFeature(viewLifecycleOwner, viewModel, swipeNavigationLayout, uiSettings)
        // The first render happens here; after that, invalidate renders on state changes.
        withState(viewModel) { render(it) }
        val isHomeFeed = withState(viewModel) { it.isHomeFeed }
        // Example: a thumbnail exists and the state is not home feed, so the preview covers the
        // content and the web view attaches 200 ms later. With no thumbnail, or on the home feed,
        // it attaches at once and the preview is hidden.
        val shouldShowPreviewImage = viewModel.getThumbnail() != null && !isHomeFeed

        if (shouldShowPreviewImage) {
            showPreviewImage()
            uiHandler.postDelayed({
                // The view may be gone by the time the delay ends.
                if (this@BrowserTabFragment.view != null) viewModel.attachWebView(webViewContainer)
            }, 200L)
        } else {
            webViewPreview.visibility = View.GONE
            viewModel.attachWebView(webViewContainer)
        }

        // Close events are handled on the main thread and tied to the view, so they are cleared in
        // onDestroyView.
        viewModel.closeEvents.observeOn(AndroidSchedulers.mainThread())
            .subscribe(BrowserTabEventConsumer(this, 0))
            .addTo(viewCompositeDisposable)
        viewModel.tab.setChromeClient(tabClientImpl)
        // The enter transition waits for the first pre-draw of contentContainer, after the
        // transition names and layout are set.
        postponeEnterTransition()
        contentContainer.doOnPreDraw {
            startPostponedEnterTransition()
            if (shouldShowPreviewImage) {
                // The preview fades out over 100 ms after a 350 ms delay and is then hidden.
                // onDestroyView removes this listener before cancelling, so a cancelled fade
                // leaves the preview visible.
                webViewPreview.animate().alpha(0f).setStartDelay(350L).setDuration(100L)
                    .setInterpolator(LinearInterpolator())
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            webViewPreview.visibility = View.GONE
                        }
                    })
            }
        }
    }

    /**
     * MvRx calls this on state changes, and each call re-renders the whole fragment.
     */
    override fun invalidate() {
        withState(viewModel) { render(it) }
    }

    /**
     * Only entries of type Bookmark load, in this tab; entries of any other type are ignored.
     */
    override fun onEntityChosen(entity: BookmarkEntity) {
        if (entity.type == BookmarkType.Bookmark) {
            viewModel.loadUrl(entity.url, true)
        }
    }

    override fun onDismissed(requestCode: Int, confirmed: Boolean) {
        tabClientImpl.onDismissed(requestCode, confirmed)
    }

    /**
     * Closing the menu sheet turns toolbar sync back on and applies any content block change held
     * back while skipToolbarSync was set.
     */
    override fun onDismissRequested(dialogFragment: MenuBottomSheetDialogFragment) {
        skipToolbarSync = false
        syncToolbarVisibility()
    }

    fun onBackgroundTap() {
    }

    companion object Factory {
        /**
         * Stores args under the MvRx argument key, which getTabUrl and fragmentViewModel read
         * back.
         */
        fun newInstance(args: BrowserTabFragmentArgs): BrowserTabFragment {
            val fragment = BrowserTabFragment()
            fragment.arguments = bundleOf("mvrx:arg" to args)
            return fragment
        }

        @JvmStatic
        fun openDownloadHistory(fragment: BrowserTabFragment) {
            val historyFragment = FileDownloadHistoryFragment()
            fragment.navigationController?.push(historyFragment)
        }
    }
}
