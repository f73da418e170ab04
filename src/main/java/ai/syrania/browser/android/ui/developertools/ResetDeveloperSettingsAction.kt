/*
 * Resets the stored last logging time to zero, then shows a snackbar in the fragment's root view;
 * as a no-argument function object, callers just invoke it.
 */
package ai.syrania.browser.android.ui.developertools

import ai.syrania.browser.android.R
import app.snackbar.showSnackbar
import android.view.ViewGroup

class ResetDeveloperSettingsAction(private val fragment: DeveloperToolsFragment) : () -> Unit {
  override fun invoke() {
    val viewModel = fragment.viewModel
    viewModel.settingsManager.sharedSettings.lastLoggingTime = 0L

    fragment.showSnackbar(
      fragment.view?.findViewById<ViewGroup>(R.id.fragmentRoot),
      ShowNotificationLogClearedSnackbarAction
    )
  }
}
