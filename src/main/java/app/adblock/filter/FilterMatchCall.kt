/*
 * Asks the engine's V8 contentBlocker whether a request matches, after calling
 * flushPendingFilters. It passes the URL, request type and source domain in that order, and
 * releases the argument array even if the call throws.
 */
package app.adblock.filter

import com.eclipsesource.v8.V8Array

class FilterMatchCall(
    private val engine: ContentBlockerEngine,
    private val url: String?,
    private val requestType: String,
    private val sourceDomain: String?
) : (() -> Boolean?) {
    override fun invoke(): Boolean? {
        ContentBlockerEngine.flushPendingFilters(engine)

        val args = V8Array(engine.runtime)
            .push(url)
            .push(requestType)
            .push(sourceDomain)

        try {
            return engine.contentBlocker.executeBooleanFunction("match", args)
        } finally {
            args.release()
        }
    }
}
