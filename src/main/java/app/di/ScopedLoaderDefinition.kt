package app.di

import lang.args.VarargHolder
import app.permission.PermissionRequester
import app.scope.Scope2

/**
 * Scoped PermissionRequester; it takes no parameters or injected services.
 */
val ScopedLoaderDefinition:
    Scope2.(VarargHolder) -> PermissionRequester =
    {
        PermissionRequester()
    }
