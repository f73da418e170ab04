package app.extensions

import androidx.fragment.app.Fragment
import com.airbnb.epoxy.AsyncEpoxyController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState
import com.airbnb.mvrx.withState

/**
 * A controller whose models come from the view model's current state at each build; nothing is
 * built once the fragment has no view or is being removed.
 */
fun <S : MvRxState, A : BaseMvRxViewModel<S>> Fragment.simpleController(
    viewModel: A,
    buildModels: EpoxyController.(state: S) -> Unit
): EpoxyController {
    val fragment = this
    return object : AsyncEpoxyController() {
        override fun buildModels() {
            if (fragment.view == null || fragment.isRemoving) return
            withState(viewModel) { state -> buildModels(state) }
        }
    }
}
