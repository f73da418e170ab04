package app.di

import appcontext.ContextProvider
import lang.args.VarargHolder
import app.cookies.CookieDataSwitcher
import app.scope.Scope2

/**
 * CookieDataSwitcher, built from the context of this scope.
 */
val ContextHolderDefinition:
    Scope2.(VarargHolder) -> CookieDataSwitcher =
    {
        CookieDataSwitcher(
            ContextProvider.contextOf(this)
        )
    }
