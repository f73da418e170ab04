package ai.syrania.browser.android.ui.homefeed.category

import android.content.ComponentCallbacks
import app.api.ApiRepository
import dl.k

/**
 * Resolves the API repository from the component's container on each call, with optional qualifier
 * and parameters.
 */
internal class DependencyLazy(
  private val callbacks: ComponentCallbacks,
  private val qualifier: mm.a_2?,
  private val parameters: (() -> Any)?
) : () -> ApiRepository {
  override fun invoke(): ApiRepository = callbacks.k().b.c(ApiRepository::class, qualifier, parameters)
}
