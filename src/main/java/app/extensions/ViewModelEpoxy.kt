package app.extensions

import ai.syrania.browser.android.shared.extensions.SimpleEpoxyController
import androidx.fragment.app.Fragment
import com.airbnb.epoxy.EpoxyController
import x6.ErrorReporter
import z7.DialogEvent
import z7.EventBus

fun <TViewModel : EventBus<TState>, TState : DialogEvent> Fragment.buildViewModelController(
    viewModel: TViewModel,
    builder: EpoxyController.(TState) -> Unit,
): SimpleEpoxyController
= SimpleEpoxyController {
    // The binder captures this controller, so every state it receives builds models on this same
    // controller.
    ErrorReporter.observe(viewModel, ModelStateBinder(builder, this))
}
