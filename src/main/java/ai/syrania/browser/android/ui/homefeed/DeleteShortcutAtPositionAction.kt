/*
 * Outside edit mode, enters edit mode with the shortcut at the given position selected, sets the
 * toolbar flag and releases the bottom sheet.
 */
package ai.syrania.browser.android.ui.homefeed

class DeleteShortcutAtPositionAction(
  private val position: Int,
  private val fragment: BaseHomeFeedCompatFragment
) : (HomeShortcutsState) -> Unit {
  override fun invoke(state: HomeShortcutsState) {
    // In edit mode, or for an out-of-range position where getOrNull gives null, nothing happens.
    if (!state.editMode)
      state.shortcuts.getOrNull(position)?.id
        ?.let { shortcutId ->
          fragment.shortcutsViewModel.setState(EnableShortcutsFlag())
          fragment.shortcutsViewModel.setState(ShortcutSelectionToggler(shortcutId))
          fragment.toolbarViewModel.setState(ToolbarSecondFlagSetter(true))
          fragment.releaseBottomSheet()
        }
  }
}
