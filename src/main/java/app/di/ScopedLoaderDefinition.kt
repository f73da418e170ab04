/*
 * Builds a PermissionRequester that takes no dependencies or parameters.
 */
package app.di

import org.koin.core.parameter.DefinitionParameters
import app.permission.PermissionRequester
import org.koin.core.scope.Scope

/**
 * ScopeRegistrationDefinition saves this as one instance per scope.
 */
val ScopedLoaderDefinition:
    Scope.(DefinitionParameters) -> PermissionRequester =
    {
        PermissionRequester()
    }
