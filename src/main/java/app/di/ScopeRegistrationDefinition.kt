package app.di

import beans.BeanEntry
import beans.EntryKind
import beans.EntryOptions
import org.koin.core.error.DefinitionOverrideException
import app.permission.PermissionRequester
import scopes.ScopeDeclaration
import ui.statusbar.StatusBarTinter

/**
 * Scope declaration that adds the scoped PermissionRequester and
 * StatusBarTinter definitions; a definition already present is an error.
 */
val ScopeRegistrationDefinition:
    ScopeDeclaration.() -> Unit =
    {
        val kind = EntryKind.Scoped

        val loaderEntry = BeanEntry<PermissionRequester>(null, scopeQualifier, PermissionRequester::class)
        loaderEntry.definition = ScopedLoaderDefinition
        loaderEntry.kind = kind
        val loaderOptions = EntryOptions(false, false)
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

        val tinterEntry = BeanEntry<StatusBarTinter>(null, scopeQualifier, StatusBarTinter::class)
        tinterEntry.definition = ActivityScopeDefinition
        tinterEntry.kind = kind
        val tinterOptions = EntryOptions(false, false)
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
