/*
 * Turns an EpoxyController builder into a state callback that applies each state to the held
 * controller.
 */
package app.extensions

import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.MvRxState

class ModelStateBinder<TState : MvRxState>(
    private val bindAction: EpoxyController.(TState) -> Unit,
    private val controller: EpoxyController,
) : (TState) -> Unit {

    override fun invoke(state: TState) {
        controller.bindAction(state)
    }
}
