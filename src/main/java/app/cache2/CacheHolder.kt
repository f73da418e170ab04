package app.cache2

import org.koin.core.scope.Scope
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds a concurrent map of Scope values keyed by string; nothing here reads or writes it.
 */
class CacheHolder{

    private val cache = ConcurrentHashMap<String, Scope>()

}
