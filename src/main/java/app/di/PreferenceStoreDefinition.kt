/*
 * Builds a ContentBlocker; unlike the other context-taking definitions here, its context comes
 * from get(), not androidApplication().
 */
package app.di

import org.koin.core.definition.Definition
import contentblock.ContentBlocker

internal val PreferenceStoreDefinition: Definition<Any> = {
    ContentBlocker(
        context = get(),
        filterManager = get()
    )
}
