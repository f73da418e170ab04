/*
 * Same result as ItemsSelector: the state's items, or an empty list when items() returns null.
 */
package history

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState

object VisibleItemsSelector : Function1<BrowsingHistoryState, List<BrowsingHistoryEntity>> {
    override fun invoke(p1: BrowsingHistoryState): List<BrowsingHistoryEntity> = p1.items() ?: emptyList()
}
