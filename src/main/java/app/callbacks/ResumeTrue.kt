/*
 * No-argument callback that completes the given Single emitter with true.
 */
package app.callbacks

import io.reactivex.SingleEmitter

class ResumeTrue(private val emitter: SingleEmitter<Boolean>) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(true)
    }
}
