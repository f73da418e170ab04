package app.di

import ixtalio.FilterRetentionScheduler
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * FilterRetentionScheduler factory - creates a new instance per injection.
 */
val FactoryServiceDefinition:
    Scope.(DefinitionParameters) -> FilterRetentionScheduler =
    {
        FilterRetentionScheduler(
            context = androidContext()
        )
    }
