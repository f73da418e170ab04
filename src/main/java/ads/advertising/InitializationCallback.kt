package ads.advertising

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * The shared flag guards resume, since resuming one continuation twice throws
 * IllegalStateException.
 */
internal class InitializationCallback(
    private val state: Ref.BooleanRef,
    private val continuation: Continuation<Unit>,
) : ua.c_2 {
    override fun a(p0: ua.b_2) {
        // resume only once
        if (!state.element) {
            state.element = true
            continuation.resume(Unit)
        }
    }
}
