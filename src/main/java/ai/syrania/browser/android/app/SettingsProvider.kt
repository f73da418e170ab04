package ai.syrania.browser.android.app

import android.content.ComponentCallbacks
import app.settings.AppSettingsModule
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazy initializer that looks up AppSettingsModule in Koin with an optional qualifier and parameters.
 */
internal class SettingsProvider(
        private val callbacks: ComponentCallbacks,
        private val qualifier: Qualifier? = null,
        private val parameters: ParametersDefinition? = null
) : () -> AppSettingsModule {

    /**
     * Koin must already be started when this runs, or the lookup fails.
     */
    override fun invoke(): AppSettingsModule {
        return callbacks.getKoin().get(AppSettingsModule::class, qualifier, parameters)
    }

}
