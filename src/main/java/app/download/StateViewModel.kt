package app.download

import z7.b0_2
import z7.c_2

/**
 * Passes true as the second argument to the base constructor.
 */
open class StateViewModel<T : b0_2>(
    initialState: T
) : c_2<T>(initialState, true)
