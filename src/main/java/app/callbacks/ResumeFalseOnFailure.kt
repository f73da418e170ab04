/*
 * Failure callback that ignores the Throwable and completes the Single emitter with false.
 */
package app.callbacks

import io.reactivex.SingleEmitter

class ResumeFalseOnFailure(private val emitter: SingleEmitter<Boolean>) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        emitter.onSuccess(false)
    }
}
