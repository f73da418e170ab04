/*
 * Copies the shortcuts state with curPage set to the given columnCount value.
 */
package ai.syrania.browser.android.ui.homefeed

class SetColumnCountReducer(
  private val columnCount: Int
) : (HomeShortcutsState) -> HomeShortcutsState {
  override fun invoke(state: HomeShortcutsState) =
    state.copy(curPage = columnCount)
}
