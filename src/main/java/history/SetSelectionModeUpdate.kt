/*
 * Copies the state with showDeleteItemsInFlat set to the flag given at construction; other fields
 * unchanged.
 */
package history

import ai.syrania.browser.android.ui.browsinghistory.BrowsingHistoryState

class SetSelectionModeUpdate(private val enabled: Boolean) : Function1<BrowsingHistoryState, BrowsingHistoryState> {
    override fun invoke(state: BrowsingHistoryState) = state.copy(showDeleteItemsInFlat = enabled)
}
