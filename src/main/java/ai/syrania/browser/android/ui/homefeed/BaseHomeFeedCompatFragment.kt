/*
 * Base for the home feed fragments: it keeps the shortcuts and toolbar view models, turns fling
 * direction into a toolbar-visibility signal, builds the shortcut edit toolbar, and reports feed
 * impressions, clicks and ad exposures to analytics from EventBus events. onCreate subscribes to
 * shortcut counts and toolbar visibility. onStart clears the shared `disposables` and rebuilds the
 * fling and pending-action pipelines. Events reach onMessageEvent only between onResume, which
 * registers with EventBus, and onPause, which unregisters. Subclasses supply the Epoxy controller,
 * the header flag and the placeholder bitmap.
 */
package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.R
import ai.syrania.browser.android.services.apiservice.apis.logHomeFeedContentView
import ai.syrania.browser.android.services.apiservice.apis.logNativeAdExposure
import ai.syrania.browser.android.services.apiservice.models.HomeFeedContentType
import ai.syrania.browser.android.services.apiservice.models.HomeFeedGroupType
import ai.syrania.browser.android.services.apiservice.models.HomeFeedItemContentType
import ai.syrania.browser.android.ui.bookmarkedit.BookmarkEditFragment
import ai.syrania.browser.android.ui.homefeed.logger.HomeFeedLogger
import ai.syrania.browser.android.ui.shortcuts.ShortcutsFragment
import analytics2.AnalyticsParams
import analytics2.AnalyticsEvents
import analytics2.AnalyticsEvents.Events
import analytics2.EventKey
import app.favicon.FaviconManager
import app.ui.host.ControllerProvider
import navigation.NavigationController
import app.snackbar.Snackbar
import app.util.Wrapper
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.mvrx.BaseMvRxFragment
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject

