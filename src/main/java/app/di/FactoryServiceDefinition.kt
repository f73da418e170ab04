package app.di

import ixtalio.FilterRetentionScheduler
import appcontext.ContextProvider
import lang.args.VarargHolder
import app.scope.Scope2

/**
 * FilterRetentionScheduler factory - creates a new instance per injection.
 */
val FactoryServiceDefinition:
    Scope2.(VarargHolder) -> FilterRetentionScheduler =
    {
        FilterRetentionScheduler(
            applicationContext = ContextProvider
                .contextOf(this)
        )
    }
