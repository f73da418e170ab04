/*
 * Holds the immutable history screen state: toolbar mode, the async item load, whether more items
 * exist, the search keyword, and the set of checked ids for deletion.
 */
package ai.syrania.browser.android.ui.browsinghistory

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.Uninitialized
import browsinghistory.ToolbarMode

data class BrowsingHistoryState(
    val mode: ToolbarMode = ToolbarMode.Default,
    val items: Async<List<BrowsingHistoryEntity>> = Uninitialized,
    val hasMore: Boolean = false,
    val keyword: String? = null,
    val checkedItemIds: Set<Long> = setOf(),
    val showDeleteItemsInFlat: Boolean = false
) : MvRxState
