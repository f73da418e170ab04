/*
 * Builds a SimpleEpoxyController whose model build reads the view model's state and runs the
 * builder on it, with the controller as receiver.
 */
package app.extensions

import ai.syrania.browser.android.shared.extensions.SimpleEpoxyController
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.withState

fun <TViewModel : BaseMvRxViewModel<TState>, TState : MvRxState> Fragment.buildViewModelController(
    viewModel: TViewModel,
    builder: EpoxyController.(TState) -> Unit,
): SimpleEpoxyController
= SimpleEpoxyController {
    withState(viewModel, ModelStateBinder(builder, this))
}
