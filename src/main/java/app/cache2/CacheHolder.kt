package app.cache2

import app.scope.Scope2
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds a concurrent map of Scope2 values keyed by string; nothing here reads or writes it.
 */
class CacheHolder{

    private val cache = ConcurrentHashMap<String, Scope2>()

}
