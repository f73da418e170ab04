package app.cleardata2

import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

class ClearDataConfirmAction(val listener: MvRxView) : (MvRxState) -> Unit {
    /**
     * Every state change asks the listening view to re-render.
     */
    override fun invoke(it: MvRxState) {
        listener.postInvalidate()
    }
}
