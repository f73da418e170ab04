/*
 * Creates a CookieDataSwitcher from the Android context Koin was started with.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import app.cookies.CookieDataSwitcher
import org.koin.core.scope.Scope

/**
 * androidContext() fails unless Koin was started with an Android context.
 */
val ContextHolderDefinition:
    Scope.(DefinitionParameters) -> CookieDataSwitcher =
    {
        CookieDataSwitcher(
            androidContext()
        )
    }
