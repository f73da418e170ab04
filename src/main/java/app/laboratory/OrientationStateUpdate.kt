/*
 * Reducer that returns a copy of the view state with only its orientation replaced by the captured
 * value.
 */
package app.laboratory

import ai.syrania.browser.android.ui.laboratory.LaboratoryViewState

class OrientationStateUpdate(private val orientation: Int) : (LaboratoryViewState) -> LaboratoryViewState {
    override fun invoke(state: LaboratoryViewState) = state.copy(orientation = orientation)
}
