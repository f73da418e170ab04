/*
 * Builds the Epoxy rows for the bookmark screen from one view state. While loading it adds only a
 * spinner. Otherwise it adds a breadcrumb header with spacing outside the root folder, then either
 * one row per bookmark or a single notice. A tap on a row runs BookmarkSelectAction through the
 * fragment's view model, and a long press selects the row and enters edit mode.
 */
package app.bookmark.state

import ai.syrania.browser.android.R
import ai.syrania.browser.android.ui.bookmark.BookmarkFragment
import ai.syrania.browser.android.ui.bookmark.BookmarkViewState
import analytics2.AnalyticsEvents
import analytics2.EventKey
import app.bookmark.click.BookmarkMode
import app.ui.list.BookmarkFolderBreadcrumbItemModel
import app.ui.list.BookmarkListItemViewModel
import app.ui.list.ListSpaceViewModel
import app.ui.list.ListSpinnerViewModel
import app.ui.list.NoticeViewModel
import com.airbnb.epoxy.EpoxyController

internal class BookmarkListController(private val fragment: BookmarkFragment) : (EpoxyController, BookmarkViewState) -> Unit {
    override fun invoke(controller: EpoxyController, state: BookmarkViewState) {
        // Returning here keeps breadcrumb and list rows out while the state is initializing.
        if (state.isInitializing) {
            controller.add(ListSpinnerViewModel().id("loader-uninit"))
            return
        }

        // Breadcrumb
        if (state.isRoot.not()) {
            // Analytics
            AnalyticsEvents.Events.factory
                    .createTypedEvent(8, EventKey.folder_navigation_imp)
                    .send()

            // The breadcrumb row and the 16 dp spacer below it appear only outside the root
            // folder, and an impression event is sent each time rows are built there.
            controller.add(BookmarkFolderBreadcrumbItemModel().apply {
                    id("breadcrumb")
                    setBreadcrumb(state.breadcrumb)
                    setOnClickBreadcrumb(FolderClickAction(fragment)) })
            controller.add(ListSpaceViewModel()
                    .setHeightInDPFluent(16)
                    .id("space"))
        }

        // Bookmarks || EmptyState

        if (state.bookmarkList.isEmpty()) {
            // Only a search with a non-empty keyword shows the no-result notice; any other empty
            // list, including search mode with a blank keyword, shows the empty-folder notice.
            val isSearching = state.mode == BookmarkMode.Search && state.searchKeyword.isNotEmpty()
            if (isSearching) {
                controller.add(NoticeViewModel().apply {
                        id("empty-bookmark-notice-view")
                        setTextRes(R.string.general_noSearchResult) }
                )
            } else {
                controller.add(NoticeViewModel().apply {
                        id("empty-bookmark-notice-view")
                        setTextRes(R.string.bookmark_bookmarkEmpty) }
                )
            }
        } else {
            for (bookmark in state.bookmarkList) {
                // Each row uses its bookmark id as its Epoxy id, and its selected flag comes from
                // selectedBookmarkIds.
                val isSelected = bookmark.id in state.selectedBookmarkIds
                controller.add(BookmarkListItemViewModel().apply {
                        id(bookmark.id)
                        setBookmark(bookmark)
                        bookmarkSelected = isSelected
                        setFaviconHelper(fragment.faviconManager.loader)
                        onLongClick = EditBookmarkAction(fragment, bookmark)
                        setOnClick(BookmarkMenuAction(fragment, bookmark)) }
                )
            }
        }
    }
}
