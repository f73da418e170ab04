/*
 * Reducer that replaces inputCode with the string given at construction and leaves the other
 * fields unchanged.
 */
package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewState

internal class SetInputCodeStateAction(private val inputCode: String) :
    (ElleTecViewState) -> ElleTecViewState {
    override fun invoke(state: ElleTecViewState): ElleTecViewState {
        return state.copy(inputCode = inputCode)
    }
}
