package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecFragment
import z7.b0_2
import z7.i0_2

/**
 * Ignores the emitted value and calls y on the callback owner, which must be an i0_2 or the cast
 * throws.
 */
internal class ForwardToCallbackAction(
    private val callback: ElleTecFragment.ElleTecViewModelInitializer,
) : (b0_2) -> Unit {
    override fun invoke(state: b0_2) {
        (callback.owner as i0_2).y()
    }
}
