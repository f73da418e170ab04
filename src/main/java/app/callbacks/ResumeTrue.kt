package app.callbacks

import dh.o_2

/**
 * Emits true to the emitter when invoked with no arguments.
 */
class ResumeTrue(private val emitter: o_2<Boolean>) : () -> Unit {
    override fun invoke() {
        emitter.a(true)
    }
}
