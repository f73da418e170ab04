package app.di

import analytics.AdFilterAnalytics
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * AdFilterAnalytics singleton, built from the application context,
 * the WebView settings and the ad block filter settings.
 */
val WebViewServiceDefinition:
    Scope.(DefinitionParameters) -> AdFilterAnalytics =
    {
        AdFilterAnalytics(
            context = androidContext(),
            webViewSettings = get(),
            ixtaLioSettings = get()
        )
    }
