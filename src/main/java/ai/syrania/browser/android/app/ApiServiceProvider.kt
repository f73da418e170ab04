package ai.syrania.browser.android.app

import android.content.ComponentCallbacks
import app.api.ApiRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazy initializer that looks up ApiRepository in Koin with an optional qualifier and parameters.
 */
internal class ApiServiceProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier? = null,
        private val parameters: ParametersDefinition? = null
) : () -> ApiRepository {

    /**
     * Koin must already be started when this runs, or the lookup fails.
     */
    override fun invoke(): ApiRepository {
        return callbacks.getKoin().get(ApiRepository::class, qualifier, parameters)
    }

}
