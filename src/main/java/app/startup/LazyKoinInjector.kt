package app.startup

import android.content.ComponentCallbacks
import dl.a0_2
import app.reflect.a_2
import app.suggest.SuggestionManager

/**
 * Defers resolving a SuggestionManager until invoked; qualifier and parameters pass through
 * unchanged.
 */
class LazyKoinInjector<T>(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: () -> Any?
) : () -> T {
    /**
     * The unchecked cast means T must be a supertype of SuggestionManager or the caller fails.
     */
    override fun invoke(): T {
        // Resolves the instance from the component's dependency container
        return a0_2.k(callbacks).b.c(
            SuggestionManager::class,
            qualifier,
            parameters
        ) as T
    }
}
