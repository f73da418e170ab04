/*
 * Opens the app store entry for this app's package, and does nothing if the fragment has no
 * activity.
 */
package app.about.actions

import ai.syrania.browser.android.ui.about.AboutFragment
import appstore.AppStoreIntentBuilder

class UpdateAppAction(private val fragment: AboutFragment) : () -> Unit {
  override fun invoke() {
    fragment.activity?.let { activity ->
      AppStoreIntentBuilder(activity)
          .forPackage(
              activity.applicationContext.packageName
          ).open()
    }
  }
}
