package app.di

import appcontext.ContextProvider
import lang.args.VarargHolder
import app.resources.StringResources
import app.scope.Scope2

/**
 * StringResources, built from the context of this scope.
 */
val FactoryDefinitionFour:
    Scope2.(VarargHolder) -> StringResources =
    {
        StringResources(
            ContextProvider.contextOf(this)
        )
    }
