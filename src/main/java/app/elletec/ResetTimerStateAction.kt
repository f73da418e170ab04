/*
 * Reducer that stores the current epoch second in blockBaseTime and leaves all other state fields
 * unchanged.
 */
package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewState
import org.threeten.bp.Instant

internal object ResetTimerStateAction : (ElleTecViewState) -> ElleTecViewState {
    override fun invoke(state: ElleTecViewState): ElleTecViewState {
        return state.copy(blockBaseTime = Instant.now().epochSecond)
    }
}
