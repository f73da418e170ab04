/*
 * Builds a SuggestionManager with no constructor arguments or container lookups.
 */
package app.di

import org.koin.core.definition.Definition
import app.suggest.SuggestionManager

internal val WorkerDefinition: Definition<Any> = { SuggestionManager() }
