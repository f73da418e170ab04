/*
 * Asks the engine's V8 contentBlocker for the cosmetic filter styles of one URL, after calling
 * flushPendingFilters, and releases the argument array even if the call throws.
 */
package app.adblock.filter

import com.eclipsesource.v8.V8Array

class CosmeticFiltersStylesCall(
    private val engine: ContentBlockerEngine,
    private val url: String
) : (() -> String?) {
    override fun invoke(): String? {
        ContentBlockerEngine.flushPendingFilters(engine)
        val args = V8Array(engine.runtime)
            .push(url)
        try {
            return engine.contentBlocker.executeStringFunction("getCosmeticFiltersStyles", args)
        } finally {
            args.release()
        }
    }
}
