package util

/**
 * Wraps [compute] so that a call with the same argument (the same instance) as the call before
 * returns the earlier result instead of computing it again. Only the last argument is kept.
 */
fun <A, R> memoize(compute: (A) -> R): (A) -> R {
    var hasLast = false
    var lastArg: A? = null
    var lastResult: R? = null
    val lock = Any()
    return { arg ->
        synchronized(lock) {
            if (!hasLast || lastArg !== arg) {
                lastResult = compute(arg)
                lastArg = arg
                hasLast = true
            }
            @Suppress("UNCHECKED_CAST")
            lastResult as R
        }
    }
}
