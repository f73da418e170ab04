package app.di

import appcontext.ContextProvider
import lang.args.VarargHolder
import app.date.LocalizedDateFormatter
import app.scope.Scope2

/**
 * LocalizedDateFormatter factory - creates a new instance per injection.
 */
val FactoryContextDefinition:
    Scope2.(VarargHolder) -> LocalizedDateFormatter =
    {
        LocalizedDateFormatter(
            ContextProvider.contextOf(this)
        )
    }
