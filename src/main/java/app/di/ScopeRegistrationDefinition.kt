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
        val kind = Kind.Scoped

        val loaderEntry = BeanDefinition<PermissionRequester>(null, scopeQualifier, PermissionRequester::class)
        loaderEntry.definition = ScopedLoaderDefinition
        loaderEntry.kind = kind
        val loaderOptions = Options(false, false)
        val loaderEntryOptions = loaderEntry.options
        loaderEntryOptions.createdAtStart = loaderOptions.createdAtStart
        loaderEntryOptions.override = loaderOptions.override
        if (definitions.contains(loaderEntry)) {
            // Duplicate check comes before the add, so an existing PermissionRequester definition
            // is never replaced; equality follows BeanEntry, not the options.
            throw DefinitionOverrideException(
                "Can't add definition " + loaderEntry + " for scope " + scopeQualifier +
                    " as it already exists"
            )
        }
        definitions.add(loaderEntry)

        val tinterEntry = BeanDefinition<StatusBarTinter>(null, scopeQualifier, StatusBarTinter::class)
        tinterEntry.definition = ActivityScopeDefinition
        tinterEntry.kind = kind
        val tinterOptions = Options(false, false)
        val tinterEntryOptions = tinterEntry.options
        tinterEntryOptions.createdAtStart = tinterOptions.createdAtStart
        tinterEntryOptions.override = tinterOptions.override
        if (definitions.contains(tinterEntry)) {
            // Same check for StatusBarTinter; the PermissionRequester entry added above stays in
            // place when this throws, so registration can be left half done.
            throw DefinitionOverrideException(
                "Can't add definition " + tinterEntry + " for scope " + scopeQualifier +
                    " as it already exists"
            )
        }
        definitions.add(tinterEntry)
    }
