package app.download

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MvRxState

/**
 * Passes true as the second argument to the base constructor.
 */
open class StateViewModel<T : MvRxState>(
    initialState: T
) : BaseMvRxViewModel<T>(initialState, true)
