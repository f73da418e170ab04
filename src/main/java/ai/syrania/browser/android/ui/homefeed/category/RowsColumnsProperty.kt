/*
 * Selector returning the rowsColumns value of a HomeShortcutsState as Any?.
 */
package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.HomeShortcutsState

internal object RowsColumnsProperty : Function1<HomeShortcutsState, Any?> {
    override fun invoke(state: HomeShortcutsState) = state.rowsColumns
}
