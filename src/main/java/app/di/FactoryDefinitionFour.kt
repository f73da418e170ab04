/*
 * Creates StringResources bound to the Android context Koin was started with.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import app.resources.StringResources
import org.koin.core.scope.Scope

val FactoryDefinitionFour:
    Scope.(DefinitionParameters) -> StringResources =
    {
        StringResources(
            androidContext()
        )
    }
