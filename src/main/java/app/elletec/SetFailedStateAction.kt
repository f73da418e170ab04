/*
 * Reducer for viewModel.setState that returns a copy of the view state with elleTecStatus set to
 * Failed.
 */
package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecStatus
import ai.syrania.browser.android.ui.elletec.ElleTecViewState

internal object SetFailedStateAction : (ElleTecViewState) -> ElleTecViewState {
    override fun invoke(state: ElleTecViewState): ElleTecViewState {
        return state.copy(elleTecStatus = ElleTecStatus.Failed)
    }
}
