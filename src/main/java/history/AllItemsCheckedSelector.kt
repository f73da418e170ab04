package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState

object AllItemsCheckedSelector : Function1<BrowsingHistoryState, Boolean> {
    override operator fun invoke(p: BrowsingHistoryState): Boolean = run {
        // Missing items count as none.
        val items = p.items() ?: emptyList()
        // Only ids of present items count; checked ids of removed items do not.
        val checkedItems = items.count { p.checkedItemIds.contains(it.id) }

        // Check that the list of items is not empty, so an empty list is not
        // reported as fully checked just because 0 == 0.
        items.isNotEmpty() && checkedItems == items.size
    }
}
