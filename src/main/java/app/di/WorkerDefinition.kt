package app.di

import app.suggest.SuggestionManager

/**
 * Creates a new instance with no dependencies each time the definition runs.
 */
internal val WorkerDefinition: BeanDefinition = { SuggestionManager() }
