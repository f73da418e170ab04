package app.cleardata2

import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsDialogFragment
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.MvRxView

class ClearDataConfirmAction(val listener: ClearDataSettingsDialogFragment.ViewModelLazyInit) : (MvRxState) -> Unit {
    /**
     * The cast throws ClassCastException if the listener's callback is not an i0_2.
     */
    override fun invoke(it: MvRxState) {
        (listener.callback as MvRxView).postInvalidate()
    }
}
