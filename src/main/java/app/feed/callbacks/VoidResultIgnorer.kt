/*
 * Callback for ApiVoidResult that ignores the result, and the String given to the constructor is
 * neither stored nor read.
 */
package app.feed.callbacks

import ai.syrania.browser.android.services.apiservice.models.ApiVoidResult

class VoidResultIgnorer(ignored: String?) : (ApiVoidResult) -> Unit {
  override fun invoke(result: ApiVoidResult) {

  }
}
