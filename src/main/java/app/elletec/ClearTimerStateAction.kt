/*
 * Reducer that sets inputBlockStartTime to -1 and leaves every other view-state field unchanged.
 */
package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewState

internal object ClearTimerStateAction : (ElleTecViewState) -> ElleTecViewState {
    override fun invoke(state: ElleTecViewState): ElleTecViewState {
        return state.copy(inputBlockStartTime = -1)
    }
}
