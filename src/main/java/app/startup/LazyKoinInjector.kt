/*
 * When invoked, looks up a SuggestionManager in the Koin container of the given Android component
 * and casts it to T; the qualifier and parameters are passed through unchanged.
 */
package app.startup

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.suggest.SuggestionManager

/**
 * Being a function that returns T, it can be passed as a lazy initializer.
 */
class LazyKoinInjector<T>(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> T {
    override fun invoke(): T {
        // Resolves the instance from the component's dependency container
        return callbacks.getKoin().get<Any?>(
            SuggestionManager::class,
            qualifier,
            parameters
        ) as T
    }
}
