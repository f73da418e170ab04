package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.SavedStateRegistry
import android.content.ComponentCallbacks
import dl.k

/**
 * Resolves the saved state registry from the component's container, using the optional qualifier
 * and parameters.
 */
internal class HomeFeedViewModelLazy(
  private val callbacks: ComponentCallbacks,
  private val qualifier: mm.a_2?,
  private val parameters: (() -> Any)?
) : () -> SavedStateRegistry {
  override fun invoke(): SavedStateRegistry = callbacks.k().b.c(SavedStateRegistry::class, qualifier, parameters)
}
