package historylist

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity

/**
 * Told when the user picks an entry in the browsing history list; found through the history
 * fragment's target fragment, parent fragment or activity.
 */
interface HistoryItemListener {
    fun onHistoryItemSelected(item: BrowsingHistoryEntity)
}
