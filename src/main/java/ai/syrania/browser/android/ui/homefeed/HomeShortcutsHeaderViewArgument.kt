package ai.syrania.browser.android.ui.homefeed

import app.favicon.FaviconManager

/**
 * Data Transfer Object for HomeShortcutsHeaderViewModel_
 */
data class HomeShortcutsHeaderViewArgument(
    val feedListener: FeedListener,
    val shortcutEventListener: ShortcutEventListener,
    val shortcutsViewModel: HomeShortcutsViewModel,
    val faviconManager: FaviconManager,
    val rowsColumns: Pair<Int, Int>,
)
