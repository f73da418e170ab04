package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewState
import xm.f_2

/**
 * Stamps the state with the current time from f_2.M().
 */
internal object ResetTimerStateAction : (ElleTecViewState) -> ElleTecViewState {
    override fun invoke(state: ElleTecViewState): ElleTecViewState {
        return state.copy(timestampMillis = f_2.M().f)
    }
}
