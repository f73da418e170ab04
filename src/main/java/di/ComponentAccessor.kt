package di

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.registry.ScopeRegistry

/**
 * Reaches the Koin container from an Android component, for lookups by class outside `inject()`.
 */
object ComponentAccessor {
    /**
     * The container's scopes; `rootScope` holds the app-wide singletons.
     */
    fun getContainer(component: ComponentCallbacks): ScopeRegistry = component.getKoin()._scopeRegistry
}
