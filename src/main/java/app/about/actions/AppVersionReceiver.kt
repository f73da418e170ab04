/*
 * Handles an app version resource. A non-null version is checked against the current about state
 * through VersionCheckAction, and a null version does nothing.
 */
package app.about.actions

import ai.syrania.browser.android.services.apiservice.models.AppVersionResource
import ai.syrania.browser.android.ui.about.AboutViewModel
import com.airbnb.mvrx.withState

class AppVersionReceiver(private val viewModel: AboutViewModel) :
    (AppVersionResource) -> Unit {
  override fun invoke(resource: AppVersionResource) {
    resource.appVersion?.let { version ->
      withState(viewModel, VersionCheckAction(version, viewModel))
    }
  }
}
