package app.di

import ai.syrania.browser.android.ui.homefeed.CategoryTabStates

/**
 * Creates a new instance with no dependencies each time the definition runs.
 */
internal val HomeFeedDefinitionB: BeanDefinition = { CategoryTabStates() }
