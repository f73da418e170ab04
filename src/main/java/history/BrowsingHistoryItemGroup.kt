/*
 * Holds one date string with the history entries listed under it.
 */
package history

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity

data class BrowsingHistoryItemGroup(
    val date: String,
    val items: List<BrowsingHistoryEntity>
)
