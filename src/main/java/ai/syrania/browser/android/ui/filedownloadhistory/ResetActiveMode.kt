/*
 * Function object that resets a mode by calling its onEnter hook again.
 */
package ai.syrania.browser.android.ui.filedownloadhistory

import modes.ModeWithHook

object ResetActiveMode : (ModeWithHook) -> Unit {
    override fun invoke(mode: ModeWithHook) {
        mode.onEnter()
    }
}
