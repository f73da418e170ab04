/*
 * Returns the state's items, or an empty list when items() returns null, so callers never handle
 * null.
 */
package history

import ai.syrania.browser.android.data.browsinghistory.BrowsingHistoryEntity
import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState

object ItemsSelector : Function1<BrowsingHistoryState, List<BrowsingHistoryEntity>> {
    override operator fun invoke(p: BrowsingHistoryState): List<BrowsingHistoryEntity> = p.items() ?: emptyList()
}
