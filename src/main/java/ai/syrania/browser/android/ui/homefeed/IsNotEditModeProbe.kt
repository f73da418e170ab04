/*
 * Reports whether the shortcuts state captured at construction is outside edit mode.
 */
package ai.syrania.browser.android.ui.homefeed

class IsNotEditModeProbe(
  private val shortcutsState: HomeShortcutsState
) : () -> Boolean {
  override fun invoke() = !shortcutsState.editMode
}
