/*
 * Reducer that flags the code as invalid and stores the given try count in one copy, so both
 * fields change together.
 */
package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewState

internal class SetInvalidInputTryCountStateAction(private val invalidTryCount: Int) :
    (ElleTecViewState) -> ElleTecViewState {
    override fun invoke(state: ElleTecViewState): ElleTecViewState {
        return state.copy(isInvalidInputCode = true, invalidInputTryCount = invalidTryCount)
    }
}
