package app.util

import mi.u_2

/**
 * Calls the function only when the argument differs from the previous one;
 * otherwise returns the cached result.
 */
class MemoizedFunction(private val lastArg: u_2<Any?>,
                       private val lastResult: u_2<Any?>,
                       private val function: (Any?) -> Any?)
    : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any {
        if (arg !== lastArg.f) {
            lastArg.f = arg
            lastResult.f = function.invoke(arg)
        }
        return lastResult.f!!
    }
}
