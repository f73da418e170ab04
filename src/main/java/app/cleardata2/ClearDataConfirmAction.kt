package app.cleardata2

import ai.syrania.browser.android.ui.cleardatasettingsdialog.ClearDataSettingsDialogFragment
import z7.b0_2
import z7.i0_2

class ClearDataConfirmAction(val listener: ClearDataSettingsDialogFragment.ViewModelLazyInit) : (b0_2) -> Unit {
    /**
     * The cast throws ClassCastException if the listener's callback is not an i0_2.
     */
    override fun invoke(it: b0_2) {
        (listener.callback as i0_2).y()
    }
}
