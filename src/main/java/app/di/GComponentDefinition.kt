/*
 * Builds an ActionFactory; it takes no dependencies from the container.
 */
package app.di

import org.koin.core.definition.Definition
import app.buttons.model.ActionFactory

internal val GComponentDefinition: Definition<Any> = { ActionFactory() }
