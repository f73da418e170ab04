package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecFragment
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

/**
 * Ignores the emitted value and calls y on the callback owner, which must be an i0_2 or the cast
 * throws.
 */
internal class ForwardToCallbackAction(
    private val callback: ElleTecFragment.ElleTecViewModelInitializer,
) : (MvRxState) -> Unit {
    override fun invoke(state: MvRxState) {
        (callback.owner as MvRxView).postInvalidate()
    }
}
