package app.cache2

import org.koin.core.scope.Scope
import app.scope.ScopeDefinition
import java.util.concurrent.ConcurrentHashMap

/**
 * Two concurrent maps keyed by string, one for definitions and one for Scope instances.
 */
class CacheStore {
    val primaryCache = ConcurrentHashMap<String, ScopeDefinition>()
    val secondaryCache = ConcurrentHashMap<String, Scope>()
}
