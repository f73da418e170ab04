/*
 * Copies the shortcuts state with editMode set to false, leaving edit mode.
 */
package ai.syrania.browser.android.ui.homefeed

class NoopShortcutsStateReducer : (HomeShortcutsState) -> HomeShortcutsState {
  override fun invoke(state: HomeShortcutsState) =
    state.copy(editMode = false)
}