abstract class BaseHomeFeedCompatFragment :
  BaseMvRxFragment() {
  /**
   * Receives openUrl for feed item clicks and for URLs chosen on the shortcuts screen; while null,
   * those taps open nothing.
   */
  var listener: FeedListener? = null
  /**
   * While null, onMessageEvent sends no analytics at all; a click still opens its link.
   */
  var feedLogger: HomeFeedLogger? = null
  /**
   * MvRx delegate; the view model is resolved on the first read of shortcutsViewModel.
   */
  val shortcutsViewModelLazy = fragmentViewModel(HomeShortcutsViewModel::class)
  val repositoryLazy = inject<FaviconManager>()
  val toolbarViewModelLazy = fragmentViewModel(HomeToolbarViewModel::class)
  /**
   * Held weakly so this fragment does not keep a dismissed snackbar alive; releaseBottomSheet
   * dismisses it and drops the reference.
   */
  var bottomSheetRef: WeakReference<Snackbar>? = null
  /**
   * Inflated once per view in onViewCreated and handed out through viewSubject only while editMode
   * is on.
   */
  var editToolbarView: View? = null
  val disposables = CompositeDisposable()
  /**
   * -1 is the reset value; startRefreshTimer drops values of 0 or less, so only the 1 or 2 from
   * flingListener reach shouldShowToolbarSubject.
   */
  var spanCountSubject: BehaviorSubject<Int> = BehaviorSubject.createDefault(-1)

  /**
   * True after an upward or zero-velocity fling settles (1), false after a downward one (2).
   */
  var shouldShowToolbarSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
  /**
   * Carries the edit toolbar while editMode is on and an empty wrapper otherwise; being a
   * BehaviorSubject, a late subscriber still gets the current choice.
   */
  var viewSubject: BehaviorSubject<Wrapper<View>> = BehaviorSubject.createDefault(Wrapper.empty())
  /**
   * Mirrors HomeToolbarState.shouldToolbarVisible, fed by the subscription in onCreate.
   */
  var toolbarVisibleSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(true)
  val shortcutsViewModel: HomeShortcutsViewModel
    get() = shortcutsViewModelLazy.value

  val toolbarViewModel: HomeToolbarViewModel
    get() = toolbarViewModelLazy.value

  /**
   * Routes shortcut UI callbacks into view model dispatches and into screens pushed on the browser
   * controller.
   */
  val shortcutActionListener = object : ShortcutEventListener {
    // Tapping the search bar leaves edit mode before search opens.
    override fun onShortcutsRefresh() {
      resetToolbarState()
    }

    override fun onAddBookmark() {
      // Reads the current editMode synchronously and passes it to the editor along with the fixed
      // arguments.
      val isEditMode = withState(shortcutsViewModel) { it.editMode }
      val fragment = BookmarkEditFragment.newInstance(null, false, false, isEditMode, 1)
      // After the editor saves, edit mode and both toolbar flags are cleared.
      fragment.onSavedCallback = { resetToolbarState() }
      // With no controller, the editor is built but never shown.
      browserController?.also {
        it.push(fragment, it.containerId)
      }
    }

    override fun onListBookmarks() {
      val fragment = ShortcutsFragment()
      // Back (or a tile's tap) closes the screen; a tile's URL opens in the tab. The controller and
      // listener are taken now: the tab drops this feed while the screen covers it.
      val controller = browserController
      val feedListener = listener
      fragment.onBackCallback = { resetToolbarState(); controller?.navigateBack() }
      fragment.onQueryChanged = { url -> feedListener?.openUrl(url) }
      browserController?.also {
        it.push(fragment, it.containerId)
      }
    }

    // A drag on a shortcut starts edit mode with that shortcut selected; the edit toolbar follows editMode.
    override fun onEditBookmark(pos: Int) {
      // Passes the position and this fragment to the view model as an action; the view model
      // decides the outcome.
      shortcutsViewModel.dispatchAction(DeleteShortcutAtPositionAction(pos, this@BaseHomeFeedCompatFragment))
    }

    override fun onDeleteShortcut(id: Int) {
      // The id is compared with list indexes, not with bookmark ids: id 2 on [a, b, c, d] gives
      // [a, b, d], and an id outside 0 until size leaves the list unchanged.
      withState(shortcutsViewModel) { state ->
        shortcutsViewModel.dispatch { copy(shortcutBookmarks = state.shortcutBookmarks.filterIndexed { i, _ -> i != id }) }
      }
    }

    override fun onExitEditMode() {
      resetToolbarState()
    }
  }

  // A fling up (or no vertical velocity) reports 1, a fling down reports 2
  val flingListener = object : RecyclerView.OnFlingListener() {
    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
      if (velocityY <= 0) {
        spanCountSubject.onNext(1)
      } else {
        spanCountSubject.onNext(2)
      }
      // Returning false lets the RecyclerView run its normal fling; this listener only reports the
      // direction.
      return false
    }
  }

  /**
   * Runs on hide, on pause and on every shortcuts state change; after the reference is cleared,
   * further calls do nothing.
   */
  fun releaseBottomSheet() {
    bottomSheetRef?.get()?.dismiss(false)
    bottomSheetRef = null
  }

  /**
   * Two separate dispatches: edit mode off, then both toolbar visibility flags off.
   */
  fun resetToolbarState() {
    shortcutsViewModel.dispatch { copy(editMode = false) }
    toolbarViewModel.dispatch { copy(visibleByScroll = false, forceVisible = false) }
  }

  val browserController: NavigationController?
    get() = (activity as? ControllerProvider)?.controller

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // A rotation picks a new row/column layout for the shortcuts grid.
    updateGridSpan()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The count itself is ignored; any change recomputes the grid span on the main thread.
    shortcutsViewModel.shortcutCountsSubject
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { _ ->
        updateGridSpan()
      }
      .addTo(disposables)

    // Tied to the fragment lifecycle; fires only when shouldToolbarVisible changes.
    toolbarViewModel.selectSubscribe(
      this,
      HomeToolbarState::shouldToolbarVisible
    ) {
      toolbarVisibleSubject.onNext(it)
    }
  }

  override fun onHiddenChanged(hidden: Boolean) {
    super.onHiddenChanged(hidden)
    if (hidden) {
      releaseBottomSheet()
    }
  }

  /**
   * Runs on the main thread. It handles three event types and ignores any other HomeFeedEvent.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onMessageEvent(event: HomeFeedEvent) {
    if (event is HomeFeedEvent.FeedItemExposure) {
      feedLogger?.also { feedLogger ->
        val feedItem = event.feedItem
        val feeds = event.feeds
        val styleLogger = event.styleLogger
        // Each item's impression is reported only once
        if (feedLogger.recentCache.get(feedItem.orCreateUuid) == null) {
          feedLogger.recentCache.put(feedItem.orCreateUuid, Unit)

          // One impression event per item type; types not listed fall through to the unknown key.
          when (feedItem.contentType) {
            HomeFeedItemContentType.ISSUE -> Events.factory.createTypedEvent(28, EventKey.issue_imp).send()
            HomeFeedItemContentType.NEWS -> Events.factory.createTypedEvent(28, EventKey.news_imp).send()
            HomeFeedItemContentType.VIDEO -> Events.factory.createTypedEvent(28, EventKey.video_imp).send()
            HomeFeedItemContentType.ADV_NATIVE -> Events.factory.createTypedEvent(28, EventKey.ad_imp).send()
            else -> Events.factory.createTypedEvent(28, EventKey.unknown_imp).send()
          }

          // Group impressions are sent only for ISSUE and NEWS feeds; any other feed type sends
          // none. Both branches map groups the same way and differ only in the first argument.
          when (feeds.contentType) {
            HomeFeedContentType.ISSUE -> {
              when (feeds.groupType) {
                HomeFeedGroupType.A10S -> Events.factory.createTypedEvent(30, EventKey.v10s_imp).send()
                HomeFeedGroupType.A20S -> Events.factory.createTypedEvent(30, EventKey.v20s_imp).send()
                HomeFeedGroupType.A30S -> Events.factory.createTypedEvent(30, EventKey.v30s_imp).send()
                HomeFeedGroupType.A40S -> Events.factory.createTypedEvent(30, EventKey.v40s_imp).send()
                HomeFeedGroupType.A50S -> Events.factory.createTypedEvent(30, EventKey.v50s_imp).send()
                HomeFeedGroupType.A60S -> Events.factory.createTypedEvent(30, EventKey.v60s_imp).send()
                HomeFeedGroupType.FEMALE -> Events.factory.createTypedEvent(30, EventKey.female_imp).send()
                HomeFeedGroupType.MALE -> Events.factory.createTypedEvent(30, EventKey.male_imp).send()
                HomeFeedGroupType.TIME -> {
                  val logEvent = Events.factory.createTypedEvent(30, EventKey.time_imp)
                  // The feed title is attached for time groups, or an empty string when the title
                  // is null.
                  logEvent.putParam(AnalyticsParams.paramKey(5), feeds.title ?: "")
                  logEvent.send()
                }
                HomeFeedGroupType.PERSONAL -> Events.factory.createTypedEvent(30, EventKey.personal_imp).send()
              }
            }
            HomeFeedContentType.NEWS -> {
              when (feeds.groupType) {
                HomeFeedGroupType.A10S -> Events.factory.createTypedEvent(31, EventKey.v10s_imp).send()
                HomeFeedGroupType.A20S -> Events.factory.createTypedEvent(31, EventKey.v20s_imp).send()
                HomeFeedGroupType.A30S -> Events.factory.createTypedEvent(31, EventKey.v30s_imp).send()
                HomeFeedGroupType.A40S -> Events.factory.createTypedEvent(31, EventKey.v40s_imp).send()
                HomeFeedGroupType.A50S -> Events.factory.createTypedEvent(31, EventKey.v50s_imp).send()
                HomeFeedGroupType.A60S -> Events.factory.createTypedEvent(31, EventKey.v60s_imp).send()
                HomeFeedGroupType.FEMALE -> Events.factory.createTypedEvent(31, EventKey.female_imp).send()
                HomeFeedGroupType.MALE -> Events.factory.createTypedEvent(31, EventKey.male_imp).send()
                HomeFeedGroupType.TIME -> {
                  val logEvent = Events.factory.createTypedEvent(31, EventKey.time_imp)
                  logEvent.putParam(AnalyticsParams.paramKey(5), feeds.title ?: "")
                  logEvent.send()
                }
                HomeFeedGroupType.PERSONAL -> Events.factory.createTypedEvent(31, EventKey.personal_imp).send()
              }
            }
            else -> {
            }
          }

          // Sent on every first impression, whatever the content type, carrying the item's
          // uniqueId.
          val idEvent = Events.factory.createSimpleEvent(28)
          idEvent.putParam(EventKey.content_id_imp.name, feedItem.uniqueId)
          idEvent.send()

          styleLogger.send()
        }
      }
    } else if (event is HomeFeedEvent.FeedItemClick) {
      // The link opens before any logging and even without a feedLogger; a null link opens nothing
      // but the click is still logged.
      val link = event.feedItem.link
      if (link != null) {
        listener?.openUrl(link)
      }
      feedLogger?.also { feedLogger ->
        val feedItem = event.feedItem
        val feeds = event.feeds
        val styleLogger = event.styleLogger

        // The uuid lookup and the shortcut count are computed once and reused in each
        // trackAndFlush and label below.
        val contentBean = feedLogger.viewModel.indexOfShortcut(feedItem.orCreateUuid)
        val index = feedLogger.viewModel.shortcutCount()

        // Same type-to-key mapping as impressions, but with click keys and sent through
        // trackAndFlush.
        when (feedItem.contentType) {
          HomeFeedItemContentType.ISSUE -> {
            val logEvent = Events.factory.createEvent(28, EventKey.issue_clicks)
            AnalyticsSender.trackAndFlush(index, logEvent, AnalyticsLabels.buildTrackingLabel(contentBean, logEvent, AnalyticsParams.paramKey(3), 4))
          }
          HomeFeedItemContentType.NEWS -> {
            val logEvent = Events.factory.createEvent(28, EventKey.news_clicks)
            AnalyticsSender.trackAndFlush(index, logEvent, AnalyticsLabels.buildTrackingLabel(contentBean, logEvent, AnalyticsParams.paramKey(3), 4))
          }
          HomeFeedItemContentType.VIDEO -> {
            val logEvent = Events.factory.createEvent(28, EventKey.video_clicks)
            AnalyticsSender.trackAndFlush(index, logEvent, AnalyticsLabels.buildTrackingLabel(contentBean, logEvent, AnalyticsParams.paramKey(3), 4))
          }
          HomeFeedItemContentType.ADV_NATIVE -> {
            val logEvent = Events.factory.createEvent(28, EventKey.ad_clicks)
            AnalyticsSender.trackAndFlush(index, logEvent, AnalyticsLabels.buildTrackingLabel(contentBean, logEvent, AnalyticsParams.paramKey(3), 4))
          }
          else -> {
            val logEvent = Events.factory.createEvent(28, EventKey.unknown_clicks)
            AnalyticsSender.trackAndFlush(index, logEvent, AnalyticsLabels.buildTrackingLabel(contentBean, logEvent, AnalyticsParams.paramKey(3), 4))
          }
        }

        when (feeds.contentType) {
          HomeFeedContentType.ISSUE -> {
            // The group choice only builds the event; it is sent once after the when.
            val logEvent = when (feeds.groupType) {
              HomeFeedGroupType.A10S -> Events.factory.createEvent(30, EventKey.v10s_clicks)
              HomeFeedGroupType.A20S -> Events.factory.createEvent(30, EventKey.v20s_clicks)
              HomeFeedGroupType.A30S -> Events.factory.createEvent(30, EventKey.v30s_clicks)
              HomeFeedGroupType.A40S -> Events.factory.createEvent(30, EventKey.v40s_clicks)
              HomeFeedGroupType.A50S -> Events.factory.createEvent(30, EventKey.v50s_clicks)
              HomeFeedGroupType.A60S -> Events.factory.createEvent(30, EventKey.v60s_clicks)
              HomeFeedGroupType.FEMALE -> Events.factory.createEvent(30, EventKey.female_clicks)
              HomeFeedGroupType.MALE -> Events.factory.createEvent(30, EventKey.male_clicks)
              // As for impressions, time groups carry the feed title, or an empty string when it
              // is null.
              HomeFeedGroupType.TIME -> Events.factory.createEvent(30, EventKey.time_clicks).also {
                it.putParam(AnalyticsParams.paramKey(5), feeds.title ?: "")
              }
              HomeFeedGroupType.PERSONAL -> Events.factory.createEvent(30, EventKey.personal_clicks)
            }
            AnalyticsSender.trackAndFlush(index, logEvent, AnalyticsLabels.buildTrackingLabel(contentBean, logEvent, AnalyticsParams.paramKey(3), 4))
          }
          HomeFeedContentType.NEWS -> {
            val logEvent = when (feeds.groupType) {
              HomeFeedGroupType.A10S -> Events.factory.createEvent(31, EventKey.v10s_clicks)
              HomeFeedGroupType.A20S -> Events.factory.createEvent(31, EventKey.v20s_clicks)
              HomeFeedGroupType.A30S -> Events.factory.createEvent(31, EventKey.v30s_clicks)
              HomeFeedGroupType.A40S -> Events.factory.createEvent(31, EventKey.v40s_clicks)
              HomeFeedGroupType.A50S -> Events.factory.createEvent(31, EventKey.v50s_clicks)
              HomeFeedGroupType.A60S -> Events.factory.createEvent(31, EventKey.v60s_clicks)
              HomeFeedGroupType.FEMALE -> Events.factory.createEvent(31, EventKey.female_clicks)
              HomeFeedGroupType.MALE -> Events.factory.createEvent(31, EventKey.male_clicks)
              HomeFeedGroupType.TIME -> Events.factory.createEvent(31, EventKey.time_clicks).also {
                it.putParam(AnalyticsParams.paramKey(5), feeds.title ?: "")
              }
              HomeFeedGroupType.PERSONAL -> Events.factory.createEvent(31, EventKey.personal_clicks)
            }
            AnalyticsSender.trackAndFlush(index, logEvent, AnalyticsLabels.buildTrackingLabel(contentBean, logEvent, AnalyticsParams.paramKey(3), 4))
          }
          else -> {
          }
        }

        // The id event carries uniqueId under the key's own event name and the shortcut count
        // under the built label.
        val contentIdClicks = EventKey.content_id_clicks
        val idEvent = Events.factory.createEvent(28, contentIdClicks)
        idEvent.putParam(with(AnalyticsEvents) { contentIdClicks.eventName() }, feedItem.uniqueId)
        idEvent.putParam(AnalyticsLabels.buildTrackingLabel(contentBean, idEvent, AnalyticsParams.paramKey(3), 4), index.toString())
        idEvent.send()
        // The style logger gets the same count under its own label before it is sent.
        styleLogger.putParam(AnalyticsLabels.buildTrackingLabel(contentBean, styleLogger, AnalyticsParams.paramKey(3), 4), index.toString())
        styleLogger.send()

        // Views of non-ad items go to the API on the io scheduler with errors swallowed; the
        // disposable lives in feedLogger.tracker, so its owner can cancel it.
        if (!feedItem.isAdvertisement) {
          feedLogger.apiService.logHomeFeedContentView(feedItem)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeBy(onError = {}, onSuccess = {})
            .addTo(feedLogger.tracker)
        }
      }
    } else if (event is HomeFeedEvent.NativeAdExposure) {
      feedLogger?.also { feedLogger ->
        val feedItem = event.feedItem
        // Only ads with a non-empty exposure link are reported; seenIds dedups by the link URL, so
        // two items sharing a link are reported once.
        if (feedItem.isAdvertisement) {
          feedItem.exposeLogLink
            ?.takeIf { it.isNotEmpty() }
            ?.also { url ->
              // Each exposure link is reported only once
              if (!feedLogger.seenIds.contains(url)) {
                feedLogger.seenIds.add(url)
                feedLogger.apiService.logNativeAdExposure(url)
                  .subscribeOn(Schedulers.io())
                  .observeOn(Schedulers.io())
                  .subscribeBy(onError = {}, onSuccess = {})
                  .addTo(feedLogger.tracker)
              }
            }
        }
      }
    }
  }

  override fun onPause() {
    // The guard keeps unregister from running when the fragment was never registered.
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this)
    }
    // Any shown snackbar is dismissed when the fragment pauses.
    releaseBottomSheet()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    // EventBus throws on a second register of the same subscriber, so the check keeps repeated
    // resumes safe.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this)
    }
  }

  override fun onStart() {
    super.onStart()
    // Each start rebuilds the fling and pending-action subscriptions.
    startRefreshTimer()
  }

  fun startRefreshTimer() {
    // Pushed before resubscribing so the BehaviorSubject replays -1, which the filter drops,
    // instead of re-applying a direction from before the stop.
    spanCountSubject.onNext(-1)
    if (!disposables.isDisposed) {
      // clear() disposes every subscription held in disposables, whichever method added it, and
      // leaves the composite usable; without it, each start would stack another pair.
      disposables.clear()
    }
    // Debounce waits for 200 ms without flings and keeps only the last value. Example: flings
    // giving 2, 2 and then 1 within 100 ms of each other emit just 1. distinctUntilChanged then
    // skips a repeat of the same direction.
    spanCountSubject
      .observeOn(Schedulers.computation())
      .debounce(200, TimeUnit.MILLISECONDS)
      .filter { it > 0 }
      .distinctUntilChanged()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        // 1 shows the toolbar and 2 hides it.
        shouldShowToolbarSubject.onNext(it == 1)
      }
      .addTo(disposables)
    // A deletion of shortcuts offers its undo in a snackbar.
    shortcutsViewModel.pendingActions
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(FeedStateObserver(this, 1))
      .addTo(disposables)
  }

  /**
   * requireActivity throws when the fragment is not attached, so this must run while attached.
   */
  fun updateGridSpan() {
    val rowsColumns =
      if (Configuration.ORIENTATION_LANDSCAPE == requireActivity().resources.configuration.orientation) {
        // Landscape gives 1 row of 9 columns; every other orientation gives 2 rows of 5.
        Pair(1, 9)
      } else {
        Pair(2, 5)
      }
    shortcutsViewModel.dispatch { copy(rowsColumns = rowsColumns) }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // init edit toolbar view
    View.inflate(context, R.layout.toolbar_home_shortcut_edit, null)
      .apply {
        // Close leaves edit mode, edit opens the one selected shortcut, delete removes the selected ones.
        findViewById<AppCompatImageButton>(R.id.closeButton).setOnClickListener(FeedActionClickListener(this@BaseHomeFeedCompatFragment, 0))
        findViewById<AppCompatButton>(R.id.editButton).setOnClickListener(FeedActionClickListener(this@BaseHomeFeedCompatFragment, 1))
        findViewById<AppCompatButton>(R.id.deleteButton).setOnClickListener(FeedActionClickListener(this@BaseHomeFeedCompatFragment, 2))
      }
      .also {
        editToolbarView = it
      }

    // Bound to the view lifecycle so it stops when the view is destroyed; if the toolbar is
    // missing, an empty wrapper is sent even in edit mode.
    shortcutsViewModel.selectSubscribe(
      viewLifecycleOwner,
      HomeShortcutsState::editMode
    ) { editMode ->
      val toolbar = editToolbarView
      if (editMode && toolbar != null) {
        viewSubject.onNext(Wrapper(toolbar))
      } else {
        viewSubject.onNext(Wrapper.empty())
      }
    }

    shortcutsViewModel.subscribe(
      viewLifecycleOwner
    ) {
      // Every shortcuts state emission dismisses any shown snackbar.
      releaseBottomSheet()
    }
    shortcutsViewModel.subscribe(viewLifecycleOwner, subscriber = ShortcutButtonsUpdater(this))
  }

  /**
   * Left empty; the UI is driven by the explicit subscriptions instead of MvRx invalidation.
   */
  override fun invalidate() {
  }

  abstract fun createEpoxyController(): com.airbnb.epoxy.EpoxyController

  abstract fun shouldShowHeader(): Boolean

  open fun getItemDecoration(): EditModeListener? {
    // Null by default, so subclasses that do not override this supply no listener.
    return null
  }

  abstract fun getPlaceholderBitmap(): Bitmap

  /** A state subscription of [view]; each new state invalidates the view (StateSubscriptionCallback). */
  class StateSubscription(val view: com.airbnb.mvrx.MvRxView)

  /** An event subscription of [view]; each event invalidates the view (EventSubscriptionCallback). */
  class EventSubscription(val view: com.airbnb.mvrx.MvRxView)

  companion object {
    const val DEFAULT_STATE = 0
  }
}
