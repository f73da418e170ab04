package app.callbacks

import dh.o_2

/**
 * Emits true on success, pairing with the false-on-failure callback.
 */
class ResumeTrueOnSuccess(private val emitter: o_2<Boolean>) :
    () -> Unit {
    override fun invoke() {
        emitter.a(true)
    }
}
