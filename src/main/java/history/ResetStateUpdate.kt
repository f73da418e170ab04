/*
 * Copies the state with keyword set to null; all other fields stay.
 */
package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState

object ResetStateUpdate : Function1<BrowsingHistoryState, BrowsingHistoryState> {
    override fun invoke(state: BrowsingHistoryState) = state.copy(keyword = null)
}
