/*
 * True when the shortcuts state holds at least one shortcut.
 */
package ai.syrania.browser.android.ui.homefeed

object HasShortcutsPredicate : (HomeShortcutsState) -> Boolean {
  override fun invoke(state: HomeShortcutsState) = state.shortcuts.isNotEmpty()
}
