/*
 * Builds the models at the top of the home feed: a search bar, then a shortcuts header followed by
 * either a shortcut carousel or an empty-state view. Each builder takes an argument object that
 * bundles its listeners, and adds its models to a BaseFeedAsyncEpoxyController.
 * buildShortcutsHeader reads one snapshot of the HomeShortcutsViewModel state and derives every
 * model and click behaviour from it. User actions go back either to the listeners or as reducers
 * dispatched to the shortcuts view model, and several of them also log an analytics event.
 */
package ai.syrania.browser.android.ui.homefeed

import analytics2.AnalyticsEvents.Events.BookmarkEvents
import analytics2.AnalyticsEvents.Events.HistoryEvents
import app.feed2.HomeEmptyShortcutsViewModel
import app.feed2.HomeSearchBarViewModel
import app.feed2.HomeShortcutModel
import app.feed2.HomeShortcutsCarouselModel
import app.feed2.HomeShortcutsHeaderViewModel
import app.download.KeyListenerPair
import com.airbnb.mvrx.withState

/**
 * Search bar at the top of the home feed.
 */
fun buildSearchBar(
    controller: BaseFeedAsyncEpoxyController,
    argument: HomeSearchBarViewArgument
) {
    val feedListener = argument.feedListener
    val shortcutEventListener = argument.shortcutEventListener
    val onChangedListener = argument.onChangedListener

    // 搜索Bar总是会显示
    val listener = {
        shortcutEventListener.onShortcutsRefresh()
            feedListener.onSearchClick()
        BookmarkEvents.searchbar()
    }
    // The click handler refreshes shortcuts before reporting the search click, then logs the
    // search-bar event.
    HomeSearchBarViewModel()
        .apply {
            id("homeSearchBar")
            // The theme flag is read from the tracker only when the bar is built, not on later
            // changes.
            useSecretTheme = onChangedListener.hasChanged()
            onClick = listener
        }
        .also { controller.add(it) }
}

/**
 * Header of the home page, including the add/list buttons and the shortcut list.
 */
fun BaseFeedAsyncEpoxyController.buildShortcutsHeader(
    argument: HomeShortcutsHeaderViewArgument
) {
    val feedListener = argument.feedListener
    val shortcutEventListener = argument.shortcutEventListener
    val shortcutsViewModel = argument.shortcutsViewModel
    val faviconManager = argument.faviconManager
    val rowsColumns = argument.rowsColumns

    // withState supplies a single state snapshot that every lambda below captures, so a later
    // click sees edit mode as it was when the models were built.
    withState(shortcutsViewModel) { state ->
        val models = state.shortcuts.map { shortcut ->
            val highlighted = state.editMode && (shortcut.id in state.selectedShortcutIds)
            // A shortcut is drawn selected only in edit mode and only if its id is in
            // selectedShortcutIds; with editMode false, every model is unselected even if ids stay
            // selected.
            HomeShortcutModel().apply {
                // The key comes from the shortcut id, so id 7 gives "shortcut@7", and duplicate
                // ids would give duplicate keys.
                setKey("shortcut@${shortcut.id}")
                setName(shortcut.name)
                setUrl(shortcut.url)
                setCustomIconUrl(shortcut.customIconUrl)
                setIconVersion(state.faviconVersion)
                setFaviconGlideHelper(faviconManager.loader)
                setDraggable(true)
                setSelected(highlighted)
                // In edit mode a click toggles this shortcut's selection through the view model;
                // otherwise it opens the url and logs the click. The snapshot's editMode is paired
                // with the listener.
                setKeyedOnClick(KeyListenerPair.KeyListenerPair(
                    state.editMode,
                    {
                        if (state.editMode) {
                            shortcutsViewModel.dispatch(ShortcutSelectionToggler(shortcut.id))
                        } else {
                            feedListener.openUrl(shortcut.url)
                            BookmarkEvents.liteBookmark(shortcut.url)
                        }
                    }
                ))
                // Long clicks go to IsNotEditModeProbe, built from the same snapshot.
                setKeyedOnLongClick(KeyListenerPair.KeyListenerPair(
                    state.editMode,
                    IsNotEditModeProbe(state)
                ))
            }
        }

        // Whether any shortcuts exist decides the more button's visibility and which list view
        // follows.
        val hasShortcuts = models.isNotEmpty()

        // Shortcut header
        HomeShortcutsHeaderViewModel().apply {
            setTitle("homeBookmarkHeader")
            setOnAddClick {
                shortcutEventListener.onAddBookmark()
                BookmarkEvents.addBookmark()
            }
            setOnMoreClick {
                shortcutEventListener.onListBookmarks()
                BookmarkEvents.listBookmark()
            }
            // The add and more buttons are disabled while in edit mode.
            setEnabled(!state.editMode)
            // 书签为空时直接隐藏
            setMoreVisible(hasShortcuts)
        }
            .also { add(it) }
        // Shortcut list
        if (hasShortcuts || state.isInitialLoading) {
            // This branch also runs during the first load with no shortcuts, so an empty carousel
            // is shown there; with no shortcuts and no loading, the empty-state view is shown
            // instead.
            HomeShortcutsCarouselModel().apply {
                setTitle("homeShortcuts")
                setInitialPage(state.curPage)
                setRowsColumns(rowsColumns)
                setModels(models)
                // Each move sets isReloading and dispatches the positions, so dragging position 0
                // to 3 dispatches MoveShortcutReducer(0, 3).
                setOnModelMoved(KeyListenerPair.KeyListenerPair(
                    state.editMode,
                    { fromPos: Int, toPos: Int ->
                        shortcutsViewModel.isReloading = true
                        shortcutsViewModel.dispatch(MoveShortcutReducer(fromPos, toPos))
                    }
                ))
                // Drag start passes the dragged position to the listener, clears isReloading,
                // dispatches SetDraggingReducer and logs two events.
                setOnDragStart(KeyListenerPair.KeyListenerPair(
                    state.editMode,
                    { position: Int ->
                        shortcutEventListener.onEditBookmark(position)
                        shortcutsViewModel.isReloading = false
                        shortcutsViewModel.dispatch(SetDraggingReducer())
                        BookmarkEvents.editBookmark()
                        HistoryEvents.exposeHistoryDeleteEntrance()
                    }
                ))
                // Release and page-change listeners are paired with Unit rather than editMode; on
                // release, LoadShortcutsFromRootFolder runs against the view model's state at that
                // moment, not the snapshot.
                setOnDragRelease(KeyListenerPair.KeyListenerPair(
                    Unit,
                    { withState(shortcutsViewModel, LoadShortcutsFromRootFolder(shortcutsViewModel)) }
                ))
                // The new page number is dispatched as SetColumnCountReducer(pageNo) before the
                // page switch is logged.
                setOnPageChanged(KeyListenerPair.KeyListenerPair(
                    Unit,
                    { pageNo: Int ->
                        shortcutsViewModel.dispatch(SetColumnCountReducer(pageNo))
                        BookmarkEvents.switchPageOfHomeBookmark()
                    }
                ))
            }
                .also { add(it) }
        } else {
            // Show empty shortcuts layout
            HomeEmptyShortcutsViewModel()
                .apply { setTitle("homeEmptyShortcuts") }
                .also { add(it) }
        }
    }
}
