/*
 * The history commands call this receiver with the list each load produces.
 */
package app.history.worker

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity

interface ItemsSetter {

    fun replaceItems(items: List<BrowsingHistoryEntity>)

    fun setItems(items: List<BrowsingHistoryEntity>)
}
