package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecFragment
import com.airbnb.mvrx.MvRxState

/**
 * Ignores the emitted value and asks the fragment to redraw from its current state.
 */
internal class ForwardToCallbackAction(
    private val callback: ElleTecFragment,
) : (MvRxState) -> Unit {
    override fun invoke(state: MvRxState) {
        callback.postInvalidate()
    }
}
