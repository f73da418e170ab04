/*
 * Callable that enters the given mode by calling its onEnter.
 */
package ai.syrania.browser.android.ui.browsinghistory

import modes.Mode

object ActiveModeAction : (Mode) -> Unit {
  override fun invoke(mode: Mode) {
    mode.onEnter()
  }
}
