/*
 * Builds a SavedStateRegistry from the home feed package, with no container lookups.
 */
package app.di

import org.koin.core.definition.Definition
import ai.syrania.browser.android.ui.homefeed.SavedStateRegistry

internal val HomeFeedDefinitionN: Definition<Any> = { SavedStateRegistry() }
