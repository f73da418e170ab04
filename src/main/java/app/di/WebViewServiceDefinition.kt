package app.di

import analytics.AdFilterAnalytics
import appcontext.ContextProvider
import lang.args.VarargHolder
import app.scope.Scope2

/**
 * AdFilterAnalytics singleton, built from the application context,
 * the WebView settings and the ad block filter settings.
 */
val WebViewServiceDefinition:
    Scope2.(VarargHolder) -> AdFilterAnalytics =
    {
        AdFilterAnalytics(
            context = ContextProvider.contextOf(this),
            analyticsSettings = get(),
            adFilterSettings = get()
        )
    }
