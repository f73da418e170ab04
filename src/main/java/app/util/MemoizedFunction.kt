package app.util

import kotlin.jvm.internal.Ref

/**
 * Calls the function only when the argument differs from the previous one;
 * otherwise returns the cached result.
 */
class MemoizedFunction(private val lastArg: Ref.ObjectRef<Any?>,
                       private val lastResult: Ref.ObjectRef<Any?>,
                       private val function: (Any?) -> Any?)
    : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        if (arg !== lastArg.element) {
            lastArg.element = arg
            lastResult.element = function.invoke(arg)
        }
        return lastResult.element
    }
}
