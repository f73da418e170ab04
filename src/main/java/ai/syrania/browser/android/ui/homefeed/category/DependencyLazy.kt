/*
 * Resolves ApiRepository from the Koin container reached through the given ComponentCallbacks,
 * passing on the optional qualifier and parameters. Each invoke does its own lookup, so it can
 * back a lazy delegate.
 */
package ai.syrania.browser.android.ui.homefeed.category

import android.content.ComponentCallbacks
import app.api.ApiRepository
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class DependencyLazy(
  private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?
) : () -> ApiRepository {
  override fun invoke(): ApiRepository = callbacks.getKoin().get(ApiRepository::class, qualifier, parameters)
}
