/*
 * Holds the scope registry and a root Scope2 with id "-Root-". Lets listeners registered on the
 * root scope be told that it was created.
 */
package app.koin

import app.cache2.CacheHolder
import app.cache2.ScopeRegistry
import app.events.ScopeCreatedEvent
import app.scope.Scope2

class Koin {
    @PublishedApi
    internal val scopeRegistry : ScopeRegistry = ScopeRegistry()

    /**
     * Initializers run in declaration order, so scopeRegistry exists before this block and
     * rootScope is built after it.
     */
    init {
        CacheHolder()
    }

    @PublishedApi
    internal val rootScope : Scope2 = Scope2(
            scopeId = "-Root-",
            isRoot = true,
            koin = this
        )

    /**
     * Does nothing unless the root scope has at least one listener. Otherwise each listener gets
     * an event carrying the root's id and the scope itself.
     */
    fun notifyScopeCreated() {
            rootScope.takeIf {
                it.isRoot && !it.registry.listeners.isNullOrEmpty()
            }?.let {
                it.registry.listeners.forEach { listener ->
                    listener.notifyCreated(ScopeCreatedEvent(it.scopeId, it))
                }
            }
        }
}
