/*
 * Function object that enters whichever Mode it is given by calling its onEnter.
 */
package ai.syrania.browser.android.ui.bookmark

import modes.Mode

object ActiveModeAction : (Mode) -> Unit {
    override fun invoke(mode: Mode) {
        mode.onEnter()
    }
}
