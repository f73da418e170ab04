package app.callbacks

import dh.o_2

/**
 * Maps any throwable to a false result, ignoring the throwable itself.
 */
class ResumeFalseOnError(private val emitter: o_2<Boolean>) :
    (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        emitter.a(false)
    }
}
