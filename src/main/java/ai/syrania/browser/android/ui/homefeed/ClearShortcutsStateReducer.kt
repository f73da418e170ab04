/*
 * Copies the shortcuts state with isDragging set to false, keeping every other field.
 */
package ai.syrania.browser.android.ui.homefeed

class ClearShortcutsStateReducer : (HomeShortcutsState) -> HomeShortcutsState {
  override fun invoke(state: HomeShortcutsState) =
    state.copy(isDragging = false)
}
