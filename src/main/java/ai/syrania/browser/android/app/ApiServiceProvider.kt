package ai.syrania.browser.android.app

import android.content.ComponentCallbacks
import api.ApiService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazy initializer that looks up ApiService in Koin with an optional qualifier and parameters.
 */
internal class ApiServiceProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier? = null,
        private val parameters: ParametersDefinition? = null
) : () -> ApiService {

    /**
     * Koin must already be started when this runs, or the lookup fails.
     */
    override fun invoke(): ApiService {
        return callbacks.getKoin().get(ApiService::class, qualifier, parameters)
    }

}
