/*
 * Singleton ApiVoidResult callback that discards every result passed to it.
 */
package app.feed.callbacks

import ai.syrania.browser.android.services.apiservice.models.ApiVoidResult

object VoidResultIgnorerDefault : (ApiVoidResult) -> Unit {
  override fun invoke(result: ApiVoidResult) {

  }
}
