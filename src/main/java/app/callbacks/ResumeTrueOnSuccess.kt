/*
 * Success callback that completes the wrapped Single emitter with true when invoked.
 */
package app.callbacks

import io.reactivex.SingleEmitter

class ResumeTrueOnSuccess(private val emitter: SingleEmitter<Boolean>) :
    () -> Unit {
    override fun invoke() {
        emitter.onSuccess(true)
    }
}
