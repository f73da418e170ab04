/*
 * Empties the engine's pendingFilters, then calls the contentBlocker's resetFilters with no
 * arguments.
 */
package app.adblock.filter

class ResetFiltersCall(private val engine: ContentBlockerEngine) : () -> Any? {
    override fun invoke(): Any? {
        engine.pendingFilters.clear()
        return engine.contentBlocker.executeFunction("resetFilters", null)
    }
}
