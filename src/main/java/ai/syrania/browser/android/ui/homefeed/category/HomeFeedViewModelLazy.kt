package ai.syrania.browser.android.ui.homefeed.category

import ai.syrania.browser.android.ui.homefeed.SavedStateRegistry
import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the saved state registry from the component's container, using the optional qualifier
 * and parameters.
 */
internal class HomeFeedViewModelLazy(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : () -> SavedStateRegistry {
  override fun invoke(): SavedStateRegistry = callbacks.getKoin().get(SavedStateRegistry::class, qualifier, parameters)
}
