/*
 * Copies the shortcuts state with faviconVersion raised by one, so 3 becomes 4.
 */
package ai.syrania.browser.android.ui.homefeed

class BumpFaviconVersionReducer : (HomeShortcutsState) -> HomeShortcutsState {
  override fun invoke(state: HomeShortcutsState) =
    state.copy(faviconVersion = state.faviconVersion + 1)
}
