package app.callbacks

import dh.o_2

/**
 * Emits false for any failure; the throwable's contents are not inspected.
 */
class ResumeFalseOnFailure(private val emitter: o_2<Boolean>) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        emitter.a(false)
    }
}
