/*
 * Calls onEnter on whichever Mode is passed in, and does nothing else.
 */
package ai.syrania.browser.android.ui.browsertab

import modes.Mode

object ActiveModeCallback : (Mode) -> Unit {
    override fun invoke(mode: Mode) {
        mode.run { onEnter() }
    }
}
