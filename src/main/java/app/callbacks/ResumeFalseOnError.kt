/*
 * Error callback that completes the given Single emitter with false, whatever the Throwable.
 */
package app.callbacks

import io.reactivex.SingleEmitter

class ResumeFalseOnError(private val emitter: SingleEmitter<Boolean>) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        emitter.onSuccess(false)
    }
}
