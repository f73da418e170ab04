package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import app.date.LocalizedDateFormatter
import org.koin.core.scope.Scope

/**
 * LocalizedDateFormatter factory - creates a new instance per injection.
 */
val FactoryContextDefinition:
    Scope.(DefinitionParameters) -> LocalizedDateFormatter =
    {
        LocalizedDateFormatter(
            androidContext()
        )
    }
