package app.extensions

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Adapts a Continuation<Boolean> into a (Boolean) -> Unit callback
class BooleanContinuationResumer(private val continuation: Continuation<Boolean>) : (Boolean) -> Unit {
    /**
     * A continuation may be resumed only once, so a second invoke throws IllegalStateException.
     */
    override fun invoke(value: Boolean) {
        continuation.resume(value)
    }
}
