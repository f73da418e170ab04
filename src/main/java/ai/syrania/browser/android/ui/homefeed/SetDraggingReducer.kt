/*
 * Copies the shortcuts state with isDragging set to true.
 */
package ai.syrania.browser.android.ui.homefeed

class SetDraggingReducer : (HomeShortcutsState) -> HomeShortcutsState {
  override fun invoke(state: HomeShortcutsState) =
    state.copy(isDragging = true)
}
