package app.about.actions

import ai.syrania.browser.android.services.apiservice.models.AppVersionResource
import ai.syrania.browser.android.ui.about.AboutViewModel

class AppVersionReceiver(private val viewModel: AboutViewModel) :
    (AppVersionResource) -> Unit {
  override fun invoke(resource: AppVersionResource) {
    // A null version from the service skips the check entirely.
    resource.appVersion?.let { version ->
      viewModel.withState(VersionCheckAction(version, viewModel))
    }
  }
}
