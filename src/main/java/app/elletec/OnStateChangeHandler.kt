/*
 * Reacts to a view state. While input stays blocked, it restamps blockBaseTime; otherwise it
 * disposes the view model's disposable, clears it and resets import progress.
 */
package app.elletec

import ai.syrania.browser.android.ui.elletec.ElleTecViewModel
import ai.syrania.browser.android.ui.elletec.ElleTecViewState
import org.threeten.bp.Instant

internal class OnStateChangeHandler(private val viewModel: ElleTecViewModel) :
    (ElleTecViewState) -> Unit {
    override fun invoke(state: ElleTecViewState) {
        // The check runs on a copy stamped with the current epoch second, so it reflects now
        // without changing the stored state.
        if (state
                .copy(blockBaseTime = Instant.now().epochSecond)
                .isInputBlocked
        ) {
            viewModel.setState(ResetTimerStateAction)
        } else {
            viewModel.disposable?.dispose()
            viewModel.disposable = null
            ElleTecViewModel.resetImportProgress(viewModel)
        }
    }
}
