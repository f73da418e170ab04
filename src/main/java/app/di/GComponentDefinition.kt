package app.di

import app.buttons.model.ActionFactory

/**
 * Builds a new ActionFactory with no dependencies each time the definition runs.
 */
internal val GComponentDefinition: BeanDefinition = { ActionFactory() }
