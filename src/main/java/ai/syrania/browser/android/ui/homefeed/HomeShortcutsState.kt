package ai.syrania.browser.android.ui.homefeed

import ai.syrania.browser.android.data.bookmark.BookmarkEntity
import com.airbnb.mvrx.MvRxState

/**
 * Immutable screen state; every change goes through copy, so fields keep their defaults until the
 * view model sets them.
 */
data class HomeShortcutsState(
    val isInitialLoading: Boolean = true,  // Cold start loading
    val curPage: Int = 0,
    val editMode: Boolean = false,  // Whether the shortcuts are in edit mode
    val shortcutBookmarks: List<BookmarkEntity> = emptyList(),
    val selectedShortcutIds: Set<String> = emptySet(),  // Mass edit: selected shortcut IDs
    val faviconVersion: Int = 0,  // Increments when any favicon updates - triggers grid refresh
    val isDragging: Boolean = false,  // True while a shortcut is being dragged
    val rowsColumns: Pair<Int, Int> = 2 to 5  // (rows, columns) of the shortcut grid, 2 rows × 5 columns by default
) : MvRxState {
    // Shortcuts derived from shortcutBookmarks
    val shortcuts: List<HomeShortcut> by lazy {
        // Computed once per state instance by lazy, which is fine because shortcutBookmarks never
        // changes within one copy.
        shortcutBookmarks.map { bookmark ->
            HomeShortcut(
                id = bookmark.id,
                url = bookmark.url,
                name = bookmark.name,
                customIconUrl = bookmark.customIconUrl
            )
        }
    }
}
