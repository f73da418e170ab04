package app.di

import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.error.DefinitionOverrideException
import app.permission.PermissionRequester
import org.koin.dsl.ScopeDSL
import ui.statusbar.StatusBarTinter

/**
 * Scope declaration that adds the scoped PermissionRequester and
 * StatusBarTinter definitions; a definition already present is an error.
 */
val ScopeRegistrationDefinition:
    ScopeDSL.() -> Unit =
    {
        // Koin 2.1 has no Scoped kind: a scoped definition is a Single saved in the scope's
        // definition, which makes one instance per scope.
        val kind = Kind.Single

        val loaderOptions = Options(false, false)
        val loaderEntry = BeanDefinition<PermissionRequester>(scopeDefinition, PermissionRequester::class, null, ScopedLoaderDefinition, kind, options = loaderOptions)
        if (scopeDefinition.definitions.contains(loaderEntry)) {
            // Duplicate check comes before the add, so an existing PermissionRequester definition
            // is never replaced; equality follows BeanEntry, not the options.
            throw DefinitionOverrideException(
                "Can't add definition " + loaderEntry + " for scope " + scopeDefinition.qualifier +
                    " as it already exists"
            )
        }
        scopeDefinition.save(loaderEntry)

        val tinterOptions = Options(false, false)
        val tinterEntry = BeanDefinition<StatusBarTinter>(scopeDefinition, StatusBarTinter::class, null, ActivityScopeDefinition, kind, options = tinterOptions)
        if (scopeDefinition.definitions.contains(tinterEntry)) {
            // Same check for StatusBarTinter; the PermissionRequester entry added above stays in
            // place when this throws, so registration can be left half done.
            throw DefinitionOverrideException(
                "Can't add definition " + tinterEntry + " for scope " + scopeDefinition.qualifier +
                    " as it already exists"
            )
        }
        scopeDefinition.save(tinterEntry)
    }
