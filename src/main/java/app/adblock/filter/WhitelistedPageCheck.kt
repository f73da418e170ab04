/*
 * Asks the engine's V8 contentBlocker, through isWhitelistedPage, about one page URL after calling
 * flushPendingFilters, and releases the one-element argument array afterwards.
 */
package app.adblock.filter

import com.eclipsesource.v8.V8Array

class WhitelistedPageCheck(
    private val engine: ContentBlockerEngine,
    private val url: String?
) : (() -> Boolean?) {
    override fun invoke(): Boolean? {
        ContentBlockerEngine.flushPendingFilters(engine)
        val args = V8Array(engine.runtime).push(url)
        try {
            return engine.contentBlocker.executeBooleanFunction("isWhitelistedPage", args)
        } finally {
            args.release()
        }
    }
}
